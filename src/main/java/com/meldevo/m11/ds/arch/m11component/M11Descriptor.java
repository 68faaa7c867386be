package com.meldevo.m11.ds.arch.m11component;

/**
 * A component's name and version, one entry of the Listof answer.
 */
public class M11Descriptor {

	private String theName;
	private String theVersion;

	public M11Descriptor(String aName, String aVersion) {
		// Both values are kept as given, with no null check.
		theName = aName;
		theVersion = aVersion;
	}

	public String getName() {
		return theName;
	}

	public String getVersion() {
		return theVersion;
	}
}
