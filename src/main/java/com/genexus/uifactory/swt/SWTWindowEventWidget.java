package com.genexus.uifactory.swt;

import com.genexus.uifactory.IWindowEvent;

import org.eclipse.swt.events.DisposeEvent;

/**
 * Window event for a shell that is being disposed.
 */
public class SWTWindowEventWidget implements IWindowEvent
{
	private DisposeEvent event;

	public SWTWindowEventWidget(DisposeEvent event)
	{
		this.event = event;
	}

	public Object getSource()
	{
		// The source is the disposing widget itself, not a frame as in SWTWindowEvent.
		return event.widget;
	}
}
