/*
 * Forwards Vector-style calls one-to-one to a private ArrayList, without the locking Vector adds;
 * indexes follow the list's rules, so an index out of range throws IndexOutOfBoundsException.
 */
package com.genexus.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

/**
 * An unsynchronized Vector: the rows of combo boxes and grids, used from the UI thread only.
 */
public class FastVector
{
	private ArrayList list;

	public FastVector()
	{
		list = new ArrayList();
	}

	public FastVector(int initialCapacity)
	{
		list = new ArrayList(initialCapacity);
	}

	public void addElement(Object obj)
	{
		list.add(obj);
	}

	public Object elementAt(int index)
	{
		return list.get(index);
	}

	public Enumeration elements()
	{
		// The enumeration walks the live list, so changing the vector while it is being read makes
		// it fail.
		return Collections.enumeration(list);
	}

	public void insertElementAt(Object obj, int index)
	{
		list.add(index, obj);
	}

	public void removeElementAt(int index)
	{
		list.remove(index);
	}

	public int size()
	{
		return list.size();
	}

	public void setElementAt(Object obj, int index)
	{
		list.set(index, obj);
	}

	public void removeAllElements()
	{
		list.clear();
	}
}
