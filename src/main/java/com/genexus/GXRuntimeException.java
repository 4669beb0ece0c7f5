package com.genexus;

/** Failure of a server object call (such as a data store statement); the message tells the cause. */
public class GXRuntimeException extends RuntimeException
{
	public GXRuntimeException(String message)
	{
		// Unchecked, so it passes through methods that declare no exceptions, such as execute_r.
		super(message);
	}
}
