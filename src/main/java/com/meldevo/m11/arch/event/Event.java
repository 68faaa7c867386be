/*
 * An event carries only the ObjectId that EventBus routes it by.
 */
package com.meldevo.m11.arch.event;

import com.meldevo.m11.arch.ObjectId;

public class Event {

	private ObjectId theObjectId;

	public Event(ObjectId anObjectId) {
		theObjectId = anObjectId;
	}

	public ObjectId getObjectId() {
		return theObjectId;
	}
}
