package com.genexus.util;

/**
 * Placeholder declaration (issue 4 gives its behaviour).
 */
public class FastVector extends java.util.Vector
{
	public FastVector()
	{
	}
	public FastVector(int capacity)
	{
		super(capacity);
	}
}
