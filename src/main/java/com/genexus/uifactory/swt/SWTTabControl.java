package com.genexus.uifactory.swt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.ITabControl;
import com.genexus.uifactory.ITabPage;

import org.eclipse.swt.SWT;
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

	public ITabPage addPage(GXPanel client, String title)
	{
		return new SWTTabPage(this, client, title, 0, 0);
	}
}
