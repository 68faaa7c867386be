/*
 * Checks the debug logging classes. MakeLogFile writes demolog.apc, and LogFile reads back its
 * groups and entries with their models. The static DEBUG logger writes to the stream it is given
 * only while logging is on, and only for conditions that fail, each under a group named after the
 * check. A file holding another object gives no entries, and each view named by a model shows that
 * model's text and ignores models of other kinds.
 */
package com.meldevo.m11.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meldevo.m11.Fixtures;
import com.meldevo.m11.debug.util.MakeLogFile;
import com.meldevo.m11.debug.util.ParameterDebugModel;
import com.meldevo.m11.debug.util.ReportDebugModel;
import com.meldevo.m11.debug.util.StackTraceDebugModel;

import java.awt.TextArea;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DebugTest {

	private static String textOf(IDebugView aView) {
		// The view's component is expected to hold a TextArea as its first child, whose text is
		// what the view shows.
		return ((TextArea) aView.getView().getComponent(0)).getText();
	}

	@Test
	void makeLogFileWritesADemoLogThatLogFileReadsBack(@TempDir File aDirectory) throws Exception {
		// MakeLogFile is run in the temporary directory and writes demolog.apc there.
		Fixtures.run(aDirectory, MakeLogFile.class);

		LogFile aLogFile = new LogFile(new File(aDirectory, "demolog.apc").getPath());
		assertEquals(List.of("Default", "Magic", "Testing", "NullPointer"), aLogFile.getGroups());
		Vector theEntries = aLogFile.getContents();
		assertEquals(5, theEntries.size());
		// The first entry carries no model; each of the four others carries one.
		assertFalse(((LogEntry) theEntries.get(0)).hasModel());
		// A parameter report has the form "Param#<index>[<class>] <value>" ending in CRLF, for
		// example Boolean.FALSE as parameter 0 gives "Param#0[java.lang.Boolean] false\r\n".
		assertEquals("Param#0[java.lang.Boolean] false\r\n",
				((ParameterDebugModel) ((LogEntry) theEntries.get(1)).getModel()).getReport());
		assertEquals("This message was created to test this debug model.\r\n",
				((ReportDebugModel) ((LogEntry) theEntries.get(2)).getModel()).getReport());
		// An entry's toString gives its message.
		assertEquals("A null pointer exception was thrown", theEntries.get(3).toString());
		assertTrue(((StackTraceDebugModel) ((LogEntry) theEntries.get(4)).getModel()).getStackTrace()
				.startsWith("java.lang.NullPointerException"));
	}

	@Test
	void onlyFailedConditionsAreLoggedAndOnlyWhileLoggingIsOn(@TempDir File aDirectory) throws Exception {
		File aFile = new File(aDirectory, "debug.apc");
		// DEBUG is static, so its stream and logging flag are shared by everything in the JVM;
		// this test turns logging off again before it ends.
		DEBUG.SetOutputStream(new FileOutputStream(aFile));
		// Logging is still off here, so this message never reaches the file.
		DEBUG.Log("logging is off");
		DEBUG.SetLogging(true);
		// A condition that holds is not logged.
		DEBUG.PreCondition(true, "holds");
		DEBUG.PreCondition(false, "pre");
		DEBUG.PostCondition(false, "post");
		DEBUG.SetLogging(false);
		DEBUG.Log("logging is off again");

		LogFile aLogFile = new LogFile(aFile.getPath());
		assertEquals(List.of("PreCondition", "PostCondition"), aLogFile.getGroups());
		// The entries' toString values are their messages, so only the two failed conditions
		// appear.
		assertEquals("[pre, post]", aLogFile.getContents().toString());
	}

	@Test
	void aFileOfAnotherClassGivesNoEntries(@TempDir File aDirectory) throws Exception {
		File aFile = new File(aDirectory, "other.apc");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(aFile))) {
			// A Hashtable is written where LogFile expects its own content, and reading gives zero
			// entries rather than an exception.
			out.writeObject(new Hashtable());
		}

		assertEquals(0, new LogFile(aFile.getPath()).getSize());
	}

	@Test
	void eachViewShowsItsOwnModelOnly() throws Exception {
		StackTraceDebugModel aStackTrace = new StackTraceDebugModel(new Exception("thrown"));
		IDebugModel[] theModels = { new ParameterDebugModel(Boolean.TRUE), new ReportDebugModel("report"), aStackTrace };
		String[] theTexts = { "Param#0[java.lang.Boolean] true\r\n", "report\r\n", aStackTrace.getStackTrace() };

		for (int i = 0; i < theModels.length; i++) {
			// Each model names its view class as a string, which is created here by reflection
			// through its no-argument constructor.
			IDebugView aView = (IDebugView) Class.forName(theModels[i].getViewClassName()).getDeclaredConstructor()
					.newInstance();
			aView.setViewModel(theModels[i]);
			assertEquals(theTexts[i], textOf(aView));
			// The next model wraps around with %, for example i = 2 gives model 0; being of
			// another kind, it leaves the view showing its first text.
			aView.setViewModel(theModels[(i + 1) % theModels.length]);
			assertEquals(theTexts[i], textOf(aView));
		}
	}
}
