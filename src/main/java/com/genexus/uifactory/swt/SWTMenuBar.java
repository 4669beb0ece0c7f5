/*
 * Creates an SWT menu bar on the MDI shell for MDI workpanels, otherwise on the workpanel frame's
 * own shell, and hands it to each added SWTMenu to build into.
 */
package com.genexus.uifactory.swt;

import com.genexus.ui.GXWorkpanel;
import com.genexus.uifactory.IMenu;
import com.genexus.uifactory.IMenuBar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Menu;

public class SWTMenuBar implements IMenuBar
{
	private Decorations shell;
	private Menu menuBar;
	public static int TOOLBAR_HEIGHT = 19;
	GXWorkpanel parent;	

	public SWTMenuBar(GXWorkpanel parent)
	{
		this.parent = parent;
		if (parent.isMDI())
			shell = SWTMDIFrame.getInstance().getUIPeer();
		else
			shell = (Decorations)parent.getFrame().getUIPeer();

		menuBar = new Menu(shell, SWT.BAR);
	}
	
	/**
	 * MDI workpanels report 0; others report 19 only when their frame has a toolbar.
	 */
	public int getClientHeight()
	{
		if (parent.isMDI())
			return 0;
		else
			return ((SWTFrame)parent.getFrame()).hasToolBar() ? TOOLBAR_HEIGHT : 0;
	}

	public IMenu add(IMenu menu)
	{
		((SWTMenu)menu).initialize(menuBar);
		return menu;
	}

	public Object getUIPeer()
	{
		return menuBar;
	}

	protected Menu getMenu()
	{
		return menuBar;
	}

}
