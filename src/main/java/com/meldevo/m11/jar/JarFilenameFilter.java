/*
 * Accepts only names ending in lowercase .jar; the directory argument is ignored.
 */
package com.meldevo.m11.jar;

import java.io.File;
import java.io.FilenameFilter;

public class JarFilenameFilter implements FilenameFilter {

	public boolean accept(File aDirectory, String aName) {
		return aName.endsWith(kJarExtension);
	}

	private static final String kJarExtension = ".jar";
}
