package com.genexus.ui;

/**
 * A picture that no edit picture class supports for the field's type.
 */
public class InvalidPictureValue extends Exception
{
}
