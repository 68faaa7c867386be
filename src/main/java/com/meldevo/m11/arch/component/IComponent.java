package com.meldevo.m11.arch.component;

import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.ObjectId;

/**
 * What a component jar's class implements: it hands out the object that serves an interface id.
 */
public interface IComponent {

	/**
	 * Throws InvalidObjectIdException when no object serves the given interface id.
	 */
	public Object getInstanceOf(ObjectId anInterfaceId) throws InvalidObjectIdException;
}
