package com.genexus.uifactory.swt;

import com.genexus.uifactory.IWindowEvent;

import org.eclipse.swt.events.ShellEvent;

/**
 * Window event of a frame's shell; its source is the frame.
 */
public class SWTWindowEvent implements IWindowEvent
{
	private SWTFrame frame;

	public SWTWindowEvent(ShellEvent event, SWTFrame frame)
	{
		// The shell event is not kept; only the frame is reported.
		this.frame = frame;
	}

	public Object getSource()
	{
		return frame;
	}
}
