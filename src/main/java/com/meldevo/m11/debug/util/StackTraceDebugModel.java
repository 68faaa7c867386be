package com.meldevo.m11.debug.util;

import com.meldevo.m11.debug.IDebugModel;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

/**
 * Keeps an exception's stack trace as text so it can be serialized into a log entry.
 */
public class StackTraceDebugModel implements IDebugModel, Serializable
{
	/////////////////////////////////////////////////////////////////////// 
	// Class Statics
	///////////////////////////////////////////////////////////////////////
	
	public static final String kClassName = "com.meldevo.m11.debug.util.StackTraceView";
	
	///////////////////////////////////////////////////////////////////////
	// Fields
	///////////////////////////////////////////////////////////////////////
	private transient StringWriter fString = new StringWriter();
	/**
	 * The writers are transient; only fStackTrace survives serialization, so after deserialization
	 * fString and fPrinter are null and setException would throw.
	 */
	private transient PrintWriter fPrinter;
	private String fStackTrace;
	///////////////////////////////////////////////////////////////////////
	// Public Instance Methods
	///////////////////////////////////////////////////////////////////////
	
	public StackTraceDebugModel(Exception e)
	{
		fPrinter = new PrintWriter(fString);
		setException(e);
	}
	/**
	 * Return the class that knows how to consume the model and display its
	 * contents. 
	 *
	 * @returns String The class name of the view that can display the 
	 * StackTraceDebugModel.
	 */
	public String getViewClassName()
	{
		return kClassName;
	}
	public String getStackTrace()
	{
		return fStackTrace;
	}
	public void setException(Exception e)
	{
		e.printStackTrace(fPrinter);
		// The writer accumulates, so each further call includes all earlier traces.
		fStackTrace = fString.toString();
	}
	public String toString()
	{
		return "Stack Trace";
	}
}
