/*
 * Wires an M11ComponentManager to a DataBus and an EventBus and adds a.jar before each test.
 * Adding a component initialises it at once, and starting happens at manager start or immediately
 * if the manager is already started. A component that throws from start stays managed and is still
 * stopped. The tests also check lookup by ComponentID, the Listof descriptors in order of adding,
 * and that stopped components leave the manager, so later calls for them throw
 * InvalidValueException.
 */
package com.meldevo.m11.arch.m11component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.meldevo.m11.TestComponent;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.datasource.DataBus;
import com.meldevo.m11.arch.event.EventBus;
import com.meldevo.m11.arch.storage.ITemporaryStorage;
import com.meldevo.m11.ds.arch.m11component.Listof;
import com.meldevo.m11.ds.arch.m11component.M11Descriptor;
import com.meldevo.m11.ds.events.internalEvents.application.AllComponentsStarted;

import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class M11ComponentManagerTest {

	private DataBus theDataBus = new DataBus();
	private EventBus theEventBus = new EventBus();
	private M11ComponentManager theManager = new M11ComponentManager();
	private TestComponent a = new TestComponent("a.jar");
	private TestComponent b = new TestComponent("b.jar");

	private void add(TestComponent aComponent, ITemporaryStorage aState) {
		// The manager takes a Vector of components, so a single component is wrapped in one.
		theManager.addM11Components(new Vector(List.of(aComponent)), aState);
	}

	@BeforeEach
	void setUp() {
		theManager.init(theDataBus, theEventBus, null);
		add(a, null);
	}

	@Test
	void aComponentIsInitialisedWiredAndStarted() throws Exception {
		// Before the manager starts, adding only calls init.
		assertEquals(List.of("init"), a.theCalls);
		theManager.start();
		assertEquals(List.of("init", "start"), a.theCalls);

		// The manager registered a.jar as the source of its id, so the bus answers with its name.
		assertEquals("a.jar", theDataBus.get(TestComponent.kOid).getValue());
		// The component's data source is the manager's DataBus itself.
		assertSame(theDataBus, a.theDataSource);
		// A sends through the EventBus and also consumes AllComponentsStarted, so it receives its
		// own event.
		a.send(AllComponentsStarted.kOid);
		assertEquals("update .1.3.1.1.1", a.theCalls.lastElement());

		add(b, null);
		// Once the manager has started, an added component is initialised and started in one step.
		assertEquals(List.of("init", "start"), b.theCalls);
		TestComponent c = new TestComponent("c.jar");
		// With a non-null state the component is started with that state, which TestComponent
		// records as "start with state".
		add(c, new ITemporaryStorage() {});
		assertEquals(List.of("init", "start with state"), c.theCalls);
	}

	@Test
	void aComponentThatFailsToStartIsStillStopped() {
		theManager.start();
		TestComponent aFailing = new TestComponent("failing.jar") {
			public void start() {
				// The start is recorded before the exception, so the expected calls include
				// "start".
				super.start();
				throw new IllegalStateException("start failed");
			}
		};
		add(aFailing, null);
		theManager.stopAllComponents();

		assertEquals(List.of("init", "start", "stop"), aFailing.theCalls);
	}

	@Test
	void componentsAreFoundByTheirComponentID() throws Exception {
		add(b, null);
		theManager.suspendComponent(new ComponentID("b.jar"));
		theManager.resumeComponent(new ComponentID("b.jar"));
		theManager.stopComponent(new ComponentID("a.jar"));

		assertEquals(List.of("init", "stop"), a.theCalls);
		assertEquals(List.of("init", "suspend", "resume"), b.theCalls);
		// A stopped component is no longer known, so stopping it again throws, as does any call
		// with an unknown ComponentID.
		assertThrows(InvalidValueException.class, () -> theManager.stopComponent(new ComponentID("a.jar")));
		assertThrows(InvalidValueException.class, () -> theManager.resumeComponent(new ComponentID("unknown")));
	}

	@Test
	void allComponentsAreListedSuspendedResumedAndStopped() {
		add(b, null);
		Vector theList = (Vector) theManager.get(Listof.kOid);
		// Index 1 is b.jar because the list follows the order of adding, after a.jar; its version
		// is "2.0".
		assertEquals("b.jar", ((M11Descriptor) theList.get(1)).getName());
		assertEquals("2.0", ((M11Descriptor) theList.get(1)).getVersion());
		assertEquals(2, theList.size());

		theManager.suspendAllComponents();
		theManager.resumeAllComponents();
		theManager.stopAllComponents();

		assertEquals(List.of("init", "suspend", "resume", "stop"), a.theCalls);
		// Both components get the same suspend, resume and stop calls, in that order.
		assertEquals(a.theCalls.subList(1, 4), b.theCalls.subList(1, 4));
		// After stopAll the list is empty, so a.jar can no longer be suspended.
		assertEquals(List.of(), theManager.get(Listof.kOid));
		assertThrows(InvalidValueException.class, () -> theManager.suspendComponent(new ComponentID("a.jar")));
	}
}
