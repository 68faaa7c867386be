/*
 * Checks that EventBus delivers an event to consumers of its exact id and of any prefix of it, not
 * to consumers of other ids, and stops delivering to a consumer once it is unregistered.
 */
package com.meldevo.m11.arch.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.meldevo.m11.TestComponent;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.ds.events.internalEvents.application.AllComponentsStarted;
import com.meldevo.m11.ds.events.internalEvents.shutdown.FinalShutdown;

import java.util.List;

import org.junit.jupiter.api.Test;

class EventBusTest {

	@Test
	void anEventReachesTheConsumersOfItsIdAndOfItsPrefixes() throws Exception {
		EventBus theEventBus = new EventBus();
		// Left at its default, this consumer receives AllComponentsStarted, as the first assertion
		// shows.
		TestComponent ofTheId = new TestComponent("id");
		TestComponent ofAPrefix = new TestComponent("prefix");
		// 1.3.1 is a prefix of the event id .1.3.1.1.1, so this consumer receives it.
		ofAPrefix.theConsumedEvent = new ObjectId("1.3.1");
		TestComponent ofAnother = new TestComponent("another");
		ofAnother.theConsumedEvent = FinalShutdown.kOid;
		theEventBus.registerEventConsumer(ofTheId);
		theEventBus.registerEventConsumer(ofAPrefix);
		theEventBus.registerEventConsumer(ofAnother);

		theEventBus.update(new Event(AllComponentsStarted.kOid));
		// Unregistering between the two updates means only the prefix consumer gets the second
		// event.
		theEventBus.unRegisterEventConsumer(ofTheId);
		theEventBus.update(new Event(AllComponentsStarted.kOid));

		assertEquals(List.of("update .1.3.1.1.1"), ofTheId.theCalls);
		assertEquals(List.of("update .1.3.1.1.1", "update .1.3.1.1.1"), ofAPrefix.theCalls);
		assertEquals(List.of(), ofAnother.theCalls);
	}
}
