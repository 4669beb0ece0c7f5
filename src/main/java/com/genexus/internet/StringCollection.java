package com.genexus.internet;

/**
 * Placeholder declaration (issue 4 gives its behaviour).
 */
public class StringCollection
{
	public int getCount()
	{
		return 0;
	}
	public String item(int index)
	{
		return "";
	}
}
