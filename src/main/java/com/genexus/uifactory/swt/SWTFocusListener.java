/*
 * Adapts SWT focus events on one control to a list of IFocusListeners. The constructor registers
 * the adapter on the control, and SWTComponentBase creates one on the first listener it adds.
 */
package com.genexus.uifactory.swt;

import com.genexus.uifactory.IFocusListener;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Control;

/**
 * Bridges the focus events of an SWT control to IFocusListeners, reporting source as the event
 * source.
 */
public class SWTFocusListener implements FocusListener
{
	private Control control;
	private Object source;
	private Vector list = new Vector();

	public SWTFocusListener(Control control, Object source)
	{
		this.control = control;
		this.source = source;
		// Registering here means building the object is enough to start receiving events.
		control.addFocusListener(this);
	}

	public void addListener(IFocusListener listener)
	{
		list.addElement(listener);
	}

	public void removeListener(IFocusListener listener)
	{
		list.removeElement(listener);
	}

	public void focusGained(FocusEvent e)
	{
		// No events are forwarded once the control is disposed.
		if (control.isDisposed())
			return;
		SWTFocusEvent event = new SWTFocusEvent(source);
		// Each listener gets the same fresh event. A clone of the list is walked, so a listener
		// can remove itself during the call.
		for (Enumeration en = ((Vector)list.clone()).elements(); en.hasMoreElements();)
			((IFocusListener)en.nextElement()).focusGained(event);
	}

	public void focusLost(FocusEvent e)
	{
		if (control.isDisposed())
			return;
		SWTFocusEvent event = new SWTFocusEvent(source);
		for (Enumeration en = ((Vector)list.clone()).elements(); en.hasMoreElements();)
			((IFocusListener)en.nextElement()).focusLost(event);
	}
}
