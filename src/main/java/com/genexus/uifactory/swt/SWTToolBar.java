package com.genexus.uifactory.swt;

import com.genexus.uifactory.IToolBar;

import org.eclipse.swt.widgets.Control;

/**
 * Tool bar of a frame; its peer, an SWT ToolBar, is created by the subclass for the shell it
 * lives on (SWTMDIToolBar).
 */
public class SWTToolBar implements IToolBar
{
	/**
	 * Set by the subclass. Until then getVisible, setVisible, getClientHeight and dispose throw,
	 * because each one casts it and calls it.
	 */
	protected Object control;

	public SWTToolBar()
	{
	}

	public Object getUIPeer()
	{
		return control;
	}

	public boolean getVisible()
	{
		return ((Control)control).getVisible();
	}

	public void setVisible(boolean visible)
	{
		((Control)control).setVisible(visible);
	}

	/**
	 * Height it takes from the client area: none while hidden.
	 */
	public int getClientHeight()
	{
		return getVisible() ? ((Control)control).getSize().y : 0;
	}

	public void dispose()
	{
		// The check makes a second dispose call harmless.
		if (!((Control)control).isDisposed())
			((Control)control).dispose();
	}
}
