/*
 * Checked exception that a component's init or start may throw.
 */
package com.meldevo.m11.arch.component;

public class ComponentFailureException extends Exception {

	public ComponentFailureException() {
	}

	public ComponentFailureException(String aMessage) {
		super(aMessage);
	}
}
