package com.meldevo.m11.debug;

import java.awt.Panel;

/**
 * IDebugView - a view that displays the contents of a debug model.
 */
public interface IDebugView 
{
	/**
	 * The title shown for the view's tab.
	 */
	public abstract String getViewTitle();
	public abstract Panel getView();	
	public abstract void setViewModel(IDebugModel model);
} // end IDebugView interface
