package com.genexus.gxoffice;

/**
 * Placeholder declaration (issue 5 gives its behaviour).
 */
public class ExcelCells
{
	public void setText(String text)
	{
	}
	public void setNumber(double value)
	{
	}
	public void setDate(java.util.Date value)
	{
	}
}
