package com.genexus.internet;

import java.util.Vector;

/**
 * A list of strings read by position from 1 to getCount(), such as the values of a suggest list.
 */
public class StringCollection
{
	private Vector items = new Vector();

	public void add(String item)
	{
		items.addElement(item);
	}

	public int getCount()
	{
		return items.size();
	}

	/** Item i, counting from 1. */
	public String item(int i)
	{
		// item(0), or any i above getCount(), throws ArrayIndexOutOfBoundsException.
		return (String) items.elementAt(i - 1);
	}
}
