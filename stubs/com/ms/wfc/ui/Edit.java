// Stand-in for Microsoft WFC's com.ms.wfc.ui.Edit: a text box with selection, maximum length for typing, password
// character, read-only, alignment (0 left, 1 right, 2 centre) and the desktop clipboard. Typed characters
// (WM_CHAR), backspace, cut and paste are user edits; all text changes raise textChanged.
package com.ms.wfc.ui;

import com.ms.wfc.core.EventHandler;

public class Edit extends Control
{
	/**
	 * Cut, copy and paste share only this string, so nothing reaches other programs, unlike WFC's
	 * Edit, which uses the Windows clipboard.
	 */
	static String clipboard = "";

	int selectionStart, selectionEnd, maxLength = 32767, textAlign, borderStyle = 2;
	char passwordChar;
	boolean readOnly, hideSelection = true, autoSize = true;

	public Edit()
	{
		backColor = new Color(0xFFFFFF);
	}

	public void addOnTextChanged(EventHandler h) { on("textChanged", h); }

	public void setText(String text)
	{
		selectionStart = selectionEnd = 0;
		super.setText(text);
	}

	public String getSelectedText() { return text.substring(selectionStart, selectionEnd); }

	public void setSelectedText(String s)
	{
		String t = text.substring(0, selectionStart) + s + text.substring(selectionEnd);
		selectionStart = selectionEnd = selectionStart + s.length();
		changeText(t);
	}

	public void selectAll()
	{
		selectionStart = 0;
		selectionEnd = text.length();
	}

	public void setSelectionStart(int start)
	{
		selectionStart = Math.max(0, Math.min(start, text.length()));
		selectionEnd = Math.max(selectionEnd, selectionStart);
	}

	public void setSelectionEnd(int end)
	{
		selectionEnd = Math.max(0, Math.min(end, text.length()));
		selectionStart = Math.min(selectionStart, selectionEnd);
	}

	public int getSelectionStart() { return selectionStart; }
	public int getSelectionEnd() { return selectionEnd; }
	public void setHideSelection(boolean value) { hideSelection = value; }
	public void setMaxLength(int value) { maxLength = value; }
	public int getMaxLength() { return maxLength; }
	public void setPasswordChar(char c) { passwordChar = c; }
	public char getPasswordChar() { return passwordChar; }
	public void setAutoSize(boolean value) { autoSize = value; }
	public void setReadOnly(boolean value) { readOnly = value; }
	public boolean getReadOnly() { return readOnly; }
	public void setBorderStyle(int value) { borderStyle = value; }
	public void setTextAlign(int value) { textAlign = value; }
	public int getTextAlign() { return textAlign; }

	/**
	 * This stub copies even when a password character is set, whereas a Windows edit control with
	 * the password style refuses copy and cut.
	 */
	public void copy()
	{
		if (selectionEnd > selectionStart)
			clipboard = getSelectedText();
	}

	public void cut()
	{
		if (!readOnly && selectionEnd > selectionStart)
		{
			copy();
			setSelectedText("");
		}
	}

	public void paste()
	{
		if (!readOnly)
			setSelectedText(clipboard);
	}

	void charDefault(char c)
	{
		if (readOnly || !enabled)
			return;
		if (c == 8)
		{
			if (selectionStart == selectionEnd && selectionStart > 0)
				selectionStart--;
			setSelectedText("");
		}
		else if (c >= 32 && text.length() - (selectionEnd - selectionStart) < maxLength)
			setSelectedText(String.valueOf(c));
	}
}
