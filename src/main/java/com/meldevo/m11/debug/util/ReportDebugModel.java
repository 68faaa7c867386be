package com.meldevo.m11.debug.util;

import com.meldevo.m11.debug.IDebugModel;

import java.io.Serializable;

/**
 * ReportDebugModel - a simple report 
 */
public class ReportDebugModel implements IDebugModel, Serializable
{
	private static final String kViewClassName = "com.meldevo.m11.debug.util.ReportView";
	private StringBuffer theReportBuffer;
	/**
	 * Create the ReportDebugModel in preparation for assigning
	 * a report to the object.
	 */
	public ReportDebugModel(String report)
	{
		// Each report is stored followed by CRLF.
		theReportBuffer = new StringBuffer();
		appendReport(report);
	}
	/**
	 * Create the ReportDebugModel in preparation for assigning
	 * a report to the object.
	 */
	public ReportDebugModel(StringBuffer report)
	{
		theReportBuffer = new StringBuffer();
		// Copies the buffer's text, so later changes to the caller's StringBuffer are not
		// reflected.
		appendReport(report.toString());
	}
	/**
	 * Append the text message to the report.
	 *
	 * @param report The string that will be added to the report.
	 */
	private void appendReport(String report)
	{
		theReportBuffer.append(report);
		theReportBuffer.append("\r\n");
	}
	/**
	 * Return the class that knows how to consume the model and display its
	 * contents. 
	 *
	 * @returns String The class name of the view that can display the 
	 * ReportDebugModel.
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
} // end ReportDebugModel class
