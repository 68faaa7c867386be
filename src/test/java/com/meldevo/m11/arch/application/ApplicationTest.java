/*
 * Runs the Application class through Fixtures.run in a temporary directory and checks the lines it
 * prints. The first test writes the host and debug settings to m11.cfg and packs StartingComponent
 * into starter.jar in the component directory. It then expects every answer the starter records,
 * each prefixed with its name, followed by the exit line. The second test runs with an empty
 * directory and expects only the two banner lines.
 */
package com.meldevo.m11.arch.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meldevo.m11.Fixtures;
import com.meldevo.m11.TestComponent;
import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.storage.PermanentStorage;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApplicationTest {

	@Test
	void runsItsComponentsUntilFinalShutdown(@TempDir File aDirectory) throws Exception {
		File theComponentDirectory = new File(aDirectory, "COMP");
		theComponentDirectory.mkdir();
		// The settings go into m11.cfg in the same directory the program is run in; the second
		// test shows that without them the program stops after its banner.
		PermanentStorage aStorage = new PermanentStorage(new File(aDirectory, "m11.cfg").getPath());
		aStorage.writeData(new ComponentID("host"), "ExeDirectory", new File(aDirectory, "bin").getPath());
		aStorage.writeData(new ComponentID("host"), "ComponentDirectory", theComponentDirectory.getPath());
		aStorage.writeData(new ComponentID("Application"), "Debug_Logging", Boolean.FALSE);
		aStorage.writeData(new ComponentID("Application"), "Debug_Tracing", Boolean.TRUE);
		// The second argument names the jar's component class. TestComponent is packed as well
		// because StartingComponent extends it.
		Fixtures.jar(new File(theComponentDirectory, "starter.jar"), StartingComponent.class.getName(),
				StartingComponent.class, TestComponent.class);

		String theOutput = Fixtures.run(aDirectory, Application.class);

		List<String> theLines = theOutput.lines().toList();
		// The first output line is the banner, and the starter's Name query is expected to return
		// that same text, so the expected line is built from it.
		String theBanner = theLines.get(0);
		for (String aLine : List.of("init", "start", "update .1.3.1.1.1", "Name " + theBanner,
				"Listof starter.jar 2.0", "Listof Application Component 1.0.0", "Listof available true",
				"Name available false", "Name capacity error true", "9.9 invalid", "suspend", "Suspend true",
				"resume", "Resume true", "Suspend unknown false", "Debug true", "stop")) {
			// Only presence is checked, not order, so extra output lines do not fail the test.
			assertTrue(theLines.contains("starter.jar " + aLine), aLine + " is missing from:\n" + theOutput);
		}
		assertTrue(theLines.contains("Application Exited"), theOutput);
	}

	@Test
	void withoutItsSettingsItPrintsTheBannerAndEnds(@TempDir File aDirectory) throws Exception {
		List<String> theLines = Fixtures.run(aDirectory, Application.class).lines().toList();

		assertEquals(2, theLines.size());
		assertTrue(theLines.get(1).startsWith("Copyright"));
	}
}
