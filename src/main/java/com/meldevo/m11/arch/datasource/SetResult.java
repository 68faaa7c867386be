package com.meldevo.m11.arch.datasource;

/**
 * A new result is unsuccessful until setSuccessful(true) is called.
 */
public class SetResult {

	/**
	 * DataBus returns a fresh result, left false, when a validator refuses.
	 */
	private boolean theSuccess = false;

	public void setSuccessful(boolean aSuccess) {
		theSuccess = aSuccess;
	}

	public boolean isSuccessful() {
		return theSuccess;
	}
}
