package com.meldevo.m11.debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The static DEBUG class - the primary interface to the debugging
 * system. Use it as a static class and you call directly using,
 * for instance, "DEBUG.Log(...)".
 */
public class DEBUG 
{
	/////////////////////////////////////////////////////////////////////
	// fields
	/////////////////////////////////////////////////////////////////////
	// Determines if we log to file or not.
	private static boolean gLogging;
	// Determines if we perform tracing or not.
	private static boolean gTracing;
	// The groups used by the debugging system
	private static Hashtable gGroups = new Hashtable();
	// The stream log entries are written to.
	private static ObjectOutputStream gOutputStream = null;
	// The total number of exceptions encountered by the debugging system.
	private static int gExceptionCount;
	
	/////////////////////////////////////////////////////////////////////
	// constants
	/////////////////////////////////////////////////////////////////////	
	public static final String kLogFileName = "m11.apc";
	/**
	 * These three groups are enabled automatically when the log file is first opened.
	 */
	private static final String kDefaultGroup = "Default";
	private static final String kPreConditionGroup = "PreCondition";
	private static final String kPostConditionGroup = "PostCondition";
	
	/////////////////////////////////////////////////////////////////////
	// methods
	/////////////////////////////////////////////////////////////////////
	/**
	 * Log, but do so within the default group and without an accompanying
	 * debug model.
	 *
	 * @param message The debugging message we want to associate with the group.
	 */
	public static void Log(String message)
	{
		Log(kDefaultGroup, message, null);
	}
	/**
	 * Log, but do so without an accompanying debug model.
	 *
	 * @param group The group we want to associate the debugging message with.
	 * @param message The debugging message we want to associate with the group.
	 */
	public static void Log(String group, String message)
	{
		DEBUG.Log(group, message, null);
	}
	/**
	 * Log the formatted string to the log file.
	 *
	 * @param group The group we want to associate the debugging message with.
	 * @param message The debugging message we want to associate with the group.
	 * @param model An optional debugging model that can be used to cull more 
	 * debugging info.
	 */
	public static void Log(String group, String message, IDebugModel model)
	{
		// Group enablement is not consulted here; every entry is written while logging is on,
		// whatever its group.
		if (gLogging)
			WriteToLog(new LogEntry(group, message, model));
	}
	/**
	 * Places a condition in the code for static testing. When enabled, the
	 * condition will be checked every time the code is run. If the condition
	 * is false, then it is written to the Pre-Condition log for later
	 * inspection when debugging. The condition is essentially an assertion
	 * within the scope of code being tested. Use it the same way you would
	 * use assert() with the exception that you must supply a debug message.
	 *
	 * @param condition The Boolean value of the condition we want to assert.
	 * @param message The debugging message we want to write if the result
	 * of the test is false.
	 */
	public static void PreCondition(boolean condition, String message)
	{
		if (!condition)
		{
			Log(kPreConditionGroup, message);
		}
	}
	/**
	 * Creates a post-condition that can be tested at run time. If the
	 * condition is false, then the variable is placed into the Post-Condition
	 * log for inspection later. Use this method the same way you
	 * would use assert() with the exception that you must supply a
	 * debug message.
	 *
	 * @param condition The Boolean value of the condition we want to assert.
	 * @param message The debugging message we want to write if the result
	 * of the test is false.
	 */
	public static void PostCondition(boolean condition, String message)
	{
		if (!condition)
		{
			Log(kPostConditionGroup, message);
		}
	}
	/**
	 * Enable or disable logging for the specified group, adding it to the
	 * list of known groups.
	 *
	 * @param groupName The name of the grouping we want to monitor.
	 * @param enable If true, then start logging this group.
	 * @see EnableGroup EnableAllGroups GetGroups Trace WriteToLog
	 */
	public static void EnableGroup(String groupName, boolean enable)
	{
		// Hashtable rejects null keys, so a null group name throws NullPointerException.
		gGroups.put(groupName, new Boolean(enable));
	}
	/**
	 * Enables all groups within the set of current debuggee groups.
	 *
	 * @param enable If true, then all groups are enabled. If false, then 
	 * all groups will be disabled.
	 */
	public static void EnableAllGroups(boolean enable)
	{
		// Calling put on an existing key does not change the key set, so re-enabling while
		// enumerating keys is safe for this Hashtable.
		Enumeration groups = gGroups.keys();
		while (groups.hasMoreElements())
			EnableGroup((String) groups.nextElement(), enable);			
	}
	/**
	 * Gets a copy of the set of groups currently known to the 
	 * debugging system.
	 *
	 * @returns Vector The debugging system's logging groups. 
	 */
	public static Vector GetGroups()
	{
		Vector groups = null;
		// Synchronizing on the Hashtable matches its own lock, so the copy sees a consistent key
		// set.
		synchronized (gGroups)
		{
			// copy the group names since the groups can change!
			groups = new Vector(gGroups.keySet());
		}
		return groups;
	}
	/**
	 * Dump the formatted string to standard output. Only do so if tracing
	 * is enabled.
	 *
	 * @param message The debugging message that you want to dump to standard
	 * output.
	 */
	public static void Trace(String message)
	{
		if (gTracing)
		{
			System.out.println(message);
		}
	}
	/**
	 * Open the file specified by fileName for output, creating it if it does
	 * not exist. If the file already exists, then the information
	 * being logged is appended to the end of the file.
	 *
	 * @param fileName The name of the file you want to debug to.
	 * @returns OutputStream A reference to the outputstream that allows the
	 * debugging system to write to the specified file, or null on failure. 
	 */
	public static OutputStream CreateFileOutputStream(String fileName)
	{
		FileOutputStream stream = null;
		try
		{
			File file = new File(fileName);
			// Opening in append mode on an existing file adds a second object stream header;
			// readers that use a single ObjectInputStream stop at that point.
			if (file.exists())
				stream = new FileOutputStream(fileName, true);
			else
				stream = new FileOutputStream(fileName, false);
		}
		catch (IOException e)
		{
		}
		return stream;
	}
	/**
	 * Specify another OutputStream to which debugging information can be 
	 * written. If the stream can be used to create an object stream, 
	 * then the return value is true, otherwise false.
	 *
	 * @param stream The OutputStream to use.  
	 * @returns boolean Whether we were able to use the stream or not.
	 */
	public static boolean SetOutputStream(OutputStream stream)
	{
		boolean result = false;
		try
		{
			if (stream != null)
			{
				// Replaces any earlier stream without closing it, and does not enable logging, so
				// SetLogging(true) is still needed.
				gOutputStream = new ObjectOutputStream(stream);
				result = true;
			}
		}
		catch (IOException e)
		{
		}
		return result;
	}
	/**
	 * Turn logging on or off depending upon the value passed in.
	 *
	 * @param enable If true, then logging will be turned on, otherwise off.  
	 */
	public static void SetLogging(boolean enable)
	{
		gLogging = enable;
	}
	/**
	 * Turn trace messages on and off.
	 *
	 * @param enable If true, then tracing will be turned on, otherwise off.  
	 */
	public static void SetTracing(boolean enable)
	{
		gTracing = enable;
	}
	/**
	 * Whether logging is turned on or not.
	 *
	 * @returns boolean Whether the logging of debugging info is turned on or not.
	 */
	public static boolean IsLogging()
	{
		return gLogging;
	}
	/**
	 * Whether tracing is turned on or not.
	 *
	 * @returns boolean Whether tracing is enabled or not.
	 */
	public static boolean IsTracing()
	{
		return gTracing;
	}
	/**
	 * Hook for breaking into a debugger; currently does nothing.
	 */
	public static void Break()
	{
	}
	/**
	 * Clean up after the debugging session is over by closing the
	 * log stream.
	 */
	public void finalize()
	{
		// This is an instance finalizer acting on static state; it only runs if some DEBUG
		// instance is created and collected.
		if (gOutputStream != null)
		{
			try
			{
				gOutputStream.close();
			}
			catch (IOException e)
			{
				System.out.println("The debugger is slowly dying...");
			}
		}
	}
	/////////////////////////////////////////////////////////////////////
	// implementation methods
	/////////////////////////////////////////////////////////////////////
	/**
	 * Write the entry to the log stream. On first use, the default log file
	 * is opened and the standard groups are enabled. Logging is turned off
	 * if writing fails.
	 *
	 * @param entry The log entry to write.
	 */
	private static synchronized void WriteToLog(LogEntry entry)
	{
		try
		{
			// The default file is created fresh, truncating any previous log, unless
			// SetOutputStream supplied a stream first.
			if (gOutputStream == null)
			{
				FileOutputStream stream = new FileOutputStream(kLogFileName);
				gOutputStream = new ObjectOutputStream(stream);
				EnableGroup(kDefaultGroup, true);
				EnableGroup(kPreConditionGroup, true);
				EnableGroup(kPostConditionGroup, true);
			}
			gOutputStream.writeObject(entry);
			// Flushing after each entry keeps the file readable up to the last entry if the
			// program stops abruptly.
			gOutputStream.flush();
		}
		catch (IOException e)
		{
			// After a failure logging stays off until SetLogging(true) is called again; the
			// counter counts failures in this session.
			System.out.println((++gExceptionCount) + ": Disabling logging - internal error occurred!");
			gLogging = false;
		}
	}
}
