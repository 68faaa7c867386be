package com.meldevo.m11.debug.util;

import com.meldevo.m11.debug.IDebugModel;
import com.meldevo.m11.debug.IDebugView;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.TextArea;

/**
 * ParameterView - shows the parameters recorded in a
 * ParameterDebugModel.
 */
public class ParameterView implements IDebugView
{
	private static final String kParameterTitle = "Parameter Info";
	private Panel fPanel;
	private TextArea fText;
	/**
	 * Create the debugging view for the ParameterDebugModel
	 */
	public ParameterView()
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
		return kParameterTitle;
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
		// Any other model type leaves the text unchanged.
		if (model instanceof ParameterDebugModel)
		{
			ParameterDebugModel params = (ParameterDebugModel) model;
			fText.setText(params.getReport());
		}
	}
}
