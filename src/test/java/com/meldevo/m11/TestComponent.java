/*
 * One object fills every framework role a test needs: component, data source, data consumer, event
 * producer and event consumer. Each life-cycle call and each set goes into theCalls and onto
 * standard output, prefixed with the name, so a test that runs it through Fixtures.run can read
 * the calls back from the printed text. getInterface and getInstanceOf return this same object for
 * every interface id except DataValidator's.
 */
package com.meldevo.m11;

import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.component.IComponent;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataConsumer;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.arch.event.Event;
import com.meldevo.m11.arch.event.IEventConsumer;
import com.meldevo.m11.arch.event.IEventProducer;
import com.meldevo.m11.arch.m11component.IM11Component;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.arch.storage.ITemporaryStorage;
import com.meldevo.m11.ds.arch.interfaces.DataValidator;
import com.meldevo.m11.ds.events.internalEvents.application.AllComponentsStarted;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A component for the tests. It records and prints each call it gets, answers its name under
 * kOid, consumes theConsumedEvent and sends events to the consumers registered with it.
 */
public class TestComponent implements IComponent, IM11Component, IDataSource, IDataConsumer,
		IEventProducer, IEventConsumer {

	public static final ObjectId kOid = new ObjectId("5.1");

	public Vector theCalls = new Vector();
	public IDataSource theDataSource;
	/**
	 * Public so a test can change the one id that getConsumedEvents offers before registering; an
	 * id also covers the ids below it.
	 */
	public ObjectId theConsumedEvent = AllComponentsStarted.kOid;
	private Vector theConsumers = new Vector();
	private String theName;

	public TestComponent() {
		// The default name also serves as the ComponentID, as a jar's file name would.
		this("test.jar");
	}

	public TestComponent(String aName) {
		theName = aName;
	}

	protected void record(String aCall) {
		theCalls.addElement(aCall);
		System.out.println(theName + " " + aCall);
	}

	/**
	 * Delivers a new Event to each consumer registered here, in registration order and on the
	 * caller's thread; with none registered, nothing happens.
	 */
	public void send(ObjectId anOid) {
		Enumeration e = theConsumers.elements();
		while (e.hasMoreElements()) {
			((IEventConsumer) e.nextElement()).update(new Event(anOid));
		}
	}

	public Object getInstanceOf(ObjectId anInterfaceId) throws InvalidObjectIdException {
		return getInterface(anInterfaceId);
	}

	public Object getInterface(ObjectId anInterfaceId) throws InvalidObjectIdException {
		// Only the DataValidator id throws; any other id, known or not, returns this object.
		if (anInterfaceId.equals(DataValidator.kOid)) {
			throw new InvalidObjectIdException();
		}
		return this;
	}

	public void init(IPermanentStorage thePermanentStorage) {
		record("init");
	}

	public void start() {
		record("start");
	}

	public void start(ITemporaryStorage aStorage) {
		record("start with state");
	}

	public void stop() {
		record("stop");
	}

	public void stop(ITemporaryStorage aStorage) {
		record("stop with state");
	}

	public void suspend() {
		record("suspend");
	}

	public void resume() {
		record("resume");
	}

	/**
	 * Builds a fresh ComponentID on each call, so compare ids with isEqual, not ==.
	 */
	public ComponentID getComponentID() {
		return new ComponentID(theName);
	}

	public String getComponentName() {
		return theName;
	}

	public String getComponentVersion() {
		return "2.0";
	}

	/**
	 * Answers with the name whatever the id or return type, and never sets the error flag.
	 */
	public GetResult get(ObjectId anOid) {
		GetResult aResult = new GetResult();
		aResult.setValue(theName);
		return aResult;
	}

	public GetResult get(ObjectId anOid, int aReturnType) {
		return get(anOid);
	}

	/**
	 * Records the value and always succeeds; a set that a DataBus validator refuses never reaches
	 * here, so no line is printed for it.
	 */
	public SetResult set(ObjectId anOid, Object aValue) {
		record("set " + aValue);
		SetResult aResult = new SetResult();
		aResult.setSuccessful(true);
		return aResult;
	}

	/**
	 * Only kOid 5.1 is listed, but DataBus closest-prefix routing also sends ids below it, such as
	 * 5.1.2, here.
	 */
	public Enumeration getSupportedOids() {
		Vector theOids = new Vector();
		theOids.addElement(kOid);
		return theOids.elements();
	}

	public void setDataSource(IDataSource aDataSource) {
		theDataSource = aDataSource;
	}

	public void registerEventConsumer(IEventConsumer anEventConsumer) {
		theConsumers.addElement(anEventConsumer);
	}

	public void unRegisterEventConsumer(IEventConsumer anEventConsumer) {
		theConsumers.removeElement(anEventConsumer);
	}

	/**
	 * Producer registration is ignored, as EventBus also does.
	 */
	public void registerEventProducer(IEventProducer anEventProducer) {
	}

	public void unRegisterEventProducer(IEventProducer anEventProducer) {
	}

	public Enumeration getConsumedEvents() {
		Vector theEvents = new Vector();
		theEvents.addElement(theConsumedEvent);
		return theEvents.elements();
	}

	public void update(Event anEvent) {
		record("update " + anEvent.getObjectId());
	}
}
