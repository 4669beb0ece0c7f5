package com.genexus.ui;

import com.genexus.util.FastVector;

/**
 * Placeholder declaration (issue 4 gives its behaviour).
 */
public class GXComboBoxEnumerator implements java.util.Enumeration
{
	public GXComboBoxEnumerator(FastVector rows, int column)
	{
	}
	public boolean hasMoreElements()
	{
		return false;
	}
	public Object nextElement()
	{
		throw new java.util.NoSuchElementException();
	}
}
