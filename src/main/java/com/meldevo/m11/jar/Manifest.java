package com.meldevo.m11.jar;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;
import java.util.jar.Attributes;

/**
 * A jar's manifest as a list of MessageHeaders: the main section first, then each named
 * section.
 */
public class Manifest {

	private Vector theHeaders = new Vector();

	public Manifest(java.util.jar.Manifest aManifest) {
		// The main section always comes first in entries().
		theHeaders.addElement(new MessageHeader(aManifest.getMainAttributes()));

		// getEntries is a map, so the named sections come in no fixed order.
		Iterator i = aManifest.getEntries().values().iterator();
		while (i.hasNext()) {
			theHeaders.addElement(new MessageHeader((Attributes) i.next()));
		}
	}

	public Enumeration entries() {
		return theHeaders.elements();
	}
}
