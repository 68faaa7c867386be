package com.meldevo.m11.jar;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Opens a jar, reads its manifest and gives a class loader over it.
 */
public class JarLoader {

	public JarLoader(String fileName) {
		theFileName = fileName;
	}

	/**
	 * Reads the manifest and the names of the jar's classes, then makes the loader. Its parent is
	 * the loader of the framework's own classes, so the jar's classes see IComponent and the rest.
	 */
	public void loadJar() throws IOException {
		// The JarFile is used only to read names; the class loader opens the jar on its own.
		JarFile theJarFile = new JarFile(theFileName);
		try {
			// Fully qualified, since Manifest in this package is the wrapper.
			java.util.jar.Manifest aManifest = theJarFile.getManifest();
			// A jar without a manifest gets an empty one, so no attribute is found in it.
			theManifest = new Manifest(aManifest != null ? aManifest : new java.util.jar.Manifest());

			Enumeration e = theJarFile.entries();
			while (e.hasMoreElements()) {
				String aName = ((JarEntry) e.nextElement()).getName();
				if (aName.endsWith(kClassExtension)) {
					// For example, a/b/C.class becomes a.b.C; nested classes keep their $ names.
					theClassNames.addElement(aName.substring(0, aName.length() - kClassExtension.length())
							.replace('/', '.'));
				}
			}
		} finally {
			// Closed even when reading fails, so the file is not left open.
			theJarFile.close();
		}

		// Made only after the reading succeeds; a read failure leaves the loader null.
		theLoader = new URLClassLoader(new URL[] { new File(theFileName).toURI().toURL() },
				JarLoader.class.getClassLoader());
	}

	public Manifest getManifest() {
		return theManifest;
	}

	public ClassLoader getLoader() {
		return theLoader;
	}

	/**
	 * Loads every class of the jar through the loader, skipping one that fails.
	 */
	public void loadClasses() {
		Enumeration e = theClassNames.elements();
		while (e.hasMoreElements()) {
			try {
				// Called only to load the class; the Class objects are not kept.
				theLoader.loadClass((String) e.nextElement());
			} catch (ClassNotFoundException | LinkageError error) {
				// Skipped.
			}
		}
	}

	private static final String kClassExtension = ".class";
	private String theFileName;
	private Manifest theManifest;
	private ClassLoader theLoader;
	private Vector theClassNames = new Vector();
}
