/*
 * Fans one WFC control's native key events out to IKeyListener objects. When the list grows to one
 * entry, addListener attaches three native handlers, named by method string, to the control's
 * key-down, key-press and key-up events. Each handler walks the listeners in order of addition and
 * gives each one a new WFCKeyEvent built from the native event. removeListener only drops the
 * listener from the list and leaves the native handlers attached.
 */
package com.genexus.uifactory.wfc;

import com.genexus.uifactory.IKeyListener;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.KeyEvent;
import com.ms.wfc.ui.KeyEventHandler;
import com.ms.wfc.ui.KeyPressEvent;
import com.ms.wfc.ui.KeyPressEventHandler;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Passes a control's key down, key press and key up on to keyPressed, keyTyped and keyReleased of the listeners.
 */
public class WFCKeyListener
{
	Vector list = new Vector();
	Control control;

	public WFCKeyListener(Control control)
	{
		this.control = control;
	}

	public void addListener(IKeyListener listener)
	{
		list.addElement(listener);
		// Native handlers are attached once, when the first listener arrives.
		if (list.size() == 1)
		{
			control.addOnKeyDown(new KeyEventHandler(this, "keyPressed"));
			control.addOnKeyPress(new KeyPressEventHandler(this, "keyTyped"));
			control.addOnKeyUp(new KeyEventHandler(this, "keyReleased"));
		}
	}

	public void removeListener(IKeyListener listener)
	{
		list.removeElement(listener);
	}

	/**
	 * The handlers at the addListener calls are bound by these method names as strings, so
	 * renaming one or changing its parameters breaks the hookup without any compile error.
	 */
	void keyPressed(Object source, KeyEvent event)
	{
		for (Enumeration e = list.elements(); e.hasMoreElements();)
			((IKeyListener) e.nextElement()).keyPressed(new WFCKeyEvent(source, event));
	}

	void keyTyped(Object source, KeyPressEvent event)
	{
		for (Enumeration e = list.elements(); e.hasMoreElements();)
			((IKeyListener) e.nextElement()).keyTyped(new WFCKeyEvent(source, event));
	}

	void keyReleased(Object source, KeyEvent event)
	{
		for (Enumeration e = list.elements(); e.hasMoreElements();)
			((IKeyListener) e.nextElement()).keyReleased(new WFCKeyEvent(source, event));
	}
}
