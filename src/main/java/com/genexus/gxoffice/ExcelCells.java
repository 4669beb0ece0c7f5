/*
 * Each setter goes through getCell, which reuses the row and the cell when they exist, so writing
 * twice to a cell overwrites its value. setDate also applies the document's date style.
 */
package com.genexus.gxoffice;

import java.util.Date;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * One cell of an ExcelDoc (0-based here); the row and the cell are made when first written.
 */
public class ExcelCells
{
	private final ExcelDoc doc;
	private final Sheet sheet;
	private final int row, col;

	ExcelCells(ExcelDoc doc, Sheet sheet, int row, int col)
	{
		this.doc = doc;
		this.sheet = sheet;
		this.row = row;
		this.col = col;
	}

	private Cell getCell()
	{
		Row r = sheet.getRow(row);
		if (r == null)
			r = sheet.createRow(row);
		Cell c = r.getCell(col);
		if (c == null)
			c = r.createCell(col);
		return c;
	}

	public void setText(String text)
	{
		getCell().setCellValue(text);
	}

	public void setNumber(double value)
	{
		getCell().setCellValue(value);
	}

	public void setDate(Date value)
	{
		Cell c = getCell();
		c.setCellValue(value);
		// The date itself is stored as a number; the style shared by the document shows it as
		// yyyy-mm-dd.
		c.setCellStyle(doc.getDateStyle());
	}
}
