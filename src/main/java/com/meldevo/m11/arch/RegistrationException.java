package com.meldevo.m11.arch;

/**
 * Thrown when a registration cannot be made or undone. The reason code is shown in the message,
 * for instance 2 when the id to remove was not found.
 */
public class RegistrationException extends Exception {

	/**
	 * The reason goes only into the message; nothing else keeps it.
	 */
	public RegistrationException(int aReason) {
		super("Registration failed, reason " + aReason);
	}
}
