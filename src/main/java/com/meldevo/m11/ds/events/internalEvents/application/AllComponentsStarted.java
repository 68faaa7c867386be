/*
 * Holds the AllComponentsStarted event id, which TestComponent consumes by default.
 */
package com.meldevo.m11.ds.events.internalEvents.application;

import com.meldevo.m11.arch.ObjectId;

public class AllComponentsStarted {
	public static final ObjectId kOid = new ObjectId("1.3.1.1.1");
}
