/*
 * Declares the manager, which is wired to a data bus, an event bus and permanent storage, takes
 * components in batches, and stops, suspends or resumes them one at a time by ComponentID or all
 * together.
 */
package com.meldevo.m11.arch.m11component;

import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.datasource.DataBus;
import com.meldevo.m11.arch.event.EventBus;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.arch.storage.ITemporaryStorage;

import java.util.Vector;

public interface IM11ComponentManager {

	public void init(DataBus db, EventBus eb, IPermanentStorage ps);

	public void start();

	public void addM11Components(Vector m11Components);

	/**
	 * The temporary storage overloads carry a state record into start or out of stop.
	 */
	public void addM11Components(Vector m11Components, ITemporaryStorage state);

	public void stopComponent(ComponentID oid) throws InvalidValueException;

	public void stopComponent(ComponentID oid, ITemporaryStorage dump) throws InvalidValueException;

	public void stopAllComponents();

	public void suspendComponent(ComponentID componentID) throws InvalidValueException;

	public void suspendAllComponents();

	public void resumeComponent(ComponentID componentID) throws InvalidValueException;

	public void resumeAllComponents();

	public Object get(ObjectId oid);
}
