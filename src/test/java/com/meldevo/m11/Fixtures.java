package com.meldevo.m11;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

public class Fixtures {

	/**
	 * Writes a jar of the given classes. Its manifest names aComponentClass as Component, unless
	 * that is null.
	 */
	public static File jar(File aFile, String aComponentClass, Class... theClasses) throws IOException {
		Manifest aManifest = new Manifest();
		// The Component attribute below goes into the same main section.
		aManifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		if (aComponentClass != null) {
			aManifest.getMainAttributes().putValue("Component", aComponentClass);
		}
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(aFile), aManifest)) {
			for (Class aClass : theClasses) {
				// The entry name is the class's resource path; for example, a.b.C becomes
				// a/b/C.class.
				String aName = aClass.getName().replace('.', '/') + ".class";
				out.putNextEntry(new JarEntry(aName));
				// Only the listed classes go in, so a nested class must be passed itself.
				try (InputStream in = aClass.getClassLoader().getResourceAsStream(aName)) {
					in.transferTo(out);
				}
			}
		}
		return aFile;
	}

	/**
	 * Runs the main class in a new JVM, on the framework's classes alone and in the given working
	 * directory, and returns what it printed on standard output. It must end by itself within a
	 * minute.
	 */
	public static String run(File aDirectory, Class aMainClass) throws Exception {
		File theOutput = new File(aDirectory, "output.txt");
		// A single class path root: the directory or jar that holds the main class.
		String theClassPath = new File(aMainClass.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		Process aProcess = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", theClassPath,
				aMainClass.getName()).directory(aDirectory).redirectError(ProcessBuilder.Redirect.INHERIT)
				.redirectOutput(theOutput).start();
		// Output goes to a file, so a full pipe cannot block the child process.
		boolean ended = aProcess.waitFor(60, TimeUnit.SECONDS);
		// Kills a process still running after the wait; it has no effect if the process ended.
		aProcess.destroyForcibly();
		String theText = Files.readString(theOutput.toPath());
		// Asserted after reading, so a failure message shows what was printed.
		assertTrue(ended, "did not end by itself:\n" + theText);
		return theText;
	}
}
