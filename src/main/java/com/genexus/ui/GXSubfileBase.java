package com.genexus.ui;

import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.IScrollbar;
import com.genexus.util.FastVector;
import java.util.Enumeration;

/**
 * Placeholder declaration (issue 5 gives its behaviour).
 */
public abstract class GXSubfileBase implements IGXSubfile
{
	protected GXSubfileFlow flow;
	protected Integer currentSearchPoint;
	protected FastVector subfData = new FastVector();
	protected LoadMutex loadMutex = new LoadMutex();
	protected IScrollbar vbarVert;
	protected DataPoint currentDataPoint;
	protected DataPoint currentScreenPoint;
	protected GXWorkpanel parentWorkpanel;
	protected GXWorkpanel wkp;
	protected IPanel m_Panel;
	protected GUIObject[] rowCells;
	protected int rowsVisible;
	protected int gridRows;
	protected int lastRow;
	protected int selectionCount;
	protected int gridRowsUsed;
	protected boolean track;
	protected boolean canClickSubfile;
	protected boolean inRefreshWhileVariablesChange;
	protected boolean setFocusCalled;
	protected boolean isManualScrolling;
	public GXSubfileBase(GXSubfileFlow flow, GXColumnDefinition[] columns, int rowsVisible, int gridRows, GXPanel panel, int x, int y, int width, int height, int borderWidth)
	{
		this.flow = flow;
		this.rowsVisible = rowsVisible;
		this.gridRows = gridRows;
	}
	public void addElement(GXSubfileElement element)
	{
	}
	public Enumeration elements()
	{
		return null;
	}
	public GXColumna[] getColumns()
	{
		return null;
	}
	public GXSubfileFlow getFlow()
	{
		return null;
	}
	protected void hideEdit()
	{
	}
	protected void showEdit()
	{
	}
	public void repaint()
	{
	}
	protected DataPoint moveDown(int increment)
	{
		return null;
	}
	public DataPoint moveBottom()
	{
		return null;
	}
	public int getDataRows()
	{
		return 0;
	}
	public int getScreenRows()
	{
		return 0;
	}
	public int getVisibleRows()
	{
		return 0;
	}
	public int getSize()
	{
		return 0;
	}
	protected boolean doSelectRange()
	{
		return false;
	}
	protected boolean doDeselectAll()
	{
		return false;
	}
	protected void selectRange(int from, int to)
	{
	}
	protected void deselectAll()
	{
	}
	public GXSubfileElement getSelectedElement()
	{
		return null;
	}
	public GXSubfileElement getElementAt(int row)
	{
		return null;
	}
	protected void paintRow(int row)
	{
	}
	protected void changeCurrentCell(DataPoint point)
	{
	}
	protected void setCurrentPosition(DataPoint point)
	{
	}
	protected void setScrollBarValues()
	{
	}
	protected void setVisibleColumns()
	{
	}
	protected boolean isLineVisible(int row)
	{
		return false;
	}
	protected boolean inValidRow()
	{
		return false;
	}
	public Object getUIPeer()
	{
		return null;
	}
	protected void setColumnsVisibleLeft(int left)
	{
	}
	protected int getFirstVisibleColumnLeft()
	{
		return 0;
	}
	public void setFocus(int row, int col)
	{
	}
	protected void moveTo(int kind, boolean shift, boolean ctrl)
	{
	}
	public boolean isFocusOwner()
	{
		return false;
	}
	public void dispose()
	{
	}
	public int getRowHeight()
	{
		return 0;
	}
	public int getLeftBorderSize()
	{
		return 0;
	}
	public int getWidthToCol(int col)
	{
		return 0;
	}
	public int getDataRow(int screenRow)
	{
		return 0;
	}
	public void setConditionalColor(GUIObject control, GXSubfileElement element)
	{
	}
	public boolean isCellSelectedAndNoaccepted(int row, int col)
	{
		return false;
	}
	public boolean isTracking()
	{
		return false;
	}
	public static class DataPoint
	{
		public int row;
		public int col;
		public int firstLine;
		public int firstColumn;

		public DataPoint(int row, int col, int firstLine, int firstColumn)
		{
			this.row = row;
			this.col = col;
			this.firstLine = firstLine;
			this.firstColumn = firstColumn;
		}

		public int getRow()
		{
			return row;
		}

		public int getCol()
		{
			return col;
		}

		public int getFirstLine()
		{
			return firstLine;
		}

		public int getFirstColumn()
		{
			return firstColumn;
		}
	}
}
