package com.genexus.uifactory.wfc;

import com.genexus.uifactory.IActionEvent;
import com.ms.wfc.core.Event;

/**
 * Action of a WFC control (a text field click); the native event carries nothing more.
 */
public class WFCActionEvent implements IActionEvent
{
	private Object source;

	public WFCActionEvent(Object source, Event event)
	{
		// The WFC event is dropped; only the source is kept.
		this.source = source;
	}

	public Object getSource()
	{
		return source;
	}
}
