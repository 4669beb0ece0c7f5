/*
 * Wraps a WFC key event so the toolkit-neutral IKeyEvent interface can read and consume it.
 * Exactly one of two underlying events is set, chosen by which constructor ran, and each accessor
 * tests which one is null to pick its source. Focus moves treat the source as a Control and step
 * through its form's controls.
 */
package com.genexus.uifactory.wfc;

import com.genexus.uifactory.IKeyEvent;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Form;
import com.ms.wfc.ui.KeyEvent;
import com.ms.wfc.ui.KeyPressEvent;

public class WFCKeyEvent implements IKeyEvent
{
	private Object source;
	private KeyEvent keyEvent;
	private KeyPressEvent keyPressEvent;

	public WFCKeyEvent(Object source, KeyEvent keyEvent)
	{
		this.source = source;
		this.keyEvent = keyEvent;
	}

	public Object getUIPeer()
	{
		// Returns the key event when one was supplied, otherwise the key-press event.
		return (keyEvent == null)?keyPressEvent:keyEvent;
	}

	public WFCKeyEvent(Object source, KeyPressEvent keyPressEvent)
	{
		this.source	= source ;
		this.keyPressEvent = keyPressEvent;
	}

	public void transferPreviousFocus()
	{
		Control control = (Control)source;

		Form form = control.getForm();
		// Passing false steps backward through the form's control order, where transferFocus
		// passes true to step forward.
		control = form.getNextControl(control, false);
		control.focus();
	}
	/**
	 * @see com.genexus.uifactory.IKeyEvent#filterAltGr()
	 */
	public void filterAltGr()
	{
	}

	public void transferFocus()
	{
		// A consumed event leaves focus where it is, so a handler that calls consume first
		// suppresses the move.
		if (!isConsumed())
		{
			Control control = (Control)source;

			Form form = control.getForm();
			control = form.getNextControl(control, true);
			control.focus();
		}
	}
	
	public int getKeyCode()
	{
		if (keyEvent == null)
		{
			// For key-press events the character itself is returned as the code.
			return(((KeyPressEvent)this.getUIPeer()).keyChar);
		}
		else
		{
			return(keyEvent.keyData);
		}
	}

	public void consume()
	{
		if (keyEvent == null)
			keyPressEvent.handled = true;
		else
			keyEvent.handled = true;
	}

	public boolean isShiftDown()
	{
		return(keyEvent.getShift());
	}
	
	public char getKeyChar()
	{
		// With only a key event, the character comes from keyData: 97 lies in the 96–105 range and
		// becomes 97 - 48 = 49, the digit '1'. Other values are cast unchanged.
		if (keyPressEvent == null)
		{
			// Numeric keypad keys are mapped to the corresponding digit characters
			if ((keyEvent.keyData >= 96) && (keyEvent.keyData <= 105))
				return((char)(keyEvent.keyData - 48));
			else
				return (char)keyEvent.keyData;
		}
		else
			return(keyPressEvent.keyChar);
	}

	public boolean isControlDown()
	{
		return(keyEvent.getControl());
	}
	
	public Object getSource()
	{
		return(source);
	}

	public boolean isConsumed()
	{
		// Reads the same handled flag that consume sets, on whichever event is present.
		if (keyEvent == null)
			return(keyPressEvent.handled);
		else
			return(keyEvent.handled);
	}
}
