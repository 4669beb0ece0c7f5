package com.genexus.uifactory.swt;

import com.genexus.ui.GXPanel;
import com.genexus.ui.IGXSubfile;
import com.genexus.uifactory.IAdjustmentEvent;
import com.genexus.uifactory.IScrollbar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Slider;

/**
 * Scroll bar control on its panel. BAR_WIDTH is the room a grid's own bar takes from its size.
 */
public class SWTScrollbar extends SWTComponentBase implements IScrollbar
{
	/**
	 * Public and not final, so any caller can change it for every grid.
	 */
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

	public void setBlockIncrement(int increment)
	{
		slider.setPageIncrement(increment);
	}

	public void setValues(int value, int visible, int minimum, int maximum)
	{
		// SWT takes the arguments in another order. The thumb is the visible amount, the line step
		// is 1 and the page step is kept. For example, value 5, visible 10, minimum 0, maximum 100
		// lets the value range from 0 to 90.
		slider.setValues(value, minimum, maximum, visible, 1, slider.getPageIncrement());
	}

	/**
	 * The grid gets the moves of the bar as adjustment events: 1 a line down, 2 a line up, 3 a
	 * page up, 4 a page down, 5 the thumb moved.
	 */
	public void addAdjustmentListener(final IGXSubfile grid)
	{
		slider.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Final, so the anonymous event can return it.
				final int type;
				switch (e.detail)
				{
					case SWT.ARROW_DOWN:
						type = 1;
						break;
					case SWT.ARROW_UP:
						type = 2;
						break;
					case SWT.PAGE_UP:
						type = 3;
						break;
					case SWT.PAGE_DOWN:
						type = 4;
						break;
					// A drag, Home, End or any other detail is reported as a thumb move.
					default:
						type = 5;
				}
				grid.adjustmentValueChanged(new IAdjustmentEvent()
				{
					public int getAdjustmentType()
					{
						return type;
					}
				});
			}
		});
	}
}
