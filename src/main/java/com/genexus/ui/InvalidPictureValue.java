package com.genexus.ui;

/**
 * A picture that no edit mask supports.
 */
public class InvalidPictureValue extends Exception
{
	public InvalidPictureValue(String message)
	{
		super(message);
	}
}
