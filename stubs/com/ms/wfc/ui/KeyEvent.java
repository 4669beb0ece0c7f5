// Stand-in for Microsoft WFC's com.ms.wfc.ui.KeyEvent: keyData is the virtual key plus modifier bits
// (SHIFT 0x10000, CONTROL 0x20000); 96..105 are the keypad digits.
package com.ms.wfc.ui;

import com.ms.wfc.core.Event;

public class KeyEvent extends Event
{
	public static final int SHIFT = 0x10000, CONTROL = 0x20000;

	public int keyData;
	public boolean handled;

	public KeyEvent(int keyData)
	{
		this.keyData = keyData;
	}

	public boolean getShift()
	{
		return (keyData & SHIFT) != 0;
	}

	public boolean getControl()
	{
		return (keyData & CONTROL) != 0;
	}
}
