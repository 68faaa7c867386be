package com.meldevo.m11.debug;

import java.io.Serializable;
import java.util.Date;

/**
 * This class represents a debugging message and potential
 * models associated with the log message.
 */
public class LogEntry implements Serializable
{
	private String theGroup;
	private String theMessage;
	/**
	 * Null when the entry was logged without a model; the model must be serializable or writing
	 * the entry fails.
	 */
	private IDebugModel theModel;
	/**
	 * Taken at construction, so it records when the entry was created rather than when it was
	 * written.
	 */
	private Date theTime;
	/**
	 * Create an object containing the pertinent information
	 * about the LogEntry.
	 *
	 * @param group The group that this log entry is associated with
	 * @param message The information we want recorded in the log entry
	 * @param model An optional model that can be processed by other systems
	 * to enhance debugging potential.
	 */
	public LogEntry(String group, String message, IDebugModel model)
	{
		theGroup = group;
		theMessage = message;
		theModel = model;
		theTime = new Date();
	} // end LogEntry constructor
	/**
	 * Return the group associated with the log message.
	 *
	 * @return String The name of the group associated with 
	 * the log message.
	 */
	public String getGroup()
	{
		return theGroup;
	} // end getGroup
	/**
	 * Return the log message for this entry.
	 *
	 * @return String The log entry.
	 */
	public String getMessage()
	{
		return theMessage;
	} // end getMessage
	/**
	 * Return the debug model with the IDebugModel interface specification.
	 * If no model is available, then return null.
	 *
	 * @return IDebugModel The model, or null.
	 */
	public IDebugModel getModel()
	{
		return theModel;
	} // end getModel()
	/**
	 * Returns true if the entry has a debug model associated
	 * with it. The model is only set at construction.
	 *
	 * @return True if the entry contains a debug model, false
	 * otherwise. Use then in combination with getModel.
	 * @see getModel
	 */
	public boolean hasModel()
	{
		// Equivalent to getModel() != null.
		if (theModel == null)
			return false;
		else
			return true;
	} // end hasModel()
	/**
	 * Return the time at which the message was created.
	 *
	 * @return Date The time the LogEntry object was created.
	 */
	public Date getTime()
	{
		return theTime;
	} // end getTime
	/**
	 * The log entry returns its message as the String value.
	 *
	 * @return String The text representation of the log entry.
	 */
	public String toString()
	{
		// Only the message is returned; group, time and model are left out.
		return theMessage;
	} // end toString
	
} // end LogEntry class
