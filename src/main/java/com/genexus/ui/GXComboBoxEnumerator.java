package com.genexus.ui;

import com.genexus.util.FastVector;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Walks one column of a combo box's Object[2] rows: 0 the keys, 1 the descriptions.
 */
public class GXComboBoxEnumerator implements Enumeration
{
	private FastVector rows;
	private int column;
	private int next = 0;

	public GXComboBoxEnumerator(FastVector rows, int column)
	{
		this.rows = rows;
		this.column = column;
	}

	public boolean hasMoreElements()
	{
		return next < rows.size();
	}

	public Object nextElement()
	{
		if (next >= rows.size())
			throw new NoSuchElementException();
		// Each row must be an Object[] with more than column entries. The size is read on every
		// call, so rows added while walking are included.
		return ((Object[]) rows.elementAt(next++))[column];
	}
}
