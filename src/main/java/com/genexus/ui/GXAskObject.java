package com.genexus.ui;

/**
 * One input of a GXAsk dialog: its label text, its length in characters and the control it edits.
 */
public class GXAskObject
{
	private GUIObject guiObject;
	private int length;
	private String text;

	public GXAskObject(String text, int length, GUIObject guiObject)
	{
		this.text = text;
		this.length = length;
		// Keeps the given control itself, not a copy, so the dialog edits the caller's control.
		this.guiObject = guiObject;
	}

	public GUIObject getGUIObject()
	{
		return guiObject;
	}

	public int getLength()
	{
		return length;
	}

	public String getText()
	{
		return text;
	}
}
