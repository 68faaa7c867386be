/*
 * Carries a get's value and an error flag; the flag starts false and, once set, cannot be cleared.
 */
package com.meldevo.m11.arch.datasource;

public class GetResult {

	private Object theValue;
	private boolean theError = false;

	public void setValue(Object aValue) {
		theValue = aValue;
	}

	public Object getValue() {
		return theValue;
	}

	public void setError() {
		theError = true;
	}

	public boolean isError() {
		return theError;
	}
}
