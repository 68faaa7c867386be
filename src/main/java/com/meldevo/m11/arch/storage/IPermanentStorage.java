/*
 * Reads, writes and removes objects keyed by component id and key name; a failed entry raises
 * StorageEntryException.
 */
package com.meldevo.m11.arch.storage;

import com.meldevo.m11.arch.component.ComponentID;

public interface IPermanentStorage
{
	public Object readData(ComponentID iD, String pkeyName) throws StorageEntryException;

	public void writeData(ComponentID iD, String pkeyName, Object pDataObject) throws StorageEntryException;

	public void removeData(ComponentID iD, String pkeyName) throws StorageEntryException;
}
