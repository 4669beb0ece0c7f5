/*
 * Adapter that registers itself on one AWT component when constructed, then forwards each focus
 * gain or loss to every IFocusListener added, in the order they were added.
 */
package com.genexus.uifactory.awt;

import com.genexus.uifactory.IFocusEvent;
import com.genexus.uifactory.IFocusListener;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

/**
 * Passes the AWT focus events of a component on to its IFocusListeners.
 */
public class AWTFocusListener implements FocusListener
{
	/**
	 * Duplicates are not checked, so a listener added twice is called twice, and removeElement
	 * drops only its first occurrence.
	 */
	private Vector listeners = new Vector();

	public AWTFocusListener(Component component)
	{
		component.addFocusListener(this);
	}

	public void addListener(IFocusListener l)
	{
		listeners.addElement(l);
	}

	public void removeListener(IFocusListener l)
	{
		listeners.removeElement(l);
	}

	public void focusGained(FocusEvent e)
	{
		// Each listener gets its own empty IFocusEvent; none of the AWT event's details are passed
		// on.
		for (int i = 0; i < listeners.size(); i++)
			((IFocusListener) listeners.elementAt(i)).focusGained(new IFocusEvent(){});
	}

	public void focusLost(FocusEvent e)
	{
		for (int i = 0; i < listeners.size(); i++)
			((IFocusListener) listeners.elementAt(i)).focusLost(new IFocusEvent(){});
	}
}
