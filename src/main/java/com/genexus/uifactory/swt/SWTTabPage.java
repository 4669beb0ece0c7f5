/*
 * Binds a panel's control to one page of an SWT tab folder. Hiding the page disposes its TabItem;
 * showing it creates a new item at the end of the folder, carrying the stored title and the same
 * control.
 */
package com.genexus.uifactory.swt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.ITabControl;
import com.genexus.uifactory.ITabPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class SWTTabPage implements ITabPage 
{
	private SWTTabControl tabControl;
	private TabItem page;
	private Control control;
	private boolean visible = true;
	private String title;

	SWTTabPage(ITabControl tabControl, GXPanel client, String title, int x, int y)
	{
		this.tabControl = (SWTTabControl)tabControl;
		this.title = title;
		control = (Control)client.getIPanel().getUIPeer();
		page = new TabItem((TabFolder)this.tabControl.getUIPeer(), SWT.NULL);
		page.setText(title);
		page.setControl(control);
	}
	public void setVisible(int visible)
	{
		// Returns early when nothing changes, so no second item is created.
		if (this.visible == (visible != 0)) return;
		this.visible = (visible != 0);
		if (this.visible)
		{
			// The new item is added at the end of the folder, with the last title set.
			page = new TabItem((TabFolder)this.tabControl.getUIPeer(), SWT.NULL);
			page.setText(title);
			page.setControl(control);
		}
		else
			page.dispose();
	}
	public int getVisible(){ return visible ? 1 : 0; }
	public void setTitle(String title)
	{
		this.title = title;
		// A hidden page only stores the title, and the title is applied when the page is shown
		// again.
		if (visible)
			page.setText(title);
	}
	public String getTitle()
	{
		return title;
	}
	/**
	 * Returns the current TabItem, which is replaced on each show and disposed while the page is
	 * hidden.
	 */
	public Object getUIPeer()
	{
		return page;
	}

}
