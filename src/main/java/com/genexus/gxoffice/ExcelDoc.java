package com.genexus.gxoffice;

/**
 * Placeholder declaration (issue 5 gives its behaviour).
 */
public class ExcelDoc
{
	public ExcelDoc()
	{
	}
	public short Open(String fileName)
	{
		return 0;
	}
	public ExcelCells Cells(int row, int col)
	{
		return new ExcelCells();
	}
	public short Close()
	{
		return 0;
	}
}
