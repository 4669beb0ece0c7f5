package com.genexus.ui;

/**
 * Placeholder declaration (issue 5 gives its behaviour).
 */
public class LoadMutex
{
	public void getMutex()
	{
	}
	public void releaseMutex()
	{
	}
	public boolean isAvailable()
	{
		return true;
	}
}
