package com.genexus.ui;

import com.genexus.uifactory.UIFactory;

/**
 * Refresh timer of a grid: every timeout milliseconds it hands a tick to the event thread, where
 * the sink's timerEvent() runs. stopTimer() (with interrupt() to cut the wait short) ends it; no
 * tick runs after it, even one already queued.
 */
public class Timer extends Thread
{
	private final ITimerSink sink;
	/**
	 * Volatile so a setTimeout from another thread is seen by the next sleep.
	 */
	private volatile int timeout;
	private volatile boolean stopped = false;

	public Timer(ITimerSink sink)
	{
		this.sink = sink;
		setDaemon(true);
	}
	public void setTimeout(int timeout)
	{
		this.timeout = timeout;
	}
	public void stopTimer()
	{
		stopped = true;
	}
	public void run()
	{
		Runnable tick = new Runnable()
		{
			public void run()
			{
				// Checked again on the event thread, so a tick queued before stopTimer does
				// nothing.
				if (!stopped)
					sink.timerEvent();
			}
		};
		while (!stopped)
		{
			try
			{
				// setTimeout must come before start(): the field starts at 0, and a negative value
				// makes sleep throw IllegalArgumentException.
				sleep(timeout);
			}
			catch (InterruptedException e)
			{
				// An interrupt only cuts the wait short; the loop re-checks stopped and queues no
				// tick this round.
				continue;
			}
			if (!stopped)
				UIFactory.invokeLater(tick);
		}
	}
}
