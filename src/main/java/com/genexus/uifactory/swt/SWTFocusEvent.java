package com.genexus.uifactory.swt;

import com.genexus.uifactory.IFocusEvent;

import org.eclipse.swt.events.FocusEvent;

/**
 * Focus event of an SWT control, reported with the component that listens for it as source.
 */
public class SWTFocusEvent implements IFocusEvent
{
	private FocusEvent event;
	private Object source;

	public SWTFocusEvent(FocusEvent event, Object source)
	{
		this.event = event;
		this.source = source;
	}

	public Object getSource()
	{
		return source;
	}
}
