package com.meldevo.m11.debug.util;

import com.meldevo.m11.debug.IDebugModel;
import com.meldevo.m11.debug.IDebugView;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.TextArea;

/**
 * StackTraceView - shows the stack from a trapped
 * exception.
 */
public class StackTraceView implements IDebugView
{
	/**
	 * Shown as the tab title for this view.
	 */
	private static final String kStackTraceTitle = "Stack Trace";
	private Panel fPanel;
	private TextArea fText;
	/**
	 * Create the debugging view for the StackTraceDebugModel
	 */
	public StackTraceView()
	{
		fPanel = new Panel();
		fText = new TextArea();
		fPanel.setLayout(new BorderLayout());
		fPanel.add(fText, BorderLayout.CENTER);
	}
	/**
	 * Returns the title to be used for the view when it is added
	 * to a tabbed folder.
	 *
	 * @return The text name of the view.
	 */
	public String getViewTitle()
	{
		return kStackTraceTitle;
	}
	/**
	 * The panel that is to be added to the tabbed folder after getViewTitle()
	 * has been called.
	 *
	 * @return Panel The view.
	 */
	public Panel getView()
	{
		return fPanel;
	}
	/**
	 * Set the model for the viewer to display. 
	 *
	 * @param model The model to associate with the view.
	 */
	public void setViewModel(IDebugModel model)
	{
		// Only StackTraceDebugModel is displayed; other models leave the text as it was.
		if (model instanceof StackTraceDebugModel)
		{
			StackTraceDebugModel stack = (StackTraceDebugModel) model;
			fText.setText(stack.getStackTrace());
		}
	}
}
