package com.genexus.uifactory.wfc;

import com.genexus.uifactory.IFocusEvent;
import com.genexus.uifactory.IFocusListener;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Control;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Passes a control's got-focus and lost-focus on to focusGained and focusLost of the listeners.
 */
public class WFCFocusListener implements IFocusEvent
{
	Vector list = new Vector();
	Control control;

	public WFCFocusListener(Control control)
	{
		this.control = control;
	}

	public void addListener(IFocusListener listener)
	{
		list.addElement(listener);
		// Native handlers are attached only when the list grows to one entry.
		if (list.size() == 1)
		{
			// EventHandler binds to the method by name, so renaming focusGained or focusLost
			// breaks the binding at run time, not at compile time.
			control.addOnGotFocus(new EventHandler(this, "focusGained"));
			control.addOnLostFocus(new EventHandler(this, "focusLost"));
		}
	}

	public void removeListener(IFocusListener listener)
	{
		// The native handlers stay attached after listeners are removed.
		list.removeElement(listener);
	}

	// The focus event carries nothing, so this bridge serves as the event.
	void focusGained(Object source, Event event)
	{
		for (Enumeration e = list.elements(); e.hasMoreElements();)
			((IFocusListener) e.nextElement()).focusGained(this);
	}

	void focusLost(Object source, Event event)
	{
		for (Enumeration e = list.elements(); e.hasMoreElements();)
			((IFocusListener) e.nextElement()).focusLost(this);
	}
}
