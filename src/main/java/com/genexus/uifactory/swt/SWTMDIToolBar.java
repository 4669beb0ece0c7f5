/*
 * A toolbar created on the singleton MDI shell at zero size; setVisible only records the flag that
 * SWTMDIFrame.setToolBar reads through getVisible.
 */
package com.genexus.uifactory.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.MDIShell;
import org.eclipse.swt.widgets.ToolBar;

public class SWTMDIToolBar extends SWTToolBar 
{
	private boolean visible=true;
	public SWTMDIToolBar(SWTFrame parent)
	{
		control = new ToolBar(SWTMDIFrame.getInstance().getUIPeer(), SWT.HORIZONTAL | SWT.SHADOW_OUT);
		((Control)control).setSize(0, 0);
		((Control)control).setLocation(0, 0);
	}

	public boolean getVisible()
	{
		return visible;
	}	
		
	public void setVisible(boolean visible)
	{
		// Do not show toolbar.
		this.visible= visible;
	}

	/**
	 * Detaches from the shell before disposing the widget.
	 */
	public void dispose()
	{
		((MDIShell) SWTMDIFrame.getInstance().getUIPeer()).setToolBar(null);
		super.dispose();
	}

}
