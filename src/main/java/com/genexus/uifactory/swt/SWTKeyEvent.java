package com.genexus.uifactory.swt;

import com.genexus.uifactory.IKeyEvent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Control;

/**
 * Key event of an SWT control. Consuming it cancels the key (doit = false).
 */
public class SWTKeyEvent implements IKeyEvent
{
	private KeyEvent event;
	private Object source;
	/**
	 * A copy of the event's modifiers, so filterAltGr can clear Ctrl and Alt without changing the
	 * SWT event.
	 */
	private int stateMask;

	public SWTKeyEvent(KeyEvent event, Object source)
	{
		this.event = event;
		this.source = source;
		this.stateMask = event.stateMask;
	}

	public void consume()
	{
		event.doit = false;
	}

	public boolean isConsumed()
	{
		return !event.doit;
	}

	/**
	 * AltGr arrives as Ctrl+Alt; a character typed with it is a plain character, not a shortcut.
	 */
	public void filterAltGr()
	{
		// Only a printable character counts as AltGr input. Ctrl+Alt with a control character, or
		// with no character, stays a shortcut.
		if ((stateMask & (SWT.CTRL | SWT.ALT)) == (SWT.CTRL | SWT.ALT) && event.character >= ' ')
			stateMask &= ~(SWT.CTRL | SWT.ALT);
	}

	public char getKeyChar()
	{
		return event.character;
	}

	public int getKeyCode()
	{
		return event.keyCode;
	}

	public Object getUIPeer()
	{
		return event;
	}

	public Object getSource()
	{
		return source;
	}

	public boolean isShiftDown()
	{
		return (stateMask & SWT.SHIFT) != 0;
	}

	public boolean isControlDown()
	{
		return (stateMask & SWT.CTRL) != 0;
	}

	public void transferFocus()
	{
		((Control)event.widget).traverse(SWT.TRAVERSE_TAB_NEXT);
	}

	public void transferPreviousFocus()
	{
		((Control)event.widget).traverse(SWT.TRAVERSE_TAB_PREVIOUS);
	}
}
