package com.meldevo.m11.arch.event;

import com.meldevo.m11.arch.RegistrationException;

import java.util.Enumeration;

public interface IEventConsumer {

	public void registerEventProducer(IEventProducer anEventProducer) throws RegistrationException;

	public void unRegisterEventProducer(IEventProducer anEventProducer) throws RegistrationException;

	/**
	 * The ObjectIds of the events wanted; an id also stands for every event below it.
	 */
	public Enumeration getConsumedEvents();

	/**
	 * Runs on the sender's thread, so a slow consumer holds up the send.
	 */
	public void update(Event anEvent);
}
