/*
 * Checked exception that a data source's get may throw, as IDataSource declares.
 */
package com.meldevo.m11.arch;

public class CommunicationException extends Exception {

	public CommunicationException() {
	}

	public CommunicationException(String aMessage) {
		super(aMessage);
	}
}
