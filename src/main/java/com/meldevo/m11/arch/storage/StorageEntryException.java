/*
 * Checked exception that a permanent storage read, write or remove may throw.
 */
package com.meldevo.m11.arch.storage;

public class StorageEntryException extends Exception {

	public StorageEntryException() {
	}
}
