package com.genexus.uifactory.swt;

import com.genexus.uifactory.IMouseEvent;

import org.eclipse.swt.events.MouseEvent;

/**
 * Mouse event of an SWT control. The click count is the SWT one unless given (0 move, 1 press,
 * 2 double click); button 3 is the popup trigger.
 */
public class SWTMouseEvent implements IMouseEvent
{
	private MouseEvent event;
	private int clickCount;
	private Object source;
	/**
	 * Kept here, not in the SWT event, so consuming never reaches the widget.
	 */
	private boolean consumed;

	public SWTMouseEvent(MouseEvent event)
	{
		// SWT's count is 1 for a single press and 2 for a double click.
		this(event, event.count);
	}

	public SWTMouseEvent(MouseEvent event, int clickCount)
	{
		this.event = event;
		this.clickCount = clickCount;
		// Starts as the SWT widget; a lightweight component sets itself as the source while its
		// listeners run.
		this.source = event.widget;
	}

	public void setSource(Object source)
	{
		this.source = source;
	}

	public void resetConsume()
	{
		consumed = false;
	}

	public boolean isPopupTrigger()
	{
		return event.button == 3;
	}

	public int getX()
	{
		return event.x;
	}

	public int getY()
	{
		return event.y;
	}

	public void consume()
	{
		consumed = true;
	}

	public boolean isConsumed()
	{
		return consumed;
	}

	public Object getSource()
	{
		return source;
	}

	public int getClickCount()
	{
		return clickCount;
	}
}
