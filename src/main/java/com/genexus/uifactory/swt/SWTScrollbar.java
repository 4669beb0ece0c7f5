package com.genexus.uifactory.swt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IScrollbar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Slider;

/**
 * Scroll bar control on its panel. BAR_WIDTH is the room a grid's own bar takes from its size.
 */
public class SWTScrollbar extends SWTComponentBase implements IScrollbar
{
	public static int BAR_WIDTH = 16;

	private Slider slider;

	public SWTScrollbar(GXPanel parent, boolean vertical, int x, int y, int width, int height)
	{
		super(parent, x, y, width, height);
		slider = new Slider((Composite)parent.getIPanel().getUIPeer(), vertical ? SWT.VERTICAL : SWT.HORIZONTAL);
		initializeBase(slider);
	}

	public int getValue()
	{
		return slider.getSelection();
	}

	public int getBlockIncrement()
	{
		return slider.getPageIncrement();
	}
}
