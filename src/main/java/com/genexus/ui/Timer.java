package com.genexus.ui;

/**
 * Placeholder declaration (issue 5 gives its behaviour).
 */
public class Timer extends Thread
{
	public Timer(ITimerSink sink)
	{
	}
	public void setTimeout(int timeout)
	{
	}
	public void stopTimer()
	{
	}
}
