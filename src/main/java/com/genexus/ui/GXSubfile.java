/*
 * Shows rows from a load producer in a grid and either loads them all at once or loads them in
 * blocks as the user scrolls, searches or jumps to the end. A block load is started through
 * loadBlock or loadNRows. It runs on a LoadNRows or LoadRest thread, or inline when the loader
 * does not ask for a new thread. It then finishes in an end-of-load Runnable (EndLoad,
 * EndMoveDown, EndTrack or EndLoadRest) that moves the cursor and releases the locks. Two locks
 * are shared across these steps: loadMutex stops a second load from starting, and the workpanel
 * semaphore, tracked by hasPermit, is held from the loader run until the end step. The subfile
 * also sorts rows, exports them to Excel, tracks a search match, and reloads on a timer.
 */
package com.genexus.ui;

import com.genexus.uifactory.IAdjustmentEvent;
import com.genexus.uifactory.UIFactory;
import com.genexus.util.Comparer;
import com.genexus.util.Quicksort;

import java.util.Enumeration;

/**
 * Implements Comparer so Quicksort can order the rows, and ITimerSink so the periodic timer can
 * trigger reloads.
 */
public final class GXSubfile  extends GXSubfileBase implements Comparer, ITimerSink
{
	/**
	 * timerEvent reloads on every tick when triggering equals TRIGGER_ALWAYS; with any other value
	 * it reloads only while this grid owns focus.
	 */
	private final int TRIGGER_ALWAYS = 0, TRIGGER_WHENFOCUS = 1;
	/**
	 * Counts rows appended since the last reset; addElement already tests each appended row for a
	 * search match, so setSearchPoint starts scanning at this index instead of at row 0.
	 */
	protected int searchLoc=0;
	/**
	 * Held while sortColumn and sortAscending are set and Quicksort calls compare, so two sorts
	 * cannot mix their column and direction.
	 */
	private Object sortLock=new Object();
	private int sortColumn;
	private boolean sortAscending;
	private int triggering;
	/**
	 * The stat flag selects the mode: true loads every row in one pass through loadAll, false
	 * loads on request in blocks.
	 */
	public GXSubfile(ILoadProducer data, GXSubfileFlow flow, boolean stat, GXColumnDefinition[] columns, int rowsVisible, int gridRows, GXPanel pan, int x, int y, int w, int h, int borderWidth)
	{
		super(flow, columns, rowsVisible, gridRows, pan, x, y, w, h, borderWidth);
		this.loader = data;
		this.loadAll = stat;
	}
	@Override
	public void addElement(GXSubfileElement o)
	{
		// currentSearchPoint keeps only the first matching row, because of the null check; later
		// matches do not move it.
		super.addElement(o);
		searchLoc++;
		if (flow.getSearch(o) && currentSearchPoint==null)
			currentSearchPoint=new Integer(subfData.size()-1);
	}
	/**
	 * Both values must be cleared together, otherwise the next scan would skip rows or keep a
	 * stale match.
	 */
	protected void resetSearchPoint()
	{
		currentSearchPoint=null;
		searchLoc=0;
	}
	/**
	 * Writes from row 1, column 1, visible columns only.
	 */
	public synchronized com.genexus.gxoffice.ExcelDoc toExcel(String fileName)
	{
		return toExcel(fileName, 1);
	}
	public synchronized com.genexus.gxoffice.ExcelDoc toExcel(String fileName, int startRow)
	{
		return toExcel(fileName, startRow, 1);
	}
	public synchronized com.genexus.gxoffice.ExcelDoc toExcel(String fileName, int startRow,
			int startColumn)
	{
		return toExcel(fileName, startRow, startColumn, (byte)0);
	}
	/**
	 * For each row, each column's pair component first gets the conditional colour and the
	 * element's value through setColumn, then the value is written by its runtime type. If Open
	 * returns nonzero, no cells are written but the document is still closed and returned.
	 * Example: startColumn 3 with two visible columns writes to columns 3 and 4.
	 */
	public synchronized com.genexus.gxoffice.ExcelDoc toExcel(String fileName, int startRow,
			int startColumn, byte includeHiddenCols)
	{
		com.genexus.gxoffice.ExcelDoc excel = new com.genexus.gxoffice.ExcelDoc();
		if (excel.Open(fileName)==0)
		{
			// A start row or column of zero or less falls back to 1.
			int row = startRow>0 ? startRow : 1;
			int startCol = startColumn>0 ? startColumn : 1;
			int col;
			Enumeration en = elements();
			GXSubfileElement element;
			while (en.hasMoreElements())
			{
				element = (GXSubfileElement)en.nextElement();
				col = startCol;
				for (int i = 0; i<getColumns().length; i++)
				{
					GXColumna c = getColumns()[i];
					GUIObject comp = c.getPairComponent();
					if (c.isVisible() || includeHiddenCols!=0)
					{
						getFlow().setConditionalColor(comp, element);
						element.setColumn(comp.getGXComponent(), i);
						// Any component that is not a string or numeric type is treated as a date.
						if (comp instanceof GUIObjectString)
							excel.Cells(row, col).setText(((GUIObjectString)comp).getValue());
						else if (comp instanceof GUIObjectByte)
							excel.Cells(row, col).setNumber(((GUIObjectByte)comp).getValue());
						else if (comp instanceof GUIObjectShort)
							excel.Cells(row, col).setNumber(((GUIObjectShort)comp).getValue());
						else if (comp instanceof GUIObjectInt)
							excel.Cells(row, col).setNumber(((GUIObjectInt)comp).getValue());
						else if (comp instanceof GUIObjectLong)
							excel.Cells(row, col).setNumber(((GUIObjectLong)comp).getValue());
						else if (comp instanceof GUIObjectFloat)
							excel.Cells(row, col).setNumber(((GUIObjectFloat)comp).getValue());
						else if (comp instanceof GUIObjectDouble)
							excel.Cells(row, col).setNumber(((GUIObjectDouble)comp).getValue());
						else
							excel.Cells(row, col).setDate(((GUIObjectDate)comp).getValue());
						col++;
					}
				}
				row++;
			}
		}
		excel.Close();
		return excel;
	}
	/**
	 * The editor is hidden before the reorder and shown again after it, so it is not left over a
	 * row that has moved.
	 */
	public void sort(int column, boolean ascending)
	{
		hideEdit();
		synchronized(sortLock)
		{
			sortColumn=column;
			sortAscending=ascending;
			Quicksort.sort(subfData, this);
			// Each element's reference must equal its new index, because refreshLineValue uses the
			// reference to replace the element in subfData.
			for(int tRow=subfData.size()-1; tRow>=0; tRow--)
			{
				((GXSubfileElement)subfData.elementAt(tRow)).setReference(tRow);
			}
		}
		repaint();	//All we need to do is repaint.  The current cell will move,
					//but that will be no problem for the user.
		showEdit();
	}
	/**
	 * For a descending sort the operands are swapped rather than the result negated.
	 */
	public int compare(Object first, Object second) 
	{
		if (sortAscending)
			return ((GXSubfileElement)first).compareTo((GXSubfileElement)second, sortColumn);
		else
			return ((GXSubfileElement)second).compareTo((GXSubfileElement)first, sortColumn);
		
	}
	public void resetSubfileConditions()
	{
		flow.resetSubfileConditions();
	}
	public boolean isLoadAtStartup()
	{
		return flow.isLoadAtStartup();
	}
	/**
	 * When the move needs rows that are not loaded yet, this returns null. The mutex taken here is
	 * released later by EndMoveDown, once the rows arrive. Otherwise the mutex is taken and
	 * released around an immediate move.
	 */
	protected GXSubfileBase.DataPoint rowDown()
	{
		if (isMoveDownLoading(1))
		{
			loadMutex.getMutex();
			moveDownLoading(1);
			return null;
		}
		else
		{
			loadMutex.getMutex();
			DataPoint newDataPoint = moveDown(1);
			loadMutex.releaseMutex();
			return newDataPoint;
		}
	}
	/**
	 * Same as rowDown, but it moves by the scroll bar's block increment.
	 */
	protected GXSubfileBase.DataPoint pageDown()
	{
		if (isMoveDownLoading(vbarVert.getBlockIncrement()))
		{
			loadMutex.getMutex();
			moveDownLoading(vbarVert.getBlockIncrement());
			return null;
		}
		else
		{
			loadMutex.getMutex();
			DataPoint newDataPoint = moveDown(vbarVert.getBlockIncrement());
			loadMutex.releaseMutex();
			return newDataPoint;
		}
	}
	/**
	 * Takes the position, the row count and the selection flags when it is built, before loading,
	 * so that after loading it can move only as far as rows were actually added.
	 */
	class EndMoveDown implements Runnable
	{
		private int firstLine, currentRow, increment, selectFrom;
		private boolean selectRange, deselectAll;
		public EndMoveDown(int increment)
		{
			firstLine = currentDataPoint.firstLine;
			currentRow = getDataRows();
			this.increment = increment;
			selectRange = doSelectRange();
			selectFrom = currentDataPoint.getRow();
			deselectAll = doDeselectAll();
		}
		public void run()
		{
			if (UIFactory.isDisposed(parentWorkpanel.getIPanel()))
				return;
			// Example: the grid had 20 rows and the move was 10; if the load added 4 rows,
			// getDataRows is 24, so the cursor moves 4.
			int maxIncrement = getDataRows()-currentRow;
			int endIncrement = increment<maxIncrement ? increment : maxIncrement;
			firstLine+=endIncrement;
			DataPoint newDataPoint = new DataPoint(currentDataPoint.getRow()+endIncrement,
				currentDataPoint.col, firstLine, currentDataPoint.firstColumn );
			changeCurrentCell(newDataPoint);
			if (selectRange)
				selectRange(selectFrom, selectFrom+endIncrement);
			if (deselectAll && selectFrom!=currentDataPoint.row)
				deselectAll();
			m_Panel.setNormalCursor();
			loadMutex.releaseMutex();
			releaseWkpLock();
		}
	}
	/**
	 * Always loads one screenful of rows, whatever the increment.
	 */
	public synchronized void moveDownLoading(int increment)
	{
		m_Panel.setWaitCursor();
		setLoading(true);
		loadNRows(getVisibleRows(), false, new EndMoveDown(increment));
	}
	/**
	 * A background loader thread. It holds the workpanel lock while it pulls up to recordsToLoad
	 * rows through loader.next(). It then hands endLoad to the event thread, which releases the
	 * lock.
	 */
	static class LoadNRows extends Thread
	{
		private Runnable endLoad;
		private int recordsToLoad;
		private boolean isSearching;
		private final GXSubfile subfile;
		public LoadNRows(GXSubfile subfile, int recordsToLoad, boolean isSearching, Runnable endLoad)
		{
			this.subfile = subfile;
			this.recordsToLoad=recordsToLoad;
			this.isSearching=isSearching;
			this.endLoad=endLoad;
		}
		public void run()
		{
			if (UIFactory.isDisposed(subfile.parentWorkpanel.getIPanel()))
				return;
			try{subfile.acquireWkpLock();}catch (InterruptedException e){}
			int rows = recordsToLoad;
			while (rows>0 && subfile.loader.next()) --rows;
			// While searching, keep loading until a matching row shows up or the data ends
			if (isSearching && subfile.currentSearchPoint == null)
				while (subfile.currentSearchPoint == null && subfile.loader.next());
			
			subfile.setLoading(false);
			UIFactory.invokeInEventThread(subfile.m_Panel.getUIPeer(), endLoad);
		}
	}
	public boolean loaderEof()
	{
		return loader.isEof();
	}
	/**
	 * The workpanel permit and the loader thread are released before the timer is stopped.
	 */
	public void dispose()
	{
		super.dispose();
		stopThread();
		stop();
	}
	/**
	 * Pushes the selected element's value back into the current cell's component; a failure, such
	 * as there being no selected element, is ignored.
	 */
	public GXSubfileElement eventCleanup()
	{
		try
		{
			getSelectedElement().setColumn(rowCells[currentDataPoint.col].getGXComponent(), 
				currentDataPoint.col);
		}
		catch(Exception e){}
		paintRow(currentScreenPoint.row);
		return flow.getNewSubfileElement();
	}
	/**
	 * The inline path needs the loader to be a GXLoadProducerOnRequest. It refreshes the scroll
	 * bars, columns and screen, then runs endLoad on the calling thread.
	 */
	protected void loadNRows(int cant, boolean isSearching, Runnable endLoad)
	{
		if (loader.isLoadInNewThread())
		{
			new LoadNRows(this, cant, isSearching, endLoad).start();
		}
		else
		{
			try{acquireWkpLock();}catch (InterruptedException e){}
			resetSubfileConditions();
			((GXLoadProducerOnRequest)loader).setRecordsToLoad(cant);
			loader.run();
			setScrollBarValues();
			setVisibleColumns();
			repaint();
			flow.refreshScreen();
			releaseWkpLock();
			m_Panel.setNormalCursor();
			endLoad.run();
			loadMutex.releaseMutex();
			setLoading(false);
		}
	}	
	/**
	 * After the whole data set is loaded, puts the cursor on the last row with the last page in
	 * view. If a shift selection was active, it extends that selection to the last row.
	 */
	class EndLoadRest implements Runnable
	{
		private int selectFrom;
		private boolean selectRange, deselectAll;
		public EndLoadRest()
		{
			selectRange = doSelectRange();
			deselectAll = doDeselectAll();
			selectFrom = currentDataPoint.getRow();
		}
		public void run()
		{
			if (UIFactory.isDisposed(parentWorkpanel.getIPanel()))
				return;
			new EndLoad().run();
			// Example: with 50 rows and 10 visible, the cursor goes to row 49 and the first line
			// is 40.
			DataPoint newDataPoint = new GXSubfile.DataPoint(getDataRows()-1,
				currentDataPoint.col,
				getDataRows()-rowsVisible, currentDataPoint.firstColumn );
			changeCurrentCell(newDataPoint);
			if (selectRange)
				selectRange(selectFrom, (getDataRows()-1));
			if (deselectAll && selectFrom!=currentDataPoint.row)
				deselectAll();
		}
	}
	/**
	 * Drains the loader completely, then posts endLoad to the event thread.
	 */
	static class LoadRest extends Thread
	{
		private Runnable endLoad;
		private final GXSubfile subfile;
		public LoadRest(GXSubfile subfile, Runnable endLoad)
		{
			this.subfile = subfile;
			this.endLoad=endLoad;
		}
		public void run()
		{
			if (UIFactory.isDisposed(subfile.parentWorkpanel.getIPanel()))
				return;
			try{subfile.acquireWkpLock();}catch (InterruptedException e){}
			while (subfile.loader.next());
			subfile.setLoading(false);
			UIFactory.invokeInEventThread(subfile.m_Panel.getUIPeer(), endLoad);
		}
	}
	/**
	 * Without a separate thread, rows are loaded in chunks of 10000 until the loader reports EOF,
	 * and endLoad runs after each chunk.
	 */
	protected void loadRest(Runnable endLoad)
	{
		if (!loader.isLoadInNewThread())
		{
			while (!loader.isEof())
				loadNRows(10000, false, endLoad);
		}
		else
		{
			new LoadRest(this, endLoad).start();
		}
	}
	/**
	 * Returns null whenever rows remain, and also when another load already holds the mutex; in
	 * that case nothing starts. The cursor move happens later in EndLoadRest.
	 */
	public GXSubfileBase.DataPoint moveBottom()
	{
		if (!loader.isEof())
		{
			if (loadMutex.isAvailable())
			{
				loadMutex.getMutex();
				m_Panel.setWaitCursor();
				setLoading(true);
				loadRest(new EndLoadRest());
			}
		}
		else
			return super.moveBottom();
		return null;
	}
	/**
	 * Returns true when three things hold: the move leaves the screen, the new row plus a screen
	 * reaches the loaded row count, and the loader has more data. Example: 10 screen rows, screen
	 * row 9, data row 15, 25 rows loaded and a move of 1: 10>=10 and 26>=25, so it returns true.
	 */
	public boolean isMoveDownLoading(int increment)
	{
		if((increment + currentScreenPoint.getRow()>=getScreenRows())
				&& increment+currentDataPoint.getRow()+getScreenRows()>=getDataRows() 
				&& !loader.isEof())
			return true;
		return false;
	}
	protected ILoadProducer loader;
	/**
	 * The block size used while refreshKeep is true, so that the previous view is reloaded in one
	 * block.
	 */
	private int rowsToLoad;
	/**
	 * Set from refreshKeep() until endRefreshKeep runs. While set, the end-of-load steps restore
	 * the saved position instead of jumping to the top.
	 */
	private boolean refreshKeep = false;
	protected boolean isRefreshKeep(){return refreshKeep;}	
	private boolean loadAll ;
	/**
	 * Finishes a scroll-thumb drag that needed more rows, by placing the view at the dragged line.
	 */
	class EndTrack implements Runnable
	{
		private int firstLine;
		public EndTrack(int firstLine){this.firstLine = firstLine;}
		public void run()
		{
			if (UIFactory.isDisposed(parentWorkpanel.getIPanel()))
				return;
			setEndTrack(firstLine);
			try{releaseWkpLock();}catch (Exception e){}	
		}
	}
	private void setEndTrack(int firstLine)
	{
		hideEdit();
		track = true;
		// Clamps a track position past the last full page of the loaded data to that page (to row
		// 0 when fewer rows than a screen are loaded); an empty grid gives -1.
		if (firstLine > getSize() - getScreenRows())
			firstLine=Math.min(Math.max(0, getSize() - getScreenRows()), getSize() - 1);
		// The current row is set to the first line, so the top visible row becomes current.
		setCurrentPosition(new GXSubfile.DataPoint(firstLine, currentDataPoint.col,
			firstLine, currentDataPoint.firstColumn));
		// Loads the current cell's component from the selected element, so the editor shows that
		// row's value.
		if (getSelectedElement()!=null)
			getSelectedElement().setColumn(rowCells[currentDataPoint.col].getGXComponent(), currentDataPoint.col);								
		track = false;
	}	
	private boolean loadedFirstTime = true;
	private boolean isLoading = false;
	/**
	 * Clicks are blocked while loading. Each true call should be matched by a false call, since
	 * each call changes the workpanel busy count.
	 */
	protected void setLoading(boolean loading)
	{
		canClickSubfile = !loading;
		isLoading = loading;
		if (isLoading) 
			wkp.incBusy();
		else
			wkp.decBusy();		
	}
	public boolean isLoading(){return isLoading;}
	public boolean isLoadingNS(){return isLoading;}
	private boolean initialized = false;
	
	public void startup()
	{
		setVisibleColumns();
	}
	/**
	 * Does nothing while loading, when the reference is negative, or when no rows are loaded. The
	 * current cell is refreshed only when its component is a GXEdit.
	 */
	public void refreshLineValue(GXSubfileElement element)
	{
		if ((UIFactory.isDisposed(parentWorkpanel.getIPanel())))
			return;
		if (!isLoading() && element.getReference()>=0 && subfData.size()>0) 
		{		
			subfData.setElementAt(element, element.getReference());
			if (isLineVisible(element.getReference()))
			{
				paintRow(element.getReference()-currentDataPoint.firstLine);
				if (element.getReference() == currentDataPoint.row && rowCells[currentDataPoint.col].getGXComponent() instanceof GXEdit)
				{
					element.setColumn(rowCells[currentDataPoint.col].getGXComponent(), currentDataPoint.col);
				}
			}
		}
	}
	/**
	 * Same as refreshLineValue, except that the current cell is refreshed whatever its component
	 * type.
	 */
	public void refreshLineValueFEL(GXSubfileElement element)
	{
		if ((UIFactory.isDisposed(parentWorkpanel.getIPanel())))
			return;
		if (!isLoading() && element.getReference()>=0 && subfData.size()>0) 
		{		
			subfData.setElementAt(element, element.getReference());
			if (isLineVisible(element.getReference()))
			{
				paintRow(element.getReference()-currentDataPoint.firstLine);
				if (element.getReference() == currentDataPoint.row)
				{
					element.setColumn(rowCells[currentDataPoint.col].getGXComponent(), currentDataPoint.col);
				}
			}
		}
	}
	/**
	 * A negative current row with data returns the last row. A valid row first copies the edited
	 * cell back into the element through setField. Otherwise the flow supplies a new element.
	 */
	public GXSubfileElement getCurrentElement()
	{
		if (currentDataPoint.getRow()<0 && subfData.size()>0)
			return getElementAt(subfData.size()-1);
		else if (inValidRow())
		{
			getSelectedElement().setField(currentDataPoint.col, rowCells[currentDataPoint.col].getGXComponent());
			return getSelectedElement();
		}
		else
			return flow.getNewSubfileElement();
	}
	/**
	 * Same as getCurrentElement, but without copying the edited cell into the element.
	 */
	GXSubfileElement getCurrentElementNoSet()
	{
		if (currentDataPoint.getRow()<0 && subfData.size()>0)
			return getElementAt(subfData.size()-1);
		else if (inValidRow())
		{
			return getSelectedElement();
		}
		else
			return flow.getNewSubfileElement();
	}
	/**
	 * Releases the workpanel permit only if this subfile holds it, then stops the loader thread.
	 */
	public synchronized void stopThread()
	{
		try
		{
			if (hasPermit)
				releaseWkpLock();
		}
		catch(Exception e){}
		loader.stopThread();
	}
	private Timer timer;
	private int timeout;
	private boolean hasPermit = false;
	/**
	 * On the event dispatch thread it polls in 750 ms tries and pumps events between tries, so the
	 * UI keeps responding while another holder finishes. Other threads block until the permit is
	 * free.
	 */
	private void acquireWkpLock()
		throws InterruptedException
	{
		if (UIFactory.isEventDispatchThread(getUIPeer()))
			while (!wkp.getSemaphore().attempt(750))
				UIFactory.doEvents();
		else
			wkp.getSemaphore().acquire();
		hasPermit = true;
	}
	
	private void releaseWkpLock()
	{
        wkp.getSemaphore().release();
		hasPermit = false;
	}
	
	/**
	 * Runs a full load on the calling thread. It resets the view to the top unless refreshKeep is
	 * set. Then it either restores the kept position or moves to the search match, starts the
	 * timer and releases the lock.
	 */
	private void loadAll()
	{
		try{acquireWkpLock();}catch (InterruptedException e){}
		resetSubfileConditions();
		startLoad();
		loader.run();
		if (UIFactory.isDisposed(parentWorkpanel.getIPanel()))
			return;
		if (refreshKeep == false)
		{
			// The explicit repaint is needed only when the view was already at the top.
			boolean moved = currentDataPoint.firstLine !=0;
			setCurrentPosition(new GXSubfile.DataPoint(0,0,0,0));
			if (!moved)
				repaint();
		}
		resetSubfileConditions();
		setScrollBarValues();
		setVisibleColumns();
		repaint();
		if (!inRefreshWhileVariablesChange)
			flow.refreshScreen();
		resetSubfileConditions();
		if (refreshKeep)
			endRefreshKeep();
		else if (subfData.size()>0)
		{
			setSearchPoint();
			if (setFocusCalled)
				showEdit();
		}
		inRefreshWhileVariablesChange = false;
		startTimer();
		releaseWkpLock();
	}
	/**
	 * Does nothing while a load holds the mutex. Otherwise it stops the old loader thread, clears
	 * the grid, creates a fresh loader thread and loads the first block.
	 */
	private void loadOnRequest()
	{
		if (loadMutex.isAvailable())
		{
			resetSubfileConditions();
			stopThread();
			startLoad();
			loader.createThread();
			loadBlock();
		}
	}
	public synchronized void load()
	{
		loadedFirstTime = true;
		lastRow=-1;
		if (loadAll)
			loadAll();
		else
			loadOnRequest();
	}
	protected boolean getSearch()
	{
		if (flow instanceof GXSubfileFlowBase)
			return ((GXSubfileFlowBase)flow).getSearch();
		else
			return false;
	}
	protected void resetSearchConditions(boolean disableTimeout)
	{
		if (flow instanceof GXSubfileFlowBase)
			((GXSubfileFlowBase)flow).resetSearchConditions(disableTimeout);
	}
	/**
	 * A known match beyond the first line triggers one more block load in on-request mode before
	 * focus moves to it. Without a match, it scans the rows not yet checked.
	 */
	protected synchronized void setSearchPoint()
	{
		if (currentSearchPoint!=null)
		{
			if (!loadAll && currentSearchPoint.intValue()>currentDataPoint.getFirstLine())
				this.loadBlock();
			setColumnsVisibleLeft(0);
			setFocus(currentSearchPoint.intValue(), this.getFirstVisibleColumnLeft());
			if (inValidRow())
				getSelectedElement().setColumn(rowCells[currentDataPoint.col].getGXComponent(), 
					currentDataPoint.col);
		}
		else if (getSearch())
		{
			int tSize = getSize();
			GXSubfileElement aux;
			while (searchLoc<tSize)
			{
				aux = getElementAt(searchLoc);
				if (flow.getSearch(aux))
				{
					currentSearchPoint=new Integer(searchLoc);
					break;
				}
				searchLoc++;
			}
			// loadBlock passes the search flag, so the loader keeps reading until a match appears.
			// EndLoad then calls this method again.
			if (currentSearchPoint == null && loadMutex.isAvailable())
				this.loadBlock();
			if (currentSearchPoint!=null)
			{
				setColumnsVisibleLeft(0);
				setFocus(currentSearchPoint.intValue(), this.getFirstVisibleColumnLeft());
				if (inValidRow())
					getSelectedElement().setColumn(rowCells[currentDataPoint.col].getGXComponent(), 
						currentDataPoint.col);
			}
			else //Lo hago si sale del metodo porque no encontre nada.
				setScrollBarValues();
		}
		resetSearchConditions(false);
	}
	/**
	 * Must run before the loader produces rows. It empties the cells, the data, the selection and
	 * the search state, and marks the loader to start from its first record.
	 */
	public void startLoad()
	{
		hideEdit();
		for (int tRow=0; tRow<rowCells.length; tRow++)
			rowCells[tRow].Clear();
		subfData.removeAllElements();
		selectionCount = 0;
		loader.setFirst(true);
		resetSearchPoint();
		gridRowsUsed=0;
	}
	public void addRowVisible(GXSubfileElement o)
	{
	}
	/**
	 * The flag makes the end-of-load step repaint instead of calling flow.refreshScreen.
	 */
	public void refreshWhileVariablesChange()
	{
		inRefreshWhileVariablesChange = true;
		resetSearchConditions(true);
		flow.refresh();
		load();
	}
	public void refreshKeep()
	{
		if ((UIFactory.isDisposed(parentWorkpanel.getIPanel())))
			return;				
		inRefreshWhileVariablesChange = false;
		flow.refresh();
		newDataPoint = new DataPoint(currentDataPoint.getRow(), currentDataPoint.col, 
			currentDataPoint.firstLine, currentDataPoint.firstColumn );
		hideEdit();
		rowsToLoad = currentDataPoint.firstLine+getScreenRows()+2;
		refreshKeep = true;
		load();
	}
	/**
	 * Clamps the saved position to the reloaded data. Example: a saved row 40 with only 35 rows
	 * reloaded becomes row 34.
	 */
	public void endRefreshKeep()
	{
		if (newDataPoint.firstLine>=getDataRows())
			newDataPoint.firstLine = getDataRows() - getScreenRows() - 1;
		if (newDataPoint.getRow()>=getDataRows())
			newDataPoint = new DataPoint(getDataRows()-1, newDataPoint.getCol(), 
				newDataPoint.getFirstLine(), newDataPoint.getFirstColumn() );
		changeCurrentCell(newDataPoint);
		refreshKeep = false;
	}
	public void endLoad(boolean doAutoRefreshAndShowEdit)
	{
		if (doAutoRefreshAndShowEdit)
			flow.refreshScreen();
	}
	/**
	 * These overrides make the grid read-only for lines: lines cannot be added or deleted, but
	 * cell content can be cleared.
	 */
	protected void  deleteLine(){};
	protected void setSelectionDeleted(){};
	protected boolean canAddLines(){return false;}
	protected boolean canDelContent(){return true;}
	protected void addNewLine(){};
	protected void deleteNewLine(GXSubfileElement o){};
	public boolean shiftSelectsRange(){return true;}
	/**
	 * Finishes a block load. It resets or restores the position, refreshes the screen, releases
	 * loadMutex and then the workpanel lock, restarts the timer, and notifies the workpanel.
	 */
	class EndLoad implements Runnable
	{
		public void run()
		{
			if (UIFactory.isDisposed(parentWorkpanel.getIPanel()))
				return;
			if (refreshKeep == false)
			{
				boolean moved = currentDataPoint.firstLine !=0;
				GXSubfile.this.setCurrentPosition(new GXSubfile.DataPoint(0,0,0,GXSubfile.this.getFirstVisibleColumnLeft()));
				if (!moved)
					GXSubfile.this.repaint();
			}
			GXSubfile.this.setScrollBarValues();
			resetSubfileConditions();
			if (!inRefreshWhileVariablesChange)
				flow.refreshScreen();
			else
				GXSubfile.this.repaint();
			m_Panel.setNormalCursor();
			if (refreshKeep)
				endRefreshKeep();
			else
			{
				setSearchPoint();
				showEdit();
			}			
			loadMutex.releaseMutex();
			startTimer();
			releaseWkpLock();
			wkp.afterLoadEvent();
			inRefreshWhileVariablesChange = false;
			GXSubfile.this.repaint();
		}
	}
	/**
	 * Loads gridRows+2 rows normally, or rowsToLoad during a refreshKeep; it does nothing while
	 * another load holds the mutex.
	 */
	protected void loadBlock()
	{
		if (loadMutex.isAvailable())
		{
			loadMutex.getMutex();
			m_Panel.setWaitCursor();
			setLoading(true);
			loadNRows(refreshKeep ? rowsToLoad : gridRows+2, getSearch(), new EndLoad());
		}
	}
	public void setInitialized(boolean b) 
	{
		initialized = b;
	}
	public void adjustmentValueChanged(IAdjustmentEvent e)
	{
		// The event raised by scrolling done in code is swallowed once, and its flag is cleared
		// here.
		if (isManualScrolling)
		{
			isManualScrolling = false;
			return;
		}
		if (isLoading ())
			return; 
		switch (e.getAdjustmentType())
		{
			case 1 :
				hideEdit();
				moveTo(1, false, false);
				break;
			case 2 :
			case 601 :
				hideEdit();
				moveTo(3, false, false);
				break;
			case 3 :
				moveTo(4, false, false);
				break;
			case 4 :
				moveTo(2, false, false);
				break;
			case 5 :
			case 200 :	
			{
				int newValue = vbarVert.getValue();
				// Example: a value of 95 with 10 screen rows and 100 rows loaded needs 5 more
				// rows, which load before EndTrack places the view. At EOF the value is clamped to
				// the last page instead.
				if (newValue+getScreenRows()>=getDataRows())
				{
					if (!loader.isEof())
					{
						if (!isLoading ())
						{
							setLoading(true);
							loadNRows(newValue+getScreenRows()-getDataRows(), false, new EndTrack(newValue));
						}
						return;
					}
					else
						newValue = getDataRows() - getScreenRows();
				}
				setEndTrack(newValue);
				break;
			}
		}
	}
	/**
	 * Does nothing until setInitialized(true). The search is cleared before the flow refreshes,
	 * and then searched again.
	 */
	protected void autoRefresh()
	{
		if (initialized)
		{
			resetSearchPoint();	
			flow.autoRefresh(this, loadedFirstTime);
			setSearchPoint();
		}
	}
	/**
	 * The position saved by refreshKeep and restored by endRefreshKeep.
	 */
	private GXSubfileBase.DataPoint newDataPoint;

	/**
	 * Same as refreshWhileVariablesChange, except that the flag is cleared, so the end of the load
	 * refreshes the whole screen.
	 */
	public void refresh()
	{
		if (UIFactory.isDisposed(parentWorkpanel.getIPanel()))
			return;

		inRefreshWhileVariablesChange = false;
		resetSearchConditions(true);
		flow.refresh();
		load();
	}
	public void loadCommand() throws GXLoadInterruptException
	{
		loader.nextLoad();
	}
	/**
	 * The loader thread is stopped, and its permit released, before reloading. A disposed panel
	 * stops the timer instead.
	 */
	public void timerEvent()
	{	
		if ((triggering == TRIGGER_ALWAYS) || this.isFocusOwner())
		{
			this.stopThread();
			if (UIFactory.isDisposed(parentWorkpanel.getIPanel()))
			{
				this.stop();
				return;
			}
			this.load();
		}
	}
	private Timer getTimer()
	{
		if (timer == null)
			timer = new Timer(this);
		return timer;
	}
	/**
	 * Starts only a timer already created by a nonzero setTimeoutInterval, and only if it is not
	 * already running.
	 */
	public void startTimer()
	{
		if ((timer != null) && (!getTimer().isAlive()))
			getTimer().start();
	}
	public int getTimeoutInterval()
	{
		return timeout;
	}
	/**
	 * Converts seconds to milliseconds, so 30 becomes 30000. Zero leaves the timer untouched.
	 */
	public void setTimeoutInterval(int seconds)
	{
		timeout = seconds;
		if(seconds != 0)
			getTimer().setTimeout(seconds*1000);
	}
	/**
	 * Returns only after the timer thread has ended, so a later startTimer does not find it still
	 * alive.
	 */
	public void stop()
	{
		if (( timer == null) || ( !timer.isAlive())) 
			return;
		timer.stopTimer();
		timer.interrupt();
		
		while (timer.isAlive())
		{//Just to wait til the timer dies
			Thread.yield();									
		}
	}
	public void setTimeoutTriggering(int trig)
	{
		triggering = trig;
	}
}
