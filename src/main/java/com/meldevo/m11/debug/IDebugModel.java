package com.meldevo.m11.debug;

/**
 * IDebugModel - the extra information logged with an entry, shown by the view it names.
 */
public interface IDebugModel
{
	/**
	 * The class name of the IDebugView that displays this model.
	 */
	public abstract String getViewClassName();
} // end IDebugModel interface
