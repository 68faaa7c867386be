package com.meldevo.m11.debug;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.Date;
import java.util.Vector;

/**
 * Reads a log file of LogEntry objects and collects the entries and
 * the groups they belong to.
 */
public class LogFile
{
	///////////////////////////////////////////////////////////////////////////
	// Fields
	///////////////////////////////////////////////////////////////////////////
	private File fFile;
	/**
	 * Group names in order of first appearance, with no duplicates.
	 */
	private Vector fGroups;
	private Vector fEntries;
	///////////////////////////////////////////////////////////////////////////
	// Methods
	///////////////////////////////////////////////////////////////////////////
	/**
	 * Creates an empty log file object.
	 */
	public LogFile()
	{
		fGroups = new Vector();
		fEntries = new Vector();
	}
	/**
	 * Create the log file objects and then open the file and read
	 * the messages.
	 *
	 * @param fileName the filename we want to open.
	 */
	public LogFile(String fileName)
	{
		fGroups = new Vector();
		fEntries = new Vector();
		open(fileName);
	}
	/**
	 * Open the file and read its messages, if it exists.
	 *
	 * @return Whether the file exists.
	 */
	public boolean open(String fileName)
	{
		boolean rc = false;
		fFile = new File(fileName);
		if (fFile.exists())
		{
			// Entries are appended to the existing lists, so opening a second file merges with
			// what was read before.
			readContents();
			rc = true;
		}
		return rc;
	}
	/**
	 * Does nothing; the file is closed after reading.
	 */
	public void close()
	{
	}
	/**
	 * Get the list of all groups found in the file.
	 *
	 * @return A list of group names found in the file.
	 */
	public Vector getGroups()
	{
		return (Vector) fGroups.clone();
	}
	/**
	 * Get a list of all entries read from the file.
	 *
	 * @return A copy of the entries.
	 */
	public Vector getContents()
	{
		return (Vector) fEntries.clone();
	}
	/**
	 * Counts entries read so far, across every file opened on this object.
	 */
	public int getSize()
	{
		return fEntries.size();
	}
	///////////////////////////////////////////////////////////////////////////
	// INTERNALS
	///////////////////////////////////////////////////////////////////////////
	/**
	 * The private method that pulls objects from the log file.
	 */
	private void readContents()
	{
		// The stream is closed on every path, also when reading stops at a bad object.
		try (ObjectInputStream stream = openLogStream(fFile))
		{
			Object object = null;
			LogEntry log = null;
			boolean done = false;

			while (!done)
			{
				try
				{
					// This is the expected failure point that ends the loop.
					object = stream.readObject();
				}
				catch (EOFException e)
				{
					done = true;
					break;
				}
				
				// Objects that are not LogEntry are skipped silently.
				if (object instanceof LogEntry)
				{
					log = (LogEntry) object;
					// if the group isn't already in the vector, then add it.
					if (fGroups.indexOf(log.getGroup()) == -1)
					{
						fGroups.addElement(log.getGroup());
					}
					fEntries.addElement(object);
				}
			}
			// Any exception other than EOF ends reading, keeping the entries read up to that
			// point.
		}
		catch (StreamCorruptedException e)
		{
			e.printStackTrace();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (OptionalDataException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Opens an object stream on the file that only resolves the classes
	 * written by the debugging system.
	 */
	private ObjectInputStream openLogStream(File file) throws IOException
	{
		FileInputStream in = new FileInputStream(file);
		try
		{
			return new ObjectInputStream(in)
			{
				// Refuses any class outside the log entry set before it is instantiated, raising
				// InvalidClassException.
				protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
				{
					Class cls = super.resolveClass(desc);
					if (isLogClass(cls))
						return cls;
					throw new InvalidClassException(desc.getName(), "not a log entry class");
				}
			};
		}
		catch (IOException e)
		{
			// a file without a valid stream header is closed again
			in.close();
			throw e;
		}
	}
	/**
	 * Whether the class is one that makes up a log entry.
	 */
	private static boolean isLogClass(Class cls)
	{
		// Primitive arrays are allowed because StringBuffer serializes its contents as a char
		// array.
		if (cls.isArray() && cls.getComponentType().isPrimitive())
			return true;
		// Models are accepted by interface, so new IDebugModel classes need no change here, but
		// any classes they hold in fields must also pass this check.
		return cls == LogEntry.class || cls == String.class || cls == Date.class
			|| cls == StringBuffer.class || IDebugModel.class.isAssignableFrom(cls);
	}
	
} // end LogFile class
