package com.meldevo.m11.arch.event;

import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.ObjectIdTree;
import com.meldevo.m11.arch.RegistrationException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The event bus is the consumer of every producer and the producer for every consumer. An event
 * goes, on the sender's thread, to each consumer of its id or of a prefix of it.
 */
public class EventBus implements IEventProducer, IEventConsumer {

	public void registerEventConsumer(IEventConsumer anEventConsumer) throws RegistrationException {
		Enumeration e = anEventConsumer.getConsumedEvents();
		while (e.hasMoreElements()) {
			ObjectId anOid = (ObjectId) e.nextElement();
			// The consumers of one id share a Vector, kept as that node's payload.
			Vector theConsumers = (Vector) theEventConsumers.findNode(anOid);
			if (theConsumers == null) {
				theConsumers = new Vector();
				theEventConsumers.addNode(anOid, theConsumers);
			}
			// A consumer listing the same id twice is added twice and then notified twice.
			theConsumers.addElement(anEventConsumer);
		}
	}

	public void unRegisterEventConsumer(IEventConsumer anEventConsumer) throws RegistrationException {
		Enumeration e = anEventConsumer.getConsumedEvents();
		while (e.hasMoreElements()) {
			// Emptied Vectors stay in the tree.
			Vector theConsumers = (Vector) theEventConsumers.findNode((ObjectId) e.nextElement());
			if (theConsumers != null) {
				// removeElement takes out only the first equal occurrence.
				theConsumers.removeElement(anEventConsumer);
			}
		}
	}

	/**
	 * Producers send by calling update, so there is nothing to keep.
	 */
	public void registerEventProducer(IEventProducer anEventProducer) throws RegistrationException {
	}

	public void unRegisterEventProducer(IEventProducer anEventProducer) throws RegistrationException {
	}

	/**
	 * The empty id, the prefix of every event.
	 */
	public Enumeration getConsumedEvents() {
		Vector theEvents = new Vector();
		theEvents.addElement(new ObjectId());
		return theEvents.elements();
	}

	public void update(Event anEvent) {
		// Matches run from the root down, so consumers of a shorter prefix hear the event first.
		Enumeration e = theEventConsumers.findAllMatches(anEvent.getObjectId());
		while (e.hasMoreElements()) {
			Enumeration theConsumers = ((Vector) e.nextElement()).elements();
			while (theConsumers.hasMoreElements()) {
				((IEventConsumer) theConsumers.nextElement()).update(anEvent);
			}
		}
	}

	private ObjectIdTree theEventConsumers = new ObjectIdTree();
}
