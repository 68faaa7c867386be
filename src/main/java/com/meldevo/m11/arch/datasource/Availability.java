/*
 * Holds one availability flag, the answer that a get with return type 1 gives.
 */
package com.meldevo.m11.arch.datasource;

public class Availability {

	private boolean theAvailability;

	public Availability(boolean anAvailability) {
		theAvailability = anAvailability;
	}

	public boolean isAvailable() {
		return theAvailability;
	}
}
