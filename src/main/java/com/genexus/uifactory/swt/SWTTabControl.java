package com.genexus.uifactory.swt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.ITabControl;
import com.genexus.uifactory.ITabPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;

/**
 * Tab folder on its panel; addPage puts a work panel's GXPanel on a new tab.
 */
public class SWTTabControl extends SWTComponentBase implements ITabControl
{
	public SWTTabControl(GXPanel parent, int x, int y, int width, int height)
	{
		super(parent, x, y, width, height);
		initializeBase(new TabFolder((Composite)parent.getIPanel().getUIPeer(), SWT.TOP));
	}

	/**
	 * The client's panel must have been made on this folder (IInitializable.initialize with
	 * getUIPeer()). It gets the folder's client area, taken from the trim: GTK gives a folder
	 * that is not shown yet a client area of 1 by 1.
	 */
	public ITabPage addPage(GXPanel client, String title)
	{
		ITabPage page = new SWTTabPage(this, client, title, 0, 0);
		// A trim around an empty area is the room the tabs and border take. For example, a folder
		// of 300x200 with a trim of 4x30 leaves the client 296x170.
		Rectangle trim = ((TabFolder)control).computeTrim(0, 0, 0, 0);
		client.getIPanel().setBounds(0, 0, w - trim.width, h - trim.height);
		return page;
	}
}
