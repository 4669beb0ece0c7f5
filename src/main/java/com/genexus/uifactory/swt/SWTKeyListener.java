package com.genexus.uifactory.swt;

import com.genexus.uifactory.IKeyListener;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Control;

/**
 * Bridges the key events of an SWT control to IKeyListeners, reporting source as the event
 * source. A press that produces a character is also reported as typed, after the press, unless a
 * listener consumed the press.
 */
public class SWTKeyListener implements KeyListener
{
	private Control control;
	private Object source;
	private Vector list = new Vector();

	public SWTKeyListener(Control control, Object source)
	{
		this.control = control;
		this.source = source;
		control.addKeyListener(this);
	}

	public void addListener(IKeyListener listener)
	{
		list.addElement(listener);
	}

	public void removeListener(IKeyListener listener)
	{
		list.removeElement(listener);
	}

	public void keyPressed(KeyEvent e)
	{
		if (control.isDisposed())
			return;
		SWTKeyEvent event = new SWTKeyEvent(e, source);
		// Iterates a copy, so a listener may add or remove listeners while it is called. The first
		// listener to consume the press stops the rest.
		for (Enumeration en = ((Vector)list.clone()).elements(); en.hasMoreElements() && !event.isConsumed();)
			((IKeyListener)en.nextElement()).keyPressed(event);
		// Character 0 is a key with no character, such as an arrow. A listener may have disposed
		// the control, so it is checked again here.
		if (e.character == 0 || event.isConsumed() || control.isDisposed())
			return;
		for (Enumeration en = ((Vector)list.clone()).elements(); en.hasMoreElements() && !event.isConsumed();)
			((IKeyListener)en.nextElement()).keyTyped(event);
	}

	public void keyReleased(KeyEvent e)
	{
		if (control.isDisposed())
			return;
		SWTKeyEvent event = new SWTKeyEvent(e, source);
		// Releases reach every listener, even after one consumes the event.
		for (Enumeration en = ((Vector)list.clone()).elements(); en.hasMoreElements();)
			((IKeyListener)en.nextElement()).keyReleased(event);
	}
}
