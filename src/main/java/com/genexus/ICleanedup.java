package com.genexus;

/**
 * Object registered with Application.addCleanup; cleanup() releases it when the application ends.
 */
public interface ICleanedup
{
	/**
	 * Called once for each registration, newest first, without the Application lock held.
	 */
	void cleanup();
}
