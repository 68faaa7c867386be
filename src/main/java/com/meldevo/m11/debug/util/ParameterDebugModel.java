package com.meldevo.m11.debug.util;

import com.meldevo.m11.debug.IDebugModel;

import java.io.Serializable;

/**
 * ParameterDebugModel - a simple object used to show the parameters
 * that are passed to a method. Use this one with care - it can
 * create a lot of information.
 */
public class ParameterDebugModel implements IDebugModel, Serializable
{
	/**
	 * Name of the view class that displays this model, as returned by getViewClassName.
	 */
	private static final String kViewClassName = "com.meldevo.m11.debug.util.ParameterView";
	private StringBuffer theReportBuffer;
	/**
	 * Create the ParameterDebugModel in preparation for assigning
	 * parameters to the object.
	 */
	public ParameterDebugModel(Object parameter1)
	{
		theReportBuffer = new StringBuffer();
		parameterReport(parameter1, 0);
	}
	/**
	 * Create the ParameterDebugModel in preparation for assigning
	 * parameters to the object.
	 */
	public ParameterDebugModel(Object parameter1, Object parameter2)
	{
		theReportBuffer = new StringBuffer();
		// Indexes start at zero, so the first parameter is reported as Param#0.
		parameterReport(parameter1, 0);
		parameterReport(parameter2, 1);
	}
	/**
	 * Create the ParameterDebugModel in preparation for assigning
	 * parameters to the object.
	 */
	public ParameterDebugModel(Object parameter1, Object parameter2, Object parameter3)
	{
		theReportBuffer = new StringBuffer();
		parameterReport(parameter1, 0);
		parameterReport(parameter2, 1);
		parameterReport(parameter3, 2);
	}
	/**
	 * Create the ParameterDebugModel in preparation for assigning
	 * parameters to the object.
	 */
	public ParameterDebugModel(Object parameters[])
	{
		theReportBuffer = new StringBuffer();
		// A null array yields an empty report; null elements inside it still throw.
		if (parameters != null)
		{
			for (int i = 0; i < parameters.length; i++)
			{
				parameterReport(parameters[i], i);
			}
		}
	}
	/**
	 * Return the class that knows how to consume the model and display its
	 * contents. 
	 *
	 * @returns String The class name of the view that can display the 
	 * ParameterDebugModel.
	 */
	public String getViewClassName()
	{
		return kViewClassName;
	}
	/**
	 * Returns the contents of the single report.
	 *
	 * @return The single string version of the object - this is useful
	 * for debugging concise reports to a log.
	 */
	public String getReport()
	{
		return theReportBuffer.toString();
	}
	///////////////////////////////////////////////////////////////////////////
	// private methods
	///////////////////////////////////////////////////////////////////////////
	/**
	 * Add a single-paged report to the larger report that aggregates all
	 * parameters.
	 *
	 * @param param The parameter that will be added to the detail.
	 * @param index The position of the parameter.
	 */
	private void parameterReport(Object param, int index)
	{
		// For Boolean false at index 0 this appends "Param#0[java.lang.Boolean] false" followed by
		// CRLF.
		theReportBuffer.append("Param#".concat(Integer.toString(index)));
		// A null parameter throws NullPointerException here.
		theReportBuffer.append("[".concat(param.getClass().getName()).concat("]"));
		theReportBuffer.append(" ".concat(param.toString()));
		theReportBuffer.append("\r\n");
	} // end parameterReport method
} // end ParameterDebugModel class
