/*
 * Holds the Debug id, which sits below the Group id 1.1.1.
 */
package com.meldevo.m11.ds.arch.application;

import com.meldevo.m11.arch.ObjectId;

public class Debug {
	public static final ObjectId kOid = new ObjectId("1.1.1.4");
}
