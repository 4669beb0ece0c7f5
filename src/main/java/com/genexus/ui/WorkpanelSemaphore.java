package com.genexus.ui;

/**
 * Placeholder declaration (issue 5 gives its behaviour).
 */
public class WorkpanelSemaphore
{
	public boolean attempt(long millis) throws InterruptedException
	{
		return true;
	}
	public void acquire() throws InterruptedException
	{
	}
	public void release()
	{
	}
}
