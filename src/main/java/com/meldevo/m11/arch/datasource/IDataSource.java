package com.meldevo.m11.arch.datasource;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.ObjectId;

import java.util.Enumeration;

/**
 * Answers get and set for the ids it lists in getSupportedOids, and for the ids below them.
 */
public interface IDataSource {

	public GetResult get(ObjectId anOid) throws InvalidObjectIdException, CommunicationException;

	/**
	 * The return type asks for 0 the value, 1 its Availability, 2 the capacity or 3 the
	 * requirements.
	 */
	public GetResult get(ObjectId anOid, int aReturnType)
			throws InvalidObjectIdException, CommunicationException;

	/**
	 * Set declares no CommunicationException; a failure comes back as an unsuccessful SetResult.
	 */
	public SetResult set(ObjectId anOid, Object aValue) throws InvalidObjectIdException;

	/**
	 * Enumerates ObjectIds; DataBus files the source under each of them.
	 */
	public Enumeration getSupportedOids();
}
