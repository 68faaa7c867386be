/*
 * Checked exception that the component manager's stop, suspend and resume calls may throw.
 */
package com.meldevo.m11.arch;

public class InvalidValueException extends Exception {

	public InvalidValueException(String aMessage) {
		super(aMessage);
	}
}
