package com.genexus.ui;

/**
 * Binary semaphore of a work panel: one permit, not owned by a thread, so any thread may release
 * it, and releasing a free permit leaves it free (it never holds more than one).
 */
public class WorkpanelSemaphore
{
	private boolean available = true;

	public synchronized void acquire() throws InterruptedException
	{
		while (!available)
			wait();
		available = false;
	}
	public synchronized boolean attempt(long msecs) throws InterruptedException
	{
		// end stays fixed, so an early wake-up shortens the remaining wait instead of restarting
		// it.
		long end = System.currentTimeMillis() + msecs;
		long left = msecs;
		// With msecs of zero or less there is no wait: the permit is taken only if it is free now.
		while (!available && left > 0)
		{
			wait(left);
			left = end - System.currentTimeMillis();
		}
		if (!available)
			return false;
		available = false;
		return true;
	}
	public synchronized void release()
	{
		// notifyAll, because waiters in acquire and attempt share this monitor.
		available = true;
		notifyAll();
	}
}
