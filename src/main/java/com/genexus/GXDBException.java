package com.genexus;

/** Database failure of the application server; the message is the driver's. */
public class GXDBException extends Exception
{
	/**
	 * Checked, unlike GXRuntimeException, so callers must catch or declare it.
	 */
	public GXDBException(String message)
	{
		super(message);
	}
}
