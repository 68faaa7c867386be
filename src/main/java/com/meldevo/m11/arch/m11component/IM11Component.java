/*
 * Declares a managed component's life cycle and identity; the start and stop overloads that take
 * temporary storage carry a state record in and out.
 */
package com.meldevo.m11.arch.m11component;

import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.component.ComponentFailureException;
import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.arch.storage.ITemporaryStorage;

/**
 * The life cycle of a component managed by the M11ComponentManager.
 */
public interface IM11Component {

	/**
	 * Receives the permanent storage, which keys this component's entries by its ComponentID.
	 */
	public void init(IPermanentStorage thePermanentStorage) throws ComponentFailureException;

	public void start() throws ComponentFailureException;

	public void start(ITemporaryStorage aStorage) throws ComponentFailureException;

	public void stop();

	public void stop(ITemporaryStorage aStorage);

	public void suspend();

	public void resume();

	public ComponentID getComponentID();

	public String getComponentName();

	public String getComponentVersion();

	/**
	 * Returns the object this component offers for an interface id such as those under 1.1.2; the
	 * exception covers an id it does not serve.
	 */
	public Object getInterface(ObjectId anInterfaceId) throws InvalidObjectIdException;
}
