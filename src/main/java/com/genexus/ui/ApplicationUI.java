package com.genexus.ui;

/**
 * Application-wide UI pieces.
 */
public class ApplicationUI
{
	/** The menu bar a work panel gets when it defines none of its own. */
	public static GXMenuBar getDefaultMenuBar(GXWorkpanel workpanel)
	{
		// Every call builds a new bar; the work panel's window must already exist.
		return new GXMenuBar(workpanel);
	}
}
