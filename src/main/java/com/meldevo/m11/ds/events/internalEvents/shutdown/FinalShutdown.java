/*
 * Holds the FinalShutdown event id, which shares the prefix 1.3.1 with AllComponentsStarted.
 */
package com.meldevo.m11.ds.events.internalEvents.shutdown;

import com.meldevo.m11.arch.ObjectId;

public class FinalShutdown {
	public static final ObjectId kOid = new ObjectId("1.3.1.2.1");
}
