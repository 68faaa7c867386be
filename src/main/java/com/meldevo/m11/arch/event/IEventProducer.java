package com.meldevo.m11.arch.event;

import com.meldevo.m11.arch.RegistrationException;

/**
 * A producer sends an event by calling update on each consumer registered with it.
 */
public interface IEventProducer {

	public void registerEventConsumer(IEventConsumer anEventConsumer) throws RegistrationException;

	/**
	 * EventBus removes the consumer under the ids it lists at that moment.
	 */
	public void unRegisterEventConsumer(IEventConsumer anEventConsumer) throws RegistrationException;
}
