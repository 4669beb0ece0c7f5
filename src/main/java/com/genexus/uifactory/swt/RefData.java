package com.genexus.uifactory.swt;

/**
 * Entry of SWTUtil's colour and font tables: the shared resource and how many callers hold it.
 * The first holder is the one that creates the entry.
 */
public class RefData
{
	private Object value;
	/**
	 * The count starts at 1 for the creator; countIsZero also holds below zero.
	 */
	private int count = 1;

	public RefData(Object value)
	{
		this.value = value;
	}

	public Object getValue()
	{
		return value;
	}

	public int getCount()
	{
		return count;
	}

	public void incCount()
	{
		count++;
	}

	public void decCount()
	{
		count--;
	}

	public boolean countIsZero()
	{
		return count <= 0;
	}
}
