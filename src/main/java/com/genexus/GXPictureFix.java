package com.genexus;

/**
 * Placeholder declaration (issue 4 gives its behaviour).
 */
public class GXPictureFix
{
	public GXPictureFix(String picture, int length)
	{
	}
	public String nullMask()
	{
		return "";
	}
	public String format(String s)
	{
		return s;
	}
	public int getPos(int p)
	{
		return -1;
	}
	public int getAnt(int p)
	{
		return -1;
	}
	public String space(String text, int start, int end)
	{
		return text;
	}
	public boolean isValid(char c, int p)
	{
		return false;
	}
	public char getCaret(char c, int p, StringBuffer buffer)
	{
		return c;
	}
}
