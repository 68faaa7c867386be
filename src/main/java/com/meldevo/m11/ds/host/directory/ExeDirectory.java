/*
 * Holds the ExeDirectory id, one of the directory ids under 1.2.1.
 */
package com.meldevo.m11.ds.host.directory;

import com.meldevo.m11.arch.ObjectId;

public class ExeDirectory {
	public static final ObjectId kOid = new ObjectId("1.2.1.3");
}
