package com.genexus.ui;

/**
 * Ends a grid load.
 */
public class GXLoadInterruptException extends Exception
{
}
