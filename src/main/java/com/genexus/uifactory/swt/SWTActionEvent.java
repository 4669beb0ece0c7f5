package com.genexus.uifactory.swt;

import com.genexus.uifactory.IActionEvent;

import org.eclipse.swt.events.TypedEvent;

/**
 * Action event of an SWT control (a grid double-click); the source is the widget that fired it.
 */
public class SWTActionEvent implements IActionEvent
{
	private final Object source;

	/**
	 * The SWT event is not kept; only the source is reported.
	 */
	public SWTActionEvent(Object source, TypedEvent event)
	{
		this.source = source;
	}
	public Object getSource()
	{
		return source;
	}
}
