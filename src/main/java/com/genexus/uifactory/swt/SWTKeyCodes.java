package com.genexus.uifactory.swt;

import com.genexus.uifactory.IKeyCodes;

import org.eclipse.swt.SWT;

/**
 * Key tests on SWT key codes (KeyEvent.keyCode).
 */
public class SWTKeyCodes implements IKeyCodes
{
	public boolean isDown(int keyCode)
	{
		return keyCode == SWT.ARROW_DOWN;
	}

	public boolean isUp(int keyCode)
	{
		return keyCode == SWT.ARROW_UP;
	}

	public boolean isPageDown(int keyCode)
	{
		return keyCode == SWT.PAGE_DOWN;
	}

	public boolean isPageUp(int keyCode)
	{
		return keyCode == SWT.PAGE_UP;
	}

	public boolean isLeft(int keyCode)
	{
		return keyCode == SWT.ARROW_LEFT;
	}

	public boolean isRight(int keyCode)
	{
		return keyCode == SWT.ARROW_RIGHT;
	}

	public boolean isBackSpace(int keyCode)
	{
		return keyCode == SWT.BS;
	}

	public boolean isDelete(int keyCode)
	{
		return keyCode == SWT.DEL;
	}

	public boolean isEnter(int keyCode)
	{
		// Keypad Enter counts as Enter.
		return keyCode == SWT.CR || keyCode == SWT.KEYPAD_CR;
	}

	public boolean isTab(int keyCode)
	{
		return keyCode == SWT.TAB;
	}

	public boolean isEscape(int keyCode)
	{
		return keyCode == SWT.ESC;
	}

	public boolean isInsert(int keyCode)
	{
		return keyCode == SWT.INSERT;
	}

	/**
	 * Navigation (Tab and Escape too, which the fixed edit picture leaves to the window), function
	 * and modifier keys. Enter, Backspace and Delete are not among them: the fixed edit picture
	 * tests those apart, after returning early on special keys.
	 */
	public boolean isSpecialKey(int keyCode)
	{
		// KEYCODE_BIT marks SWT's non-character keys and MODIFIER_MASK the modifiers; Tab and
		// Escape are characters, so they are tested separately.
		return (keyCode & SWT.KEYCODE_BIT) != 0 || (keyCode & SWT.MODIFIER_MASK) != 0 || keyCode == SWT.TAB || keyCode == SWT.ESC;
	}
}
