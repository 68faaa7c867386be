/*
 * Holds the M11Component interface id, one of the ids under 1.1.2.
 */
package com.meldevo.m11.ds.arch.interfaces;

import com.meldevo.m11.arch.ObjectId;

public class M11Component {
	public static final ObjectId kOid = new ObjectId("1.1.2.2");
}
