package com.meldevo.m11.arch.datasource;

import com.meldevo.m11.arch.ObjectId;

/**
 * DataBus asks each validator before a set, and one false stops it.
 */
public interface IDataValidator {

	/**
	 * True when the value may be set on the id.
	 */
	public boolean validate(ObjectId anOid, Object aValue);
}
