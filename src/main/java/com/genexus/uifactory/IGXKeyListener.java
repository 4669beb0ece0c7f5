package com.genexus.uifactory;

/**
 * Key hooks of the edit pictures; consuming the event rejects the key.
 */
public interface IGXKeyListener
{
	void awtKeyPressed(IKeyEvent e);
	/**
	 * Gets a key code rather than a char; IKeyCodes tells which key it is.
	 */
	void keySpecialTyped(IKeyEvent e, int keyCode);
	void keyCharTyped(IKeyEvent e, char c);
}
