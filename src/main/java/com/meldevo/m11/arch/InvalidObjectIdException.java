/*
 * Checked exception for an id that no data source or interface answers.
 */
package com.meldevo.m11.arch;

public class InvalidObjectIdException extends Exception {

	public InvalidObjectIdException() {
	}

	public InvalidObjectIdException(String aMessage) {
		super(aMessage);
	}
}
