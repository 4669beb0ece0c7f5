package com.genexus.gxoffice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Spreadsheet document written with Apache POI. Open reads the file when it exists (otherwise a
 * new workbook is made: .xls files in the old binary format, any other name as .xlsx), Cells(row,
 * col) is 1-based on the first sheet, and Close writes the file. Open and Close return 0 on
 * success and -1 on failure.
 */
public class ExcelDoc
{
	private Workbook workbook;
	private Sheet sheet;
	private String fileName;
	private CellStyle dateStyle;

	public ExcelDoc()
	{
	}

	public short Open(String fileName)
	{
		this.fileName = fileName;
		try
		{
			File file = new File(fileName);
			// An existing empty file is treated as missing and gets a new workbook, whose format
			// is chosen by the name alone.
			if (file.exists() && file.length() > 0)
			{
				InputStream in = new FileInputStream(file);
				try
				{
					// WorkbookFactory finds the format from the content, not from the extension.
					workbook = WorkbookFactory.create(in);
				}
				finally
				{
					in.close();
				}
			}
			else if (fileName.toLowerCase().endsWith(".xls"))
				workbook = new HSSFWorkbook();
			else
				workbook = new XSSFWorkbook();
			// A workbook with no sheets gets one, so Cells always has a sheet to write to.
			sheet = workbook.getNumberOfSheets() > 0 ? workbook.getSheetAt(0) : workbook.createSheet();
			return 0;
		}
		catch (Exception e)
		{
			System.err.println("Can't open " + fileName + ": " + e);
			// After a failed Open, Close returns -1 and writes nothing.
			workbook = null;
			return -1;
		}
	}

	public ExcelCells Cells(int row, int col)
	{
		// Cells(1, 1) is A1, cell (0, 0) of the first sheet.
		return new ExcelCells(this, sheet, row - 1, col - 1);
	}

	CellStyle getDateStyle()
	{
		// One date style is made per workbook and shared by every date cell, rather than one new
		// style per cell.
		if (dateStyle == null)
		{
			dateStyle = workbook.createCellStyle();
			dateStyle.setDataFormat(workbook.getCreationHelper().createDataFormat().getFormat("yyyy-mm-dd"));
		}
		return dateStyle;
	}

	public short Close()
	{
		if (workbook == null)
			return -1;
		try
		{
			// This overwrites the file, including the one Open read.
			OutputStream out = new FileOutputStream(fileName);
			try
			{
				workbook.write(out);
			}
			finally
			{
				out.close();
				// The workbook is closed and dropped even when writing fails, so a second Close
				// returns -1.
				workbook.close();
				workbook = null;
			}
			return 0;
		}
		catch (Exception e)
		{
			System.err.println("Can't write " + fileName + ": " + e);
			return -1;
		}
	}
}
