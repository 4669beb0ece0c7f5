/*
 * Opens a GridWindow per test and drives its grid by sending SWT key, mouse, paint and scroll bar
 * events straight to the grid's canvas and slider, then dispatching the queue on the test thread.
 * It checks loading all at once or in blocks, on the event thread or another thread, as well as
 * the busy count, the painted pixels, navigation and selection. It also covers sorting, search,
 * refresh, timed reloads, double clicks and export to Excel. open keeps the window in a field that
 * close disposes after each test, and waitFor polls for results that need several rounds of
 * events.
 */
package com.genexus.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.genexus.uifactory.swt.SWTScrollbar;
import com.genexus.uifactory.swt.SWTUIFactory;

import java.io.File;
import java.io.FileInputStream;
import java.util.function.BooleanSupplier;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Slider;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The grid of a window (GXSubfile drawn by SWTSubfile) on GTK SWT; the test thread runs the
 * events. Rows are 20 pixels high under a title row of 20 and a one-pixel line; the columns start
 * after a left border of 20 at x 20, 60, 160, 230, 310 and 370. Ten rows show; a block on request
 * is 12.
 */
class GridTest
{
	/**
	 * The window of the running test; a test that calls close itself may open a second one in this
	 * same field.
	 */
	private GridWindow window;

	@AfterEach
	void close()
	{
		// The null check lets a test close its first window early without the later AfterEach call
		// closing it twice.
		if (window != null)
		{
			window.grid.dispose();
			window.cleanup();
			// Dispatching after cleanup lets the disposal events run before the next test opens
			// its window.
			runEvents();
			window = null;
		}
	}

	private static void runEvents()
	{
		Display display = SWTUIFactory.getDisplay();
		// readAndDispatch returns false once the queue is empty, so this drains all pending events
		// without blocking.
		while (display.readAndDispatch())
			;
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// The deadline is ten seconds; the final assertion fails the test if the condition never
		// turned true, and events are dispatched between checks so work posted to the event thread
		// can go on.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
		{
			runEvents();
			Thread.sleep(5);
		}
		assertTrue(condition.getAsBoolean());
	}

	private GridWindow open(boolean loadAll, boolean newThread, int count, int timeout) throws InterruptedException
	{
		return open(loadAll, newThread, count, timeout, null);
	}

	private GridWindow open(boolean loadAll, boolean newThread, int count, int timeout, String photo) throws InterruptedException
	{
		window = new GridWindow(loadAll, newThread, count, timeout, photo);
		window.execute();
		// On a load on request this waits for the first afterLoad; a window that loads everything
		// skips the wait.
		waitFor(() -> window.afterLoads > 0 || loadAll);
		runEvents();
		return window;
	}

	private Canvas canvas()
	{
		return (Canvas)window.grid.getUIPeer();
	}

	private void key(int keyCode, int stateMask)
	{
		Event e = new Event();
		e.keyCode = keyCode;
		e.stateMask = stateMask;
		e.doit = true;
		// Events are sent to the grid's canvas, its UI peer, and not through the operating system,
		// so no real focus or pointer is needed.
		canvas().notifyListeners(SWT.KeyDown, e);
		runEvents();
	}

	private void mouse(int type, int x, int y)
	{
		Event e = new Event();
		e.x = x;
		e.y = y;
		e.button = 1;
		e.count = type == SWT.MouseDoubleClick ? 2 : 1;
		canvas().notifyListeners(type, e);
		runEvents();
	}

	private int row()
	{
		return window.grid.currentDataPoint.getRow();
	}

	private String name(int row)
	{
		return ((GridWindow.Row)window.grid.getElementAt(row)).name;
	}

	@Test
	void loadsAllAtOnceOrOnRequest() throws Exception
	{
		open(true, false, 40, 0);
		assertEquals(40, window.grid.getDataRows());
		assertTrue(window.grid.loaderEof());
		close();

		open(false, false, 10020, 0);
		// Loaded on request, only the first block of 12 rows comes in, so the loader is not at its
		// end.
		assertEquals(12, window.grid.getDataRows());
		assertFalse(window.grid.loaderEof());
		assertEquals(1, window.afterLoads);
		assertTrue(window.screens > 0);
		// To the bottom: the rest comes in blocks of 10000, each ending the load (the busy count
		// stops at 0).
		key(SWT.PAGE_DOWN, SWT.CTRL);
		// 10020 rows end at index 10019. After the 12 rows, blocks of 10000 bring 10012 and then
		// the last 8 rows, which is two more afterLoads on top of the first.
		assertEquals(10019, row());
		assertEquals(3, window.afterLoads);
		assertTrue(window.canCleanup());
	}

	@Test
	@SuppressWarnings("deprecation")
	void theEventThreadAndALoadingThreadChangeTheBusyCountAtOnce() throws Exception
	{
		open(true, false, 40, 0);
		window.incBusy();
		boolean[] done = new boolean[1];
		Thread loading = new Thread(() -> { window.decBusy(); done[0] = true; });
		loading.start();
		// The loading thread waits for the event thread to set the cursor; then the event thread
		// counts a task. A deadlock is broken after 5 seconds by stopping the loading thread.
		while (loading.getState() != Thread.State.WAITING)
			Thread.sleep(5);
		Thread watchdog = new Thread(() -> { try { Thread.sleep(5000); loading.stop(); } catch (InterruptedException e) { } });
		watchdog.setDaemon(true);
		watchdog.start();
		window.incBusy();
		waitFor(() -> !loading.isAlive());
		watchdog.interrupt();
		assertTrue(done[0]);
		// After inc, inc, dec the count is still one, so cleanup is refused and the shell keeps
		// the wait cursor.
		assertFalse(window.canCleanup());
		assertSame(SWTUIFactory.WaitCursor, ((Shell)window.getFrame().getUIPeer()).getCursor());
		window.decBusy();
	}

	@Test
	void paintsTitlesCellsMarksConditionalColoursAndImages(@TempDir File dir) throws Exception
	{
		open(false, false, 40, 0, greenPhoto(dir));
		// Row 2 is selected so its gray can be checked below.
		window.grid.selectRange(2, 2);
		// GTK puts the painted grid on the screen a little later.
		long end = System.currentTimeMillis() + 300;
		while (System.currentTimeMillis() < end)
			runEvents();
		Display display = SWTUIFactory.getDisplay();
		// The height 221 is the title row of 20, its one-pixel line and ten rows of 20; row i then
		// spans y from 21 + 20 * i, so row 1 starts at 41 and row 2 at 61.
		Image image = new Image(display, 384, 221);
		GC gc = new GC(display);
		Point at = canvas().toDisplay(0, 0);
		gc.copyArea(image, at.x, at.y);
		gc.dispose();
		ImageData data = image.getImageData();
		image.dispose();
		// A point in the title row, inside the second column.
		assertEquals(new RGB(0, 0, 128), rgb(data, 150, 15));
		// Row 1 is deleted: an X over its border cell.
		assertTrue(rgb(data, 10, 51).red < 40);
		assertTrue(rgb(data, 10, 71).red > 100);
		// Row 2 is selected: its cells and its border cell are gray.
		assertEquals(new RGB(128, 128, 128), rgb(data, 150, 75));
		assertEquals(new RGB(128, 128, 128), rgb(data, 10, 75));
		assertEquals(new RGB(255, 255, 255), rgb(data, 150, 95));
		// Negative amounts (row 1) are red, the others are not.
		assertTrue(hasRed(data, 41), "red amount");
		assertFalse(hasRed(data, 61), "black amount");
		// Row 0 has the photo (in the middle of its cell), row 1 none.
		assertEquals(new RGB(0, 255, 0), rgb(data, 370 + 7, 21 + 10));
		assertEquals(new RGB(255, 255, 255), rgb(data, 370 + 7, 41 + 10));
	}

	@Test
	void aGridResizedLargerPaintsTheAreaItGained() throws Exception
	{
		open(true, false, 40, 0);
		Point size = canvas().getSize();
		// The image is 40 pixels taller than the canvas so that it has room for the area the grid
		// gains.
		Image image = new Image(SWTUIFactory.getDisplay(), size.x, size.y + 40);
		GC gc = new GC(image);
		Event e = new Event();
		e.gc = gc;
		e.width = size.x;
		e.height = size.y + 40;
		canvas().notifyListeners(SWT.Paint, e);
		// The canvas grows only after a first paint at the old size, and the red fill then marks
		// any pixel the second paint leaves alone.
		canvas().setSize(size.x, size.y + 40);
		gc.setBackground(SWTUIFactory.getDisplay().getSystemColor(SWT.COLOR_RED));
		gc.fillRectangle(0, 0, size.x, size.y + 40);
		canvas().notifyListeners(SWT.Paint, e);
		gc.dispose();
		ImageData data = image.getImageData();
		image.dispose();
		// A point 20 pixels below the old bottom, inside the gained strip.
		assertEquals(new RGB(192, 192, 192), rgb(data, 10, size.y + 20), "the area below the rows is light gray");
	}

	/** A green picture, 4 by 4. */
	private static String greenPhoto(File dir)
	{
		File photo = new File(dir, "photo.png");
		ImageLoader loader = new ImageLoader();
		// With a 24-bit direct palette whose masks are red 0xff0000, green 0xff00 and blue 0xff,
		// the pixel value 0xff00 is pure green.
		ImageData green = new ImageData(4, 4, 24, new PaletteData(0xff0000, 0xff00, 0xff));
		for (int x = 0; x < 4; x++)
			for (int y = 0; y < 4; y++)
				green.setPixel(x, y, 0xff00);
		loader.data = new ImageData[] {green};
		loader.save(photo.getPath(), SWT.IMAGE_PNG);
		return photo.getPath();
	}

	private static RGB rgb(ImageData data, int x, int y)
	{
		// The palette turns the raw pixel value into an RGB, whatever the depth of the copied
		// image.
		return data.palette.getRGB(data.getPixel(x, y));
	}

	private static boolean hasRed(ImageData data, int top)
	{
		// Scans x from 231 to 309 and y from top + 1 to top + 19, the inside of one cell of the
		// column from 230 to 310, which skips its left border and its top line.
		for (int x = 231; x < 310; x++)
			for (int y = top + 1; y < top + 20; y++)
			{
				RGB c = rgb(data, x, y);
				if (c.red > 180 && c.green < 80 && c.blue < 80)
					return true;
			}
		return false;
	}

	@Test
	void navigatesWithKeysScrollBarAndMouse() throws Exception
	{
		open(false, false, 40, 0);
		key(SWT.ARROW_DOWN, 0);
		assertEquals(1, row());
		key(SWT.PAGE_DOWN, 0);
		// PageDown moves by the ten rows shown, from 1 to 11, and scrolls the first line to 10.
		assertEquals(11, row());
		assertEquals(10, window.grid.currentDataPoint.getFirstLine());
		key(SWT.ARROW_UP, 0);
		assertEquals(10, row());
		key(SWT.PAGE_UP, 0);
		assertEquals(0, row());
		Slider bar = null;
		// The vertical bar is a Slider beside the canvas in the same parent.
		for (Control c : canvas().getParent().getChildren())
			if (c instanceof Slider)
				bar = (Slider)c;
		// Dragging the bar past the loaded rows loads the missing ones first.
		Event e = new Event();
		e.detail = SWT.DRAG;
		bar.setSelection(15);
		bar.notifyListeners(SWT.Selection, e);
		assertEquals(25, window.grid.getDataRows());
		assertEquals(15, row());
		key(SWT.PAGE_DOWN, SWT.CTRL);
		assertEquals(39, row());
		// The last page of 40 rows starts at 30.
		assertEquals(30, window.grid.currentDataPoint.getFirstLine());
		key(SWT.ARROW_RIGHT, 0);
		assertEquals(1, window.grid.currentDataPoint.getCol());
		// The edit of the current cell sits over it and shows its value.
		Control edit = (Control)window.name.getUIPeer();
		assertTrue(edit.getVisible());
		assertEquals("Name 39", window.name.getValue().trim());
		assertEquals(10 + 60 + 1, edit.getBounds().x);
		// The bar's selection follows the first line shown.
		assertEquals(30, bar.getSelection());
		// A bar PageUp moves the row up a page, 39 to 29; a bar arrow moves one row.
		e.detail = SWT.PAGE_UP;
		bar.notifyListeners(SWT.Selection, e);
		assertEquals(29, row());
		e.detail = SWT.ARROW_DOWN;
		bar.notifyListeners(SWT.Selection, e);
		assertEquals(30, row());
		bar.setSelection(5);
		e.detail = SWT.DRAG;
		bar.notifyListeners(SWT.Selection, e);
		assertEquals(5, row());
		assertEquals(5, window.grid.currentDataPoint.getFirstLine());
		// The mouse: the third line, name column.
		mouse(SWT.MouseDown, 100, 1 + 20 + 2 * 20 + 5);
		assertEquals(7, row());
		assertEquals(1, window.grid.currentDataPoint.getCol());
	}

	@Test
	void selectsRowsWithShiftAndDropsThemOnAPlainMove() throws Exception
	{
		open(true, false, 40, 0);
		key(SWT.ARROW_DOWN, 0);
		// Each Shift+Down extends the selection from row 1, so rows 1 to 3 are selected.
		key(SWT.ARROW_DOWN, SWT.SHIFT);
		key(SWT.ARROW_DOWN, SWT.SHIFT);
		for (int i = 0; i < 5; i++)
			assertEquals(i >= 1 && i <= 3, window.grid.getElementAt(i).isSelected(), "row " + i);
		assertEquals(3, window.grid.selectionCount);
		// A click on a border cell adds its row.
		mouse(SWT.MouseDown, 5, 1 + 20 + 6 * 20 + 5);
		assertTrue(window.grid.getElementAt(6).isSelected());
		key(SWT.ARROW_DOWN, 0);
		assertEquals(0, window.grid.selectionCount);
		assertFalse(window.grid.getElementAt(2).isSelected());
	}

	@Test
	void sortsByAColumnBothWays() throws Exception
	{
		open(true, false, 40, 0);
		// Sorting column 3 ascending must leave the amounts in order.
		window.grid.sort(3, true);
		double last = -1e9;
		for (int i = 0; i < 40; i++)
		{
			double amount = ((GridWindow.Row)window.grid.getElementAt(i)).amount;
			assertTrue(amount >= last);
			last = amount;
		}
		// A click on the Name title sorts by name, a second one the other way.
		mouse(SWT.MouseDown, 100, 10);
		assertEquals("Name 00", name(0));
		mouse(SWT.MouseDown, 100, 10);
		assertEquals("Name 39", name(0));
		assertEquals("Name 00", name(39));
	}

	@Test
	void findsTheFirstRowThatMatchesTheSearch() throws Exception
	{
		open(true, false, 40, 0);
		// The keyboard focus stays in the field the search is typed in.
		Text field = new Text(canvas().getParent(), SWT.BORDER);
		assertTrue(field.forceFocus());
		// The search runs on a refresh; with two-digit names the first match for Name 2 is Name
		// 20, row 20.
		window.searchInput = "Name 2";
		window.grid.refresh();
		runEvents();
		assertEquals(20, row());
		assertTrue(window.grid.isLineVisible(20));
		assertEquals("Name 2", window.applied);
		assertSame(field, SWTUIFactory.getDisplay().getFocusControl());
	}

	@Test
	void refreshesPlainKeepingThePositionOnAVariableChangeAndOneLine() throws Exception
	{
		open(true, false, 40, 0);
		key(SWT.PAGE_DOWN, 0);
		key(SWT.ARROW_DOWN, 0);
		assertEquals(11, row());
		// refreshKeep reloads and keeps row 11, while refreshWhileVariablesChange goes back to row
		// 0; each of the two counts one load event.
		window.grid.refreshKeep();
		assertEquals(40, window.grid.getDataRows());
		assertEquals(11, row());
		int loads = window.loadEvents;
		window.grid.refreshWhileVariablesChange();
		assertEquals(loads + 1, window.loadEvents);
		assertEquals(0, row());
		window.grid.refresh();
		assertEquals(loads + 2, window.loadEvents);
		GridWindow.Row changed = window.new Row(5);
		changed.name = "Changed";
		changed.setReference(5);
		window.grid.refreshLineValue(changed);
		assertEquals("Changed", name(5));
		assertEquals(40, window.grid.getDataRows());
		key(SWT.PAGE_DOWN, 0);
		// The row PageDown reached lies past the five rows now left.
		window.count = 5;
		window.grid.refreshKeep();
		assertEquals(4, row(), "a row past the rows left goes back to the last one");
	}

	@Test
	void reloadsAtTheRefreshTimeoutUntilStopped() throws Exception
	{
		open(false, false, 40, 1);
		// Only while the grid has the focus: another field takes it.
		window.grid.setTimeoutTriggering(1);
		assertTrue(new Text(canvas().getParent(), SWT.BORDER).forceFocus());
		int loads = window.loadEvents;
		Thread.sleep(1500);
		runEvents();
		assertEquals(loads, window.loadEvents);
		window.grid.setTimeoutTriggering(0);
		waitFor(() -> window.loadEvents >= loads + 2);
		window.grid.stop();
		int stopped = window.loadEvents;
		Thread.sleep(1500);
		runEvents();
		assertEquals(stopped, window.loadEvents);
	}

	@Test
	void doubleClickFiresTheGridsActionListeners() throws Exception
	{
		open(true, false, 40, 0);
		mouse(SWT.MouseDown, 100, 1 + 20 + 3 * 20 + 5);
		mouse(SWT.MouseDoubleClick, 100, 1 + 20 + 3 * 20 + 5);
		assertEquals(1, window.actions);
		assertSame(canvas(), window.actionSource);
		assertEquals(3, row());
		// On an editable cell the first press puts the edit over it, and the edit takes the second.
		mouse(SWT.MouseDown, 100, 1 + 20 + 5 * 20 + 5);
		Event e = new Event();
		e.button = 1;
		((Control)window.name.getUIPeer()).notifyListeners(SWT.MouseDown, e);
		assertEquals(2, window.actions);
		assertSame(canvas(), window.actionSource);
	}

	@Test
	void exportsTheRowsToExcel(@TempDir File dir) throws Exception
	{
		String photo = greenPhoto(dir);
		open(true, false, 40, 0, photo);
		File file = new File(dir, "grid.xlsx");
		// The data starts at sheet row index 1 and column index 2, that is the second row and
		// third column counted from one; the first row of the sheet and column index 1 stay empty.
		window.grid.toExcel(file.getPath(), 2, 3);
		try (Workbook book = WorkbookFactory.create(new FileInputStream(file)))
		{
			Sheet sheet = book.getSheetAt(0);
			assertNull(sheet.getRow(0));
			Row first = sheet.getRow(1), last = sheet.getRow(40);
			assertNull(first.getCell(1));
			assertEquals(0, first.getCell(2).getNumericCellValue());
			assertEquals("Name 00", first.getCell(3).getStringCellValue().trim());
			assertEquals(39, last.getCell(2).getNumericCellValue());
			assertEquals(58.5, last.getCell(5).getNumericCellValue(), 0.001);
			assertEquals("B", last.getCell(6).getStringCellValue().trim());
			// The image column gives its file name.
			assertEquals("", last.getCell(7).getStringCellValue());
			assertEquals(photo, sheet.getRow(39).getCell(7).getStringCellValue());
			// Dates are compared as whole days since the epoch; row 39's date is 39 days after it.
			assertEquals(new java.util.Date(39 * 86400000L).getTime() / 86400000L,
				last.getCell(4).getDateCellValue().getTime() / 86400000L);
		}
	}

	@Test
	void movingPastTheLoadedRowsLoadsTheNextBlockFirst() throws Exception
	{
		open(false, true, 40, 0);
		key(SWT.PAGE_DOWN, 0);
		// With loading on a thread, PageDown waits for the next block of ten, 12 to 22 rows,
		// before it reaches row 10.
		waitFor(() -> window.grid.getDataRows() == 22 && row() == 10);
		assertEquals(10, window.grid.currentDataPoint.getFirstLine());
		key(SWT.ARROW_DOWN, 0);
		assertEquals(22, window.grid.getDataRows());
		// Ctrl+Shift+PageDown loads the rest, moves to row 39 and selects from row 11 to it.
		key(SWT.PAGE_DOWN, SWT.CTRL | SWT.SHIFT);
		waitFor(() -> row() == 39);
		assertEquals(40, window.grid.getDataRows());
		assertTrue(window.grid.getElementAt(11).isSelected() && window.grid.getElementAt(39).isSelected());
		assertFalse(window.grid.isLoading());
		assertTrue(window.canCleanup());
	}

	@Test
	void aThumbMoveThatLoadsTheLastRowsShowsAFullPage() throws Exception
	{
		open(false, false, 40, 0);
		// Each move to the end of the bar loads ten rows; the third finds only the last eight.
		Slider bar = (Slider)((SWTScrollbar)window.grid.vbarVert).getUIPeer();
		// The values 12, 22 and 32 each put the thumb at the end of the loaded rows, bringing 22,
		// 32 and then the last 8, 40 rows in all; the page then starts at 30.
		for (int value = 12; value <= 32; value += 10)
		{
			bar.setSelection(value);
			bar.notifyListeners(SWT.Selection, new Event());
		}
		assertEquals(40, window.grid.getDataRows());
		assertEquals(30, window.grid.currentDataPoint.getFirstLine());
	}

	@Test
	void aNewLoadInterruptsTheLoadEventOfTheLastBlock() throws Exception
	{
		open(false, false, 40, 0);
		assertEquals(1, window.loadEvents);
		assertEquals(0, window.interrupted);
		// This refresh starts while the load event of the last block is still running, so that
		// event counts one interruption and the reload again brings 12 rows.
		window.grid.refresh();
		waitFor(() -> window.interrupted == 1);
		assertEquals(2, window.loadEvents);
		assertEquals(12, window.grid.getDataRows());
		assertEquals("Name 11", name(11));
	}

	@Test
	void sortingKeepsEachRowsReferenceItsIndex() throws Exception
	{
		open(true, false, 40, 0);
		// After a descending sort, each row's reference is still its new index, which lets
		// refreshLineValue replace row 7 in place.
		window.grid.sort(3, false);
		for (int i = 0; i < 40; i++)
			assertEquals(i, window.grid.getElementAt(i).getReference());
		GridWindow.Row row = (GridWindow.Row)window.grid.getElementAt(7);
		row.name = "Edited";
		window.grid.refreshLineValue(row);
		assertEquals("Edited", name(7));
		assertEquals(40, window.grid.getDataRows());
	}

	@Test
	void aSearchLoadsUntilItsRowAndTheNextOneStartsAtTheTop() throws Exception
	{
		open(false, true, 40, 0);
		// Loading on a thread, the search loads blocks until row 30 and takes two afterLoads; the
		// next search starts again from row 0.
		window.searchInput = "Name 3";
		window.grid.refresh();
		waitFor(() -> window.afterLoads == 2);
		assertEquals(30, row());
		assertTrue(window.grid.getDataRows() > 30);
		window.searchInput = "Name 0";
		window.grid.refresh();
		waitFor(() -> window.afterLoads == 3);
		assertEquals(0, row());
	}
}
