package com.meldevo.m11.arch.storage;

import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.debug.DEBUG;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

/**
 * PermanentStorage - implements permanent storage by using 
 * a file name as a "database".
 */
public class PermanentStorage implements IPermanentStorage 
{
	/**
	 * The whole map is serialized to this file on every successful write or remove, replacing its
	 * previous contents.
	 */
	private String theConfigFileName;
	public static final String kDebugGroupId = "PermanentStorage";
	private static final String kIdSeparator = ".";	
	/**
	 * Keys are "<component id>.<key name>"; values must be serializable for the file rewrite to
	 * succeed.
	 */
	private Hashtable theStorageEntries;
	/**
	 * PermanentStorage constructor
	 */
	public PermanentStorage(String pConfigFileName) 
	{
		super();
		theConfigFileName = pConfigFileName;
		theStorageEntries = new Hashtable();
		//
		// read the configuration object into memory
		//
		// A missing, unreadable or wrongly typed file leaves the map empty, so the object
		// always starts usable. The file is closed again in every case.
		try (FileInputStream theFile = new FileInputStream (theConfigFileName);
			ObjectInputStream s = new ObjectInputStream (theFile))
		{
			theStorageEntries = (Hashtable ) s.readObject ();
		}
		catch (FileNotFoundException e)
		{
			DEBUG.Log(kDebugGroupId, 
				new StringBuffer("File not found: ").
					append(theConfigFileName).append(" ").append(e.toString()).toString());
		}
		catch (IOException e)
		{
			DEBUG.Log(kDebugGroupId, e.toString());
		}
		catch (ClassNotFoundException | ClassCastException e) 
		{
			DEBUG.Log(kDebugGroupId, e.toString());
		}	
	} // end PermanentStorage method


	/**
	 * Reads some data from the permanent storage. The caller must employ unique
	 * strings of the format <blockName>.<dataName> as key names to avoid collisions 
	 * with others who happen to use the permanent storage.
	 *
	 *     @param iD the ID of the object that wants to store an object 
	 *     @param pkeyName the unique string we use to identify the item to be stored
	 *     @return Object the object that was stored
	 */
	public Object readData(ComponentID iD, String pkeyName) throws StorageEntryException
	{
		// For a component whose id is 7 and key "timeout", this builds "7.timeout".
		String keyName = new String
		(
			(new StringBuffer(String.valueOf(iD.getID())))
									.append(kIdSeparator)
									.append(pkeyName).toString());	
		Object configuredData = theStorageEntries.get(keyName);
		
		// A stored null cannot occur, since Hashtable rejects null values, so null here always
		// means the key is absent.
		if (configuredData == null)
		{
			DEBUG.Log(kDebugGroupId, "ConfigEntry not found: " + keyName);			
			DEBUG.Trace("ConfigEntry not found: " + keyName);			
			throw new StorageEntryException ();		
		}
		return configuredData;
	} // end readData method
	
	/**
	 * Writes an object to the permanent storage. The caller must employ unique
	 * strings as key names to avoid collisions with others who happen to use
	 * the permanent storage.
	 *
	 *     @param iD the ID of the object that wants to store an object 
	 *     @param pkeyName the unique string we use to identify the item to be stored     
	 * @param pDataObject (Object) what we want to store - must be an object
	 */
	public void writeData(ComponentID iD, String pkeyName, Object pDataObject) throws StorageEntryException
	{
		String keyName = new String
			(
				(new StringBuffer(String.valueOf(iD.getID())))
										.append(kIdSeparator)
										.append(pkeyName).toString());	
		// Cache the data
		Object thePreviousData = theStorageEntries.put(keyName, pDataObject);			
	
		try
		{
			// The map is serialized in memory first, so a value that cannot be written leaves the
			// file as it was.
			ByteArrayOutputStream theBytes = new ByteArrayOutputStream ();
			ObjectOutputStream s = new ObjectOutputStream (theBytes);
			s.writeObject (theStorageEntries);			
			s.close ();
			try (FileOutputStream theFile = new FileOutputStream (theConfigFileName))
			{
				theFile.write (theBytes.toByteArray ());
			}
		}
		catch (IOException e)
		{
			// A value that cannot be written does not stay in the cache.
			if (thePreviousData == null)
				theStorageEntries.remove(keyName);
			else
				theStorageEntries.put(keyName, thePreviousData);
			DEBUG.Log(kDebugGroupId, e.toString());
			throw new StorageEntryException ();
		}
	} // end writeData method

	/**
	 * Removes some data from the permanent storage.
	 *
	 *     @param iD the ID of the object that wants to remove an object 
	 *     @param pkeyName the unique string we use to identify the item to be removed
	 */
	public void removeData(ComponentID iD, String pkeyName) throws StorageEntryException
	{
		String keyName = new String
			(
				(new StringBuffer(String.valueOf(iD.getID())))
										.append(kIdSeparator)
										.append(pkeyName).toString());	
		//
		// remove the item from the storage
		//
		if (theStorageEntries.remove(keyName) == null)
		{
			DEBUG.Log(kDebugGroupId, "Error removing item from permanent storage");
			throw new StorageEntryException ();		
		}
		//
		// sync
		//		
		try
		{
			// Same full rewrite as in writeData; a failure here leaves the entry gone from memory
			// but still in the file.
			ByteArrayOutputStream theBytes = new ByteArrayOutputStream ();
			ObjectOutputStream s = new ObjectOutputStream (theBytes);
			s.writeObject (theStorageEntries);			
			s.close ();
			try (FileOutputStream theFile = new FileOutputStream (theConfigFileName))
			{
				theFile.write (theBytes.toByteArray ());
			}
		}
		catch (IOException e)
		{
			DEBUG.Log(kDebugGroupId, e.toString());
			throw new StorageEntryException ();
		}
	} // end removeData method
	
} // end PermanentStorage class
