package com.genexus.uifactory.wfc;

import com.genexus.uifactory.IGXKeyListener;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.KeyEvent;
import com.ms.wfc.ui.KeyEventHandler;
import com.ms.wfc.ui.KeyPressEvent;
import com.ms.wfc.ui.KeyPressEventHandler;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Edit-picture key hooks: every key down goes to awtKeyPressed, and keys that type no character (page up to delete,
 * F1 to F12) also to keySpecialTyped; typed characters go to keyCharTyped. A listener that consumes the event keeps
 * the control from handling the key.
 */
public class WFCGXKeyListener
{
	Vector list = new Vector();
	Control control;

	public WFCGXKeyListener(Control control)
	{
		this.control = control;
	}

	public void addListener(IGXKeyListener listener)
	{
		list.addElement(listener);
		// Native handlers are attached only when the list grows to one entry, and they stay
		// attached after removals.
		if (list.size() == 1)
		{
			// The handlers bind to keyDown and keyPress by name, so renaming either breaks the
			// binding at run time.
			control.addOnKeyDown(new KeyEventHandler(this, "keyDown"));
			control.addOnKeyPress(new KeyPressEventHandler(this, "keyPress"));
		}
	}

	public void removeListener(IGXKeyListener listener)
	{
		list.removeElement(listener);
	}

	void keyDown(Object source, KeyEvent event)
	{
		// Only the low 16 bits are kept as the key code. For example, 0x10021 becomes 0x21, which
		// is 33 and counts as special.
		int keyCode = event.keyData & 0xFFFF;
		// Both ranges are inclusive: 14 keys from 33 to 46 and 12 keys from 112 to 123.
		boolean special = (keyCode >= 33 && keyCode <= 46) || (keyCode >= 112 && keyCode <= 123);
		for (Enumeration e = list.elements(); e.hasMoreElements();)
		{
			IGXKeyListener listener = (IGXKeyListener) e.nextElement();
			// Each listener gets its own event, and awtKeyPressed and keySpecialTyped share that
			// one object.
			WFCKeyEvent keyEvent = new WFCKeyEvent(source, event);
			listener.awtKeyPressed(keyEvent);
			if (special)
				listener.keySpecialTyped(keyEvent, keyEvent.getKeyCode());
		}
	}

	void keyPress(Object source, KeyPressEvent event)
	{
		for (Enumeration e = list.elements(); e.hasMoreElements();)
			((IGXKeyListener) e.nextElement()).keyCharTyped(new WFCKeyEvent(source, event), event.keyChar);
	}
}
