package com.genexus.ui;

/**
 * Load flag of a grid. It never blocks: getMutex marks a load as running, releaseMutex (from any
 * thread, usually the event thread once loading ends) marks it done, and taking or releasing it
 * twice changes nothing. Requests made while it is taken are dropped by the callers through
 * isAvailable().
 */
public class LoadMutex
{
	/**
	 * Volatile: set and cleared from different threads without a lock.
	 */
	private volatile boolean taken = false;

	public void getMutex()
	{
		taken = true;
	}
	public void releaseMutex()
	{
		taken = false;
	}
	public boolean isAvailable()
	{
		return !taken;
	}
}
