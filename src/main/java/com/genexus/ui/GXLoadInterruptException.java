package com.genexus.ui;

/**
 * Ends a Load event that runs on a load producer's thread: thrown by ILoadProducer.nextLoad() (the
 * Load command) when the grid no longer wants rows from it.
 */
public class GXLoadInterruptException extends Exception
{
	public GXLoadInterruptException()
	{
		// This is a checked exception, so code that runs the Load command must declare it or catch
		// it.
		super("Load interrupted");
	}
}
