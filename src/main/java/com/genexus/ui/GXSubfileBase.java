package com.genexus.ui;

import com.genexus.uifactory.IFocusEvent;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IKeyCodes;
import com.genexus.uifactory.IKeyEvent;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IMouseEvent;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.IScrollbar;
import com.genexus.uifactory.ISubfile;
import com.genexus.uifactory.UIFactory;
import com.genexus.uifactory.IAdjustmentEvent;
import com.genexus.util.FastVector;

import java.awt.Rectangle;
import java.util.Enumeration;

/**
 * Grid engine under GXSubfile. The rows (subfData) are drawn by a toolkit peer (ISubfile) that asks
 * back through IGXSubfile; a title row and rowsVisible rows of the same height fill the grid's
 * height, with a left border cell for each row. The current cell is a DataPoint (data row, column,
 * first line shown and first column shown); the column's own control is placed over it to edit
 * the value (showEdit) and put away again (hideEdit), which stores the value back in the row.
 * Keys: up/down a row, page up/down a page, Ctrl+page down to the last row, left/right a column;
 * with Shift the rows passed over are selected. The mouse moves the current cell, a click on a
 * row's border cell selects or deselects the row, and a click on a title sorts by that column
 * (again: the other way). The vertical scroll bar steps like the keys and drags the top line.
 */
public abstract class GXSubfileBase implements IGXSubfile
{
	/**
	 * A grid position: data row, column, first line shown and first column shown.
	 */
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

	/** The peer draws a one-pixel line above the titles. */
	private static final int TOP_MARGIN = 1;

	protected GXSubfileFlow flow;
	protected Integer currentSearchPoint;
	protected FastVector subfData = new FastVector();
	protected LoadMutex loadMutex = new LoadMutex();
	protected IScrollbar vbarVert;
	protected DataPoint currentDataPoint = new DataPoint(0, 0, 0, 0);
	protected DataPoint currentScreenPoint = new DataPoint(0, 0, 0, 0);
	protected GXWorkpanel parentWorkpanel;
	protected GXWorkpanel wkp;
	protected IPanel m_Panel;
	/** The controls of the columns; the current column's is the edit over the current cell. */
	protected GUIObject[] rowCells;
	protected int rowsVisible;
	/** Rows loaded by one block (plus two) when loading on request. */
	protected int gridRows;
	/** The data row whose values the edit shows, -1 for none. */
	protected int lastRow = -1;
	protected int selectionCount;
	/** Rows added since the last load started. */
	protected int gridRowsUsed;
	protected boolean track;
	/**
	 * While false, grid keys are swallowed and clicks are ignored.
	 */
	protected boolean canClickSubfile = true;
	protected boolean inRefreshWhileVariablesChange;
	protected boolean setFocusCalled;
	/** Set where a toolkit reports the values the grid gives its bar as a move (SWT does not). */
	protected boolean isManualScrolling;

	private final GXColumna[] columns;
	private final ISubfile peer;
	private final GXPanel panel;
	private final int left, top, rowHeight, leftBorder;
	/** Width of the peer, without the scroll bar. */
	private final int width;
	private boolean shiftMove, ctrlMove;
	/**
	 * -1 while no edit is shown; showEdit and hideEdit use it as their guard.
	 */
	private int editCol = -1;
	/**
	 * -1 means no column is sorted yet, so the first title click sorts ascending.
	 */
	private int sortedColumn = -1;
	/** Focus gains minus losses of the grid and its edits. */
	private int focusCount;
	private boolean sortedAscending;

	public GXSubfileBase(GXSubfileFlow flow, GXColumnDefinition[] columnDefinitions, int rowsVisible, int gridRows,
			GXPanel pan, int x, int y, int w, int h, int borderWidth)
	{
		this.flow = flow;
		this.rowsVisible = rowsVisible;
		this.gridRows = gridRows;
		this.panel = pan;
		this.left = x;
		this.top = y;
		this.leftBorder = borderWidth;
		// The title row is as high as a data row.
		this.rowHeight = (h - TOP_MARGIN) / (rowsVisible + 1);
		columns = new GXColumna[columnDefinitions.length];
		rowCells = new GUIObject[columnDefinitions.length];
		for (int i = 0; i < columns.length; i++)
		{
			columns[i] = new GXColumna(columnDefinitions[i]);
			// rowCells holds the column controls themselves, so the edit writes into them.
			rowCells[i] = columns[i].getGUIObject();
		}
		wkp = parentWorkpanel = pan.getWorkpanel();
		m_Panel = pan.getIPanel();
		// The peer receives subfData itself, so it sees rows as they are added.
		peer = UIFactory.getSubfile(pan, columns, subfData, x, y, w, h, rowHeight, columns.length, this);
		vbarVert = UIFactory.getScrollbar(pan, peer, this);
		// Width is read from the peer, not taken from w; setCurrentPosition scrolls columns to fit
		// it.
		width = peer.getWidth();
		setVisibleColumns();
		// The copies the peer draws the cells with never show on the panel either.
		for (int i = 0; i < columns.length; i++)
			columns[i].getPairComponent().setVisible(0);

		GridListener listener = new GridListener();
		peer.addKeyListener(listener);
		peer.addMouseListener(listener);
		peer.addFocusListener(listener);
		for (int i = 0; i < rowCells.length; i++)
		{
			// Up, down and the page keys move rows even while an edit has the focus. Left and
			// right are left to the edit.
			rowCells[i].getIComponent().addKeyListener(listener);
			rowCells[i].getIComponent().addFocusListener(listener);
		}
		// A double-click on a row is an action of the grid for its work panel.
		peer.addActionListener(wkp);
		// No rows yet, nothing to scroll.
		vbarVert.setVisible(false);
	}

	public abstract void adjustmentValueChanged(IAdjustmentEvent e);
	public abstract boolean shiftSelectsRange();
	public abstract void sort(int column, boolean ascending);
	public abstract boolean loaderEof();

	public void addElement(GXSubfileElement element)
	{
		// The reference is the row's index at the moment it is added.
		element.setReference(subfData.size());
		subfData.addElement(element);
		gridRowsUsed++;
	}
	public Enumeration elements()
	{
		return subfData.elements();
	}
	public GXColumna[] getColumns()
	{
		return columns;
	}
	public GXSubfileFlow getFlow()
	{
		return flow;
	}

	// The edit over the current cell

	protected void showEdit()
	{
		// At most one edit at a time, and only on an existing row that is on screen.
		if (editCol >= 0 || !inValidRow() || !isLineVisible(currentDataPoint.row))
			return;
		int col = currentDataPoint.col;
		GUIObject edit = rowCells[col];
		// A column that does not accept input keeps no edit: the peer outlines the cell instead.
		if (!columns[col].isVisible() || !edit.isEnabled())
		{
			// Still repainted, so the peer draws the current cell's outline.
			paintRow(currentScreenPoint.row);
			return;
		}
		GXSubfileElement element = getSelectedElement();
		flow.setConditionalColor(edit, element);
		// The edit takes the row's value before it is shown; hideEdit writes it back.
		element.setColumn(edit.getGXComponent(), col);
		// lastRow lets hideEdit store into the row the value came from, even after the current row
		// has moved.
		lastRow = currentDataPoint.row;
		editCol = col;
		// Example: column at x 120, screen row 2, 20-pixel rows, top 50: x = left + 121, y = 50 +
		// 1 + 3 * 20 + 1 = 112, height 19. The edit sits just inside the cell lines.
		panel.setShape(edit.getIComponent(), left + getWidthToCol(col) + 1,
			top + TOP_MARGIN + (currentScreenPoint.row + 1) * rowHeight + 1,
			columns[col].getInternalWidth(), rowHeight - 1);
		edit.setVisible(1);
	}
	protected void hideEdit()
	{
		if (editCol < 0)
			return;
		GUIObject edit = rowCells[editCol];
		// A row that no longer exists gets no value back; the edit is hidden anyway.
		if (lastRow >= 0 && lastRow < subfData.size())
			getElementAt(lastRow).setField(editCol, edit.getGXComponent());
		edit.setVisible(0);
		editCol = -1;
	}

	// Painting

	public void repaint()
	{
		peer.paint();
	}
	protected void paintRow(int screenRow)
	{
		// Rows off screen are skipped. y counts the margin and the title row: with 20-pixel rows,
		// screen row 0 starts at 21.
		if (screenRow >= 0 && screenRow < rowsVisible)
			peer.paintClipped(new Rectangle(0, TOP_MARGIN + (screenRow + 1) * rowHeight, width, rowHeight));
	}
	/** Only the edit of the current cell is shown; the peer draws every other cell. */
	protected void setVisibleColumns()
	{
		// The edit of the current cell is left as it is.
		for (int i = 0; i < rowCells.length; i++)
			if (i != editCol)
				rowCells[i].setVisible(0);
	}
	protected void setScrollBarValues()
	{
		int rows = getDataRows();
		// While rows are still to come the bar reaches one screen further, so it can be scrolled
		// down into them.
		int maximum = loaderEof() ? rows : rows + rowsVisible;
		// Example: 30 rows, 10 visible, more to come gives a maximum of 40; when all are loaded it
		// is 30. The maximum is never below rowsVisible.
		vbarVert.setValues(currentDataPoint.firstLine, rowsVisible, 0, Math.max(maximum, rowsVisible));
		vbarVert.setBlockIncrement(rowsVisible);
		// Hidden while everything fits, e.g. 8 rows loaded of 10 visible.
		vbarVert.setVisible(maximum > rowsVisible);
	}

	// Moving

	protected DataPoint moveDown(int increment)
	{
		// With no rows lastData is -1. moveTo checks for a valid row first, so it never gets here
		// then.
		int lastData = getDataRows() - 1;
		int row = Math.min(currentDataPoint.row + increment, lastData);
		int firstLine = currentDataPoint.firstLine;
		// A page scrolls the lines along with the current row.
		if (increment > 1)
			firstLine += row - currentDataPoint.row;
		// Example: 25 rows, 10 visible: firstLine is at most 15, so the last page stays full.
		firstLine = Math.max(0, Math.min(firstLine, lastData - rowsVisible + 1));
		return new DataPoint(row, currentDataPoint.col, firstLine, currentDataPoint.firstColumn);
	}
	private DataPoint moveUp(int increment)
	{
		int row = Math.max(currentDataPoint.row - increment, 0);
		int firstLine = currentDataPoint.firstLine;
		if (increment > 1)
			firstLine -= currentDataPoint.row - row;
		// firstLine never goes below 0.
		return new DataPoint(row, currentDataPoint.col, Math.max(0, firstLine), currentDataPoint.firstColumn);
	}
	protected DataPoint rowDown()
	{
		return moveDown(1);
	}
	protected DataPoint pageDown()
	{
		return moveDown(vbarVert.getBlockIncrement());
	}
	public DataPoint moveBottom()
	{
		// Also reached with no rows (Ctrl+Page Down): the row is then -1, so no edit is shown.
		int lastData = getDataRows() - 1;
		return new DataPoint(lastData, currentDataPoint.col, Math.max(0, lastData - rowsVisible + 1),
			currentDataPoint.firstColumn);
	}
	/**
	 * Moves the current row: 1 a row down, 2 a page down, 3 a row up, 4 a page up. With shift the
	 * rows passed over are selected; without shift or ctrl the selection is dropped. A move that
	 * has to load rows first (GXSubfile) returns no point here and ends after the load.
	 */
	protected void moveTo(int kind, boolean shift, boolean ctrl)
	{
		shiftMove = shift;
		ctrlMove = ctrl;
		if (!inValidRow())
			return;
		int from = currentDataPoint.row;
		DataPoint newPoint;
		switch (kind)
		{
			case 1:
				newPoint = rowDown();
				break;
			case 2:
				newPoint = pageDown();
				break;
			case 3:
				newPoint = moveUp(1);
				break;
			case 4:
				newPoint = moveUp(vbarVert.getBlockIncrement());
				break;
			// Unknown kinds do nothing, and the selection is kept.
			default:
				return;
		}
		endMove(from, newPoint);
	}
	private void moveToBottom(boolean shift, boolean ctrl)
	{
		shiftMove = shift;
		ctrlMove = ctrl;
		int from = currentDataPoint.row;
		endMove(from, moveBottom());
	}
	private void endMove(int from, DataPoint newPoint)
	{
		// A null point changes nothing, including the selection.
		if (newPoint == null)
			return;
		changeCurrentCell(newPoint);
		// The selection is updated after the move. A plain move within the same row keeps the
		// selection.
		if (doSelectRange())
			selectRange(from, newPoint.row);
		else if (doDeselectAll() && from != newPoint.row)
			deselectAll();
	}
	private void moveColumn(int step)
	{
		int col = currentDataPoint.col + step;
		// Hidden columns are skipped. At either end, nothing changes.
		while (col >= 0 && col < columns.length && !columns[col].isVisible())
			col += step;
		if (col >= 0 && col < columns.length)
			changeCurrentCell(new DataPoint(currentDataPoint.row, col, currentDataPoint.firstLine,
				currentDataPoint.firstColumn));
	}
	protected void changeCurrentCell(DataPoint newPoint)
	{
		// Order matters: the value goes back into the old row before the position changes, and the
		// edit is rebuilt for the new cell afterwards.
		hideEdit();
		setCurrentPosition(newPoint);
		showEdit();
	}
	/**
	 * Sets the current cell and scrolls so it shows. Everything is repainted when the lines or
	 * columns shown change, otherwise only the old and the new current row.
	 */
	protected void setCurrentPosition(DataPoint newPoint)
	{
		int row = newPoint.row;
		int col = newPoint.col;
		int firstLine = newPoint.firstLine;
		// Scrolls only as far as needed. Example: 10 visible, firstLine 0, row 12 gives firstLine
		// 3.
		if (row >= 0 && row < firstLine)
			firstLine = row;
		if (row >= firstLine + rowsVisible)
			firstLine = row - rowsVisible + 1;
		firstLine = Math.max(0, firstLine);
		int firstColumn = Math.min(Math.max(0, newPoint.firstColumn), col);
		// Drops columns off the left until the current column fits in width, but never past it; a
		// column wider than the grid shows from its left edge.
		while (firstColumn < col && getWidthToCol(col, firstColumn) + columns[col].getInternalWidth() > width)
			firstColumn++;
		boolean scrolled = firstLine != currentDataPoint.firstLine || firstColumn != currentDataPoint.firstColumn;
		int oldScreenRow = currentScreenPoint.row;
		currentDataPoint = new DataPoint(row, col, firstLine, firstColumn);
		// The screen row is relative to the first line shown; the screen point's firstLine is
		// always 0.
		currentScreenPoint = new DataPoint(row - firstLine, col, 0, firstColumn);
		if (scrolled)
			repaint();
		else
		{
			paintRow(oldScreenRow);
			paintRow(currentScreenPoint.row);
		}
		// Runs on every move, so the bar follows both keys and clicks.
		setScrollBarValues();
	}
	protected void setColumnsVisibleLeft(int col)
	{
		if (col != currentDataPoint.firstColumn)
		{
			// The edit's place depends on the first column shown, so it is hidden; it is not shown
			// again here.
			hideEdit();
			currentDataPoint = new DataPoint(currentDataPoint.row, currentDataPoint.col, currentDataPoint.firstLine, col);
			repaint();
		}
	}
	/** The first visible column from the first column shown. */
	protected int getFirstVisibleColumnLeft()
	{
		for (int i = currentDataPoint.firstColumn; i < columns.length; i++)
			if (columns[i].isVisible())
				return i;
		// If no column is visible from there, the first column shown is returned.
		return currentDataPoint.firstColumn;
	}
	/**
	 * Makes the cell current (a search hit); the keyboard focus stays where it is, e.g. in the
	 * field the user types the search in.
	 */
	public void setFocus(int row, int col)
	{
		setFocusCalled = true;
		changeCurrentCell(new DataPoint(row, col, currentDataPoint.firstLine, currentDataPoint.firstColumn));
	}
	/** Whether the grid or one of its edits has the keyboard focus. */
	public boolean isFocusOwner()
	{
		return focusCount > 0;
	}

	// Selection

	protected boolean doSelectRange()
	{
		return shiftMove && shiftSelectsRange();
	}
	protected boolean doDeselectAll()
	{
		// Ctrl alone keeps the selection, and so does shift, even when shift does not select a
		// range.
		return !shiftMove && !ctrlMove;
	}
	protected void selectRange(int from, int to)
	{
		int size = subfData.size();
		// Works in either direction and is clipped to existing rows. Example: from 7 to 3 selects
		// rows 3 to 7.
		for (int i = Math.max(0, Math.min(from, to)); i <= Math.max(from, to) && i < size; i++)
			setSelected(getElementAt(i), true);
		repaint();
	}
	protected void deselectAll()
	{
		for (int i = subfData.size() - 1; i >= 0; i--)
			setSelected(getElementAt(i), false);
		selectionCount = 0;
		repaint();
	}
	private void setSelected(GXSubfileElement element, boolean selected)
	{
		// Only real changes count, so selectionCount matches the rows selected.
		if (element.isSelected() != selected)
		{
			element.setSelected(selected);
			selectionCount += selected ? 1 : -1;
		}
	}
	/** The row of the current cell, null when there is none. */
	public GXSubfileElement getSelectedElement()
	{
		return inValidRow() ? getElementAt(currentDataPoint.row) : null;
	}

	// Sizes and rows

	public GXSubfileElement getElementAt(int row)
	{
		return (GXSubfileElement)subfData.elementAt(row);
	}
	public int getDataRows()
	{
		return subfData.size();
	}
	public int getScreenRows()
	{
		return rowsVisible;
	}
	public int getVisibleRows()
	{
		return rowsVisible;
	}
	public int getSize()
	{
		return subfData.size();
	}
	protected boolean isLineVisible(int row)
	{
		// Example: firstLine 5 with 10 visible shows rows 5 to 14.
		return row >= currentDataPoint.firstLine && row < currentDataPoint.firstLine + rowsVisible;
	}
	protected boolean inValidRow()
	{
		return currentDataPoint.row >= 0 && currentDataPoint.row < subfData.size();
	}
	public Object getUIPeer()
	{
		return peer.getUIPeer();
	}
	public int getRowHeight()
	{
		return rowHeight;
	}
	public int getLeftBorderSize()
	{
		return leftBorder;
	}
	/** x of the column, the columns left of the first one shown lying off to the left. */
	public int getWidthToCol(int col)
	{
		return getWidthToCol(col, currentDataPoint.firstColumn);
	}
	/**
	 * Hidden columns add nothing. Example: border 10, widths of 50, firstColumn 2: column 3 is at
	 * 60 and column 0 at -90.
	 */
	private int getWidthToCol(int col, int firstColumn)
	{
		int x = leftBorder;
		for (int i = firstColumn; i < col; i++)
			if (columns[i].isVisible())
				x += columns[i].getInternalWidth();
		for (int i = col; i < firstColumn; i++)
			if (columns[i].isVisible())
				x -= columns[i].getInternalWidth();
		return x;
	}
	public int getDataRow(int screenRow)
	{
		// The result can be past the last row; callers check it against the size.
		return currentDataPoint.firstLine + screenRow;
	}
	public void setConditionalColor(GUIObject control, GXSubfileElement element)
	{
		flow.setConditionalColor(control, element);
	}
	/** The current cell of a column that takes no input: it has no edit, so it gets an outline. */
	public boolean isCellSelectedAndNoaccepted(int row, int col)
	{
		return row == currentDataPoint.row && col == currentDataPoint.col && !rowCells[col].isEnabled();
	}
	public boolean isTracking()
	{
		return track;
	}
	/** The grid is done with: nothing waits for its load any more and its rows are dropped. */
	public void dispose()
	{
		// The edit's value is not stored back, since the rows are dropped.
		editCol = -1;
		// Released before the rows go, so nothing stays blocked on the load.
		loadMutex.releaseMutex();
		subfData.removeAllElements();
		selectionCount = 0;
	}

	/**
	 * Keys and focus of the grid and of its edits, mouse of the grid.
	 */
	private class GridListener implements IKeyListener, IMouseListener, IFocusListener
	{
		public void focusGained(IFocusEvent e)
		{
			focusCount++;
		}
		public void focusLost(IFocusEvent e)
		{
			// Never goes below zero, even when a loss arrives without its gain.
			focusCount = Math.max(0, focusCount - 1);
		}
		public void keyPressed(IKeyEvent e)
		{
			IKeyCodes keys = UIFactory.getKeyCodes();
			int code = e.getKeyCode();
			boolean onGrid = peer.isEventSource(e.getSource());
			// Left and right count only on the grid itself; in an edit they stay with the edit.
			if (!(keys.isDown(code) || keys.isUp(code) || keys.isPageDown(code) || keys.isPageUp(code)
					|| (onGrid && (keys.isLeft(code) || keys.isRight(code)))))
				return;
			// Consumed even while rows load, so the edit does not act on the key either.
			e.consume();
			// Nothing moves while rows load.
			if (!canClickSubfile)
				return;
			setFocusCalled = true;
			boolean shift = e.isShiftDown(), ctrl = e.isControlDown();
			// Ctrl+Page Down passes ctrl as false, so without shift the jump drops the selection
			// like a plain move.
			if (keys.isDown(code))
				moveTo(1, shift, ctrl);
			else if (keys.isPageDown(code) && ctrl)
				moveToBottom(shift, false);
			else if (keys.isPageDown(code))
				moveTo(2, shift, ctrl);
			else if (keys.isUp(code))
				moveTo(3, shift, ctrl);
			else if (keys.isPageUp(code))
				moveTo(4, shift, ctrl);
			else
				moveColumn(keys.isLeft(code) ? -1 : 1);
		}
		public void keyTyped(IKeyEvent e)
		{
		}
		public void keyReleased(IKeyEvent e)
		{
		}
		public void mousePressed(IMouseEvent e)
		{
			if (!canClickSubfile)
				return;
			setFocusCalled = true;
			// Example with 20-pixel rows: y 15 gives (15 - 1) / 20 - 1 = -1, the title row; y 21
			// gives 0, the first row.
			int screenRow = (e.getY() - TOP_MARGIN) / rowHeight - 1;
			int col = columnAt(e.getX());
			if (screenRow < 0)
			{
				// A title: sort by it, the other way when it was the last one sorted.
				if (col >= 0)
				{
					sortedAscending = col != sortedColumn || !sortedAscending;
					sortedColumn = col;
					sort(col, sortedAscending);
				}
				return;
			}
			int row = getDataRow(screenRow);
			// Clicks below the last screen row or past the loaded rows do nothing.
			if (screenRow >= rowsVisible || row >= subfData.size())
				return;
			// A click on the border cell toggles that row only; the current cell and the other
			// selections stay.
			if (e.getX() < leftBorder)
			{
				setSelected(getElementAt(row), !getElementAt(row).isSelected());
				paintRow(screenRow);
				return;
			}
			int from = currentDataPoint.row;
			// A click is a plain move, so it drops the selection when the row changes.
			shiftMove = ctrlMove = false;
			// A click outside every column keeps the current column.
			endMove(from, new DataPoint(row, col >= 0 ? col : currentDataPoint.col, currentDataPoint.firstLine,
				currentDataPoint.firstColumn));
			// The focus goes to the grid itself, not to the edit.
			peer.requestFocus();
		}
		private int columnAt(int x)
		{
			// Hits are tested against shown positions, after horizontal scrolling.
			for (int i = 0; i < columns.length; i++)
				if (columns[i].isVisible() && x >= getWidthToCol(i) && x < getWidthToCol(i) + columns[i].getInternalWidth())
					return i;
			return -1;
		}
		public void mouseClicked(IMouseEvent e)
		{
		}
		public void mouseEntered(IMouseEvent e)
		{
		}
		public void mouseExited(IMouseEvent e)
		{
		}
		public void mouseReleased(IMouseEvent e)
		{
		}
	}
}
