/*
 * Adapts WFC mouse input to IMouseEvent, built either from a MouseEvent with its own position and
 * click count, or from a plain Event with a caller-given click count. In the second case the
 * cursor position is converted into the source control's client coordinates. Consumption is
 * tracked only in this wrapper.
 */
package com.genexus.uifactory.wfc;

import com.genexus.uifactory.IMouseEvent;
import com.ms.wfc.core.Event;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.MouseEvent;
import com.ms.wfc.ui.Rectangle;

public class WFCMouseEvent implements IMouseEvent
{
	private Object source;
	private MouseEvent mevent;
	private Event event;
	private int x, y, clicks;
	boolean consumed = false;

	public WFCMouseEvent(Object source, MouseEvent event)
	{
		this.mevent = event;
		this.source = source;
		this.x = event.x;
		this.y = event.y;
		this.clicks = event.clicks;
	}

	public WFCMouseEvent(Object source, Event event, int clicks)
	{
		this.clicks = clicks;
		this.event = event;
		this.source = source;

		// Convert the current mouse position to control coordinates
		Control control = (Control)source;
		// Without a control on a form, x and y stay 0.
		if (control!=null && control.getForm() != null)
		{
			// A 1x1 rectangle at the screen cursor position is passed to rectToClient, and its
			// corner gives the client-relative point.
			Rectangle rect = new Rectangle(Control.getMousePosition().x,
				Control.getMousePosition().y, 1, 1);
			Rectangle mouseInControl = control.rectToClient(rect);
			this.x = mouseInControl.x;
			this.y = mouseInControl.y;
		}
	}

	public String toString()
	{
		return( "MouseEvent " + mevent + " Event: " + event + " this " + this.hashCode());
	}

	public boolean isPopupTrigger()
	{
		// Only a right-button MouseEvent counts; wrappers built from a plain Event never do.
		if (mevent != null)
		{
			if (mevent.button != MouseEvent.RIGHT)
				return(false);
			else
				return(true);
		}
		else
			return(false);
	}

	public int getX()
	{
		return x ;
	}

	public int getY()
	{
		return y ;
	}

	public void consume()
	{
		consumed = true;
	}

	public Object getSource()
	{
		return(source);
	}

	public boolean isConsumed()
	{
		return(consumed);
	}

	public int getClickCount()
	{
		// Right-button events report 0 clicks, so a popup trigger is not also counted as a click.
		if (isPopupTrigger())
			return 0;
		else
			return clicks;
	}
}
