package com.genexus.uifactory.swt;

import com.genexus.uifactory.IFocusEvent;

/**
 * Focus event of an SWT control, reported with the component that listens for it as source.
 */
public class SWTFocusEvent implements IFocusEvent
{
	private Object source;

	/**
	 * The source is the component, not the SWT widget.
	 */
	public SWTFocusEvent(Object source)
	{
		this.source = source;
	}

	public Object getSource()
	{
		return source;
	}
}
