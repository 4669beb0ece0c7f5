package com.genexus.uifactory.swt;

import com.genexus.uifactory.IActionEvent;

import org.eclipse.swt.events.TypedEvent;

/**
 * Action of an SWT control (button press, grid double click); the source is the component.
 */
public class SWTActionEvent implements IActionEvent
{
	private Object source;
	private TypedEvent event;

	public SWTActionEvent(Object source, TypedEvent event)
	{
		this.source = source;
		this.event = event;
	}

	public Object getSource()
	{
		return source;
	}
}
