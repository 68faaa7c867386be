/*
 * Checks ComponentFactory against a COMP directory prepared before each test with comp.jar, whose
 * named component class is TestComponent. Components load by name with or without ".jar" and are
 * cached. Jars naming no component class or a non-component class load as null, and non-jar files
 * are ignored by createAll. A stored jar is copied byte for byte and loads like the original, and
 * remove deletes only the jar of an already loaded component.
 */
package com.meldevo.m11.arch.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meldevo.m11.Fixtures;
import com.meldevo.m11.TestComponent;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ComponentFactoryTest {

	/**
	 * JUnit fills this field with a new temporary directory for each test.
	 */
	@TempDir
	File theTemporaryFolder;
	private File theDirectory;
	private ComponentFactory theFactory = new ComponentFactory();

	@BeforeEach
	void setUp() throws Exception {
		theDirectory = new File(theTemporaryFolder, "COMP");
		theDirectory.mkdir();
		theFactory.setDirectory(theDirectory.getPath());
		Fixtures.jar(new File(theDirectory, "comp.jar"), TestComponent.class.getName(), TestComponent.class);
	}

	private IComponentStreamer streamer(String aName, File aJar) {
		// Each getInputStream call opens a new stream on the given file under the given preferred
		// name.
		return new IComponentStreamer() {
			public String getPreferredName() {
				return aName;
			}

			public InputStream getInputStream() throws java.io.IOException {
				return new FileInputStream(aJar);
			}
		};
	}

	@Test
	void aComponentJarLoadsOnceAndIsCached() {
		assertInstanceOf(TestComponent.class, theFactory.load("comp"));
		// Repeated loads return the same instance from the cache.
		assertSame(theFactory.load("comp"), theFactory.load("comp"));
	}

	@Test
	void jarsThatNameNoComponentAreSkipped() throws Exception {
		// A null class name gives a jar that names no component.
		Fixtures.jar(new File(theDirectory, "plain.jar"), null, TestComponent.class);
		Fixtures.jar(new File(theDirectory, "object.jar"), Object.class.getName());
		new File(theDirectory, "notes.txt").createNewFile();

		assertNull(theFactory.load("plain"));
		// The ".jar" suffix is optional: "object.jar" is looked up just like "plain".
		assertNull(theFactory.load("object.jar"));
		// Of comp.jar, plain.jar, object.jar and notes.txt, only comp.jar yields a component.
		assertEquals(1, theFactory.createAll().size());

		theFactory.setDirectory(new File(theTemporaryFolder, "missing").getPath());
		// A missing directory gives null, not an empty list.
		assertNull(theFactory.createAll());
	}

	@Test
	void aStoredJarLoadsLikeTheOriginal() throws Exception {
		File anOriginal = new File(theDirectory, "comp.jar");
		assertTrue(theFactory.store(streamer("stored.jar", anOriginal)));

		// Files.mismatch returns -1 when the two files are identical.
		assertTrue(Files.mismatch(anOriginal.toPath(), new File(theDirectory, "stored.jar").toPath()) < 0);
		assertInstanceOf(TestComponent.class, theFactory.load("stored.jar"));

		// A name that leaves the directory is refused, and the check below shows nothing was
		// written outside it.
		assertFalse(theFactory.store(streamer("../x.jar", anOriginal)));
		assertFalse(new File(theTemporaryFolder, "x.jar").exists());
	}

	@Test
	void removeDeletesTheJarOfALoadedComponentOnly() {
		// Before comp.jar has been loaded, remove returns false and leaves the file in place.
		assertFalse(theFactory.remove("comp"));
		assertTrue(new File(theDirectory, "comp.jar").exists());

		theFactory.load("comp");
		assertTrue(theFactory.remove("comp"));
		assertFalse(new File(theDirectory, "comp.jar").exists());
	}
}
