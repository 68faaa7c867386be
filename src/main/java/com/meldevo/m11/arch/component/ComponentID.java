package com.meldevo.m11.arch.component;

/**
 * Identifies a component by its id text. PermanentStorage keys a component's entries by
 * getID(), and a component loaded from a jar uses the jar's file name so it can be removed.
 */
public class ComponentID {

	private String theID;

	public ComponentID(String anID) {
		theID = anID;
	}

	public String getID() {
		return theID;
	}

	/**
	 * Use this, not equals: the class does not override equals, so equals compares identity.
	 */
	public boolean isEqual(ComponentID aComponentID) {
		return theID.equals(aComponentID.getID());
	}

	public String toString() {
		return theID;
	}
}
