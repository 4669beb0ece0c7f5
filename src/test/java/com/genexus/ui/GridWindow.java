/*
 * A test work panel whose screen() builds a grid of five columns, or six when photo is set, and
 * wires it to a load producer and an anonymous flow object. The producer's loadEvent runs E12,
 * which calls grid.loadCommand once per value of A1 from 0 to count - 1, while addRow reads A1 to
 * build each Row, so A1 is state shared between the two. Searching runs through search strings:
 * refresh copies searchInput into search, getSearch is true only while a non-empty search differs
 * from applied, and resetSearchConditions records it as applied. screen must run before GXRefresh,
 * GXStart or E12, since all of them use grid.
 */
package com.genexus.ui;

import com.genexus.GXTypeConstants;
import com.genexus.ModelContext;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.UIFactory;

import java.util.Date;

/**
 * A work panel with one grid, written as windows are generated. Row i has id i, name "Name ii",
 * a date i days after the epoch, amount i * 1.5 (negative when i % 4 == 1, shown in red) and kind
 * "A" or "B"; row 1 is marked deleted. With a photo file, even rows show it in a sixth column.
 * The counters tell what the window was asked to do.
 */
class GridWindow extends GXWorkpanel
{
	/**
	 * loadAll goes to the GXSubfile constructor and newThread to the GXLoadProducerOnRequest that
	 * feeds it.
	 */
	final boolean loadAll, newThread;
	/**
	 * Used both as the grid's timeout interval and as the window's refresh timeout.
	 */
	final int timeout;
	/**
	 * Number of loadCommand calls per load event; it is not final, so it can be changed between
	 * loads.
	 */
	int count;
	/**
	 * When null, the column array in screen() has five entries and no photo column is built;
	 * otherwise rows with even ids show this value in the sixth column.
	 */
	final String photo;
	GXSubfile grid;
	GXPanel panel;
	GUIObjectInt id;
	GUIObjectString name, kind;
	GUIObjectDate since;
	GUIObjectDouble amount;
	/**
	 * searchInput is what refresh() copies into search, and applied is the search last recorded by
	 * resetSearchConditions; the empty string means no search.
	 */
	String searchInput = "", search = "", applied = "";
	/**
	 * Each is incremented once per call of its method, so the window's use can be checked
	 * afterwards.
	 */
	int afterLoads, actions, screens, loadEvents, interrupted;
	Object actionSource;
	/**
	 * Loop index of E12, read by addRow for the id of the row it builds.
	 */
	int A1;

	GridWindow(boolean loadAll, boolean newThread, int count, int timeout, String photo)
	{
		super(-1, new ModelContext(GridWindow.class));
		this.photo = photo;
		this.loadAll = loadAll;
		this.newThread = newThread;
		this.count = count;
		this.timeout = timeout;
	}

	class Row extends GXSubfileElement
	{
		int id;
		String name;
		Date since;
		double amount;
		String kind;

		/**
		 * Builds every field from i. For i = 5: name "Name 05", since 5 days after the epoch,
		 * amount -7.5 because 5 % 4 == 1, kind "B". Only i == 1 sets deleted to 1.
		 */
		Row(int i)
		{
			id = i;
			name = String.format("Name %02d", i);
			// The multiplication is done in long; in int it would overflow from i = 25, since 25 *
			// 86400000 exceeds 2^31 - 1.
			since = new Date(i * 86400000L);
			amount = (i % 4 == 1 ? -1.5 : 1.5) * i;
			kind = i % 2 == 0 ? "A" : "B";
			deleted = (byte)(i == 1 ? 1 : 0);
		}
		/**
		 * Column indexes 0 to 4 map to the fields; any other index is the photo column, where odd
		 * ids get an empty string.
		 */
		public void setColumn(GXComponent c, int col)
		{
			if (col == 0) c.setValue(id);
			else if (col == 1) c.setValue(name);
			else if (col == 2) c.setValue(since);
			else if (col == 3) c.setValue(amount);
			else if (col == 4) c.setValue(kind);
			else c.setValue(id % 2 == 0 ? photo : "");
		}
		public void setField(int col, GXComponent c)
		{
			// Only the Name column is written back, and the cast requires that column's component
			// to be a GXEdit.
			if (col == 1) name = ((GXEdit)c).getStringValue();
		}
		public String getColumn(int col)
		{
			// Column 4 gives the combo's display text for the kind, column 1 gives the name, and
			// every other column gives the amount as text; for example, amount -7.5 gives "-7.5".
			return col == 4 ? (kind.equals("A") ? "Alpha" : "Beta") : String.valueOf(col == 1 ? name : "" + amount);
		}
		public int compareTo(GXSubfileElement o, int col)
		{
			// Column 3 compares amounts numerically; every other column compares names as strings,
			// which matches id order only while the two-digit padding holds, for ids 0 to 99.
			return col == 3 ? Double.compare(amount, ((Row)o).amount) : name.compareTo(((Row)o).name);
		}
	}

	/**
	 * The interruption is counted and then rethrown, so the caller still stops; A1 is left at the
	 * index reached when it was thrown.
	 */
	protected void E12() throws GXLoadInterruptException
	{
		loadEvents++;
		try
		{
			for (A1 = 0; A1 < count; A1++)
				grid.loadCommand();
		}
		catch (GXLoadInterruptException e)
		{
			interrupted++;
			throw e;
		}
	}

	private IFont font()
	{
		return UIFactory.getFont("MS Sans Serif", 0, 8);
	}

	protected void screen()
	{
		panel = new GXPanel(this, 3, 21, 500, 300);
		int bg = UIFactory.getColor(255, 255, 255), fg = UIFactory.getColor(0, 0, 0);
		id = new GUIObjectInt(new GXEdit(4, "ZZZ9", font(), 0, 0, 40, 20, panel, false, 0, GXTypeConstants.NUMERIC), panel, 0, 0, 40, 20, bg, fg, font(), false, "");
		name = new GUIObjectString(new GXEdit(10, "@X", font(), 0, 0, 100, 20, panel, false, 0, GXTypeConstants.CHAR), panel, 0, 0, 100, 20, bg, fg, font(), true, "");
		since = new GUIObjectDate(new GXEdit(8, "99/99/99", font(), 0, 0, 70, 20, panel, false, 0, GXTypeConstants.DATE), panel, 0, 0, 70, 20, bg, fg, font(), true, "");
		amount = new GUIObjectDouble(new GXEdit(8, "ZZZZ9.99", font(), 0, 0, 80, 20, panel, false, 0, GXTypeConstants.NUMERIC), panel, 0, 0, 80, 20, bg, fg, font(), true, "");
		GXComboBox combo = new GXComboBox(panel);
		combo.addItem("A", "Alpha");
		combo.addItem("B", "Beta");
		kind = new GUIObjectString(combo, panel, 0, 0, 80, 20, bg, fg, font(), true, "");
		int title = UIFactory.getColor(0, 0, 128), titleText = UIFactory.getColor(255, 255, 0);
		// The sixth control is always built, but it is only used when the column array has six
		// entries.
		GUIObject[] controls = {id, name, since, amount, kind, new GUIObjectString(UIFactory.getSubfileImage(panel, 30, 20))};
		String[] titles = {"Id", "Name", "Since", "Amount", "Kind", "Photo"};
		int[] widths = {40, 100, 70, 80, 60, 30};
		// The length of this array alone decides whether the photo column exists.
		GXColumnDefinition[] columns = new GXColumnDefinition[photo == null ? 5 : 6];
		for (int i = 0; i < columns.length; i++)
			columns[i] = new GXColumnDefinition(controls[i], titles[i], widths[i], i == 3 ? 1 : 0, title, titleText, UIFactory.getFont("MS Sans Serif", 1, 8), true);
		// loadEvent delegates to E12, and addRow builds a Row from the current A1.
		grid = new GXSubfile(new GXLoadProducerOnRequest(newThread)
		{
			protected void loadEvent() throws GXLoadInterruptException
			{
				E12();
			}
			protected void addRow()
			{
				grid.addElement(new Row(A1));
			}
		}, new GXSubfileFlowBase()
		{
			public boolean getSearch()
			{
				// True only for a new, non-empty search. For example, with search "Name 0" and
				// applied "", it is true; after resetSearchConditions, applied becomes "Name 0"
				// and it stays false until search changes.
				return search.length() > 0 && !search.equals(applied);
			}
			public void resetSearchConditions(boolean disableTimeout)
			{
				applied = search;
			}
			public boolean getSearch(GXSubfileElement e)
			{
				// An element matches only while a search is pending and its name starts with the
				// search text.
				return getSearch() && ((Row)e).name.startsWith(search);
			}
			public void resetSubfileConditions()
			{
			}
			public boolean isLoadAtStartup()
			{
				return true;
			}
			public void setConditionalColor(GUIObject c, GXSubfileElement e)
			{
				// Only the Amount column's pair component is coloured: red when the amount is
				// negative, as for row 5 (-7.5).
				if (c == grid.getColumns()[3].getPairComponent())
					c.setICondForeground(((Row)e).amount < 0, UIFactory.getColor(255, 0, 0));
			}
			public GXSubfileElement getNewSubfileElement()
			{
				// With i = -1, Java's remainder gives -1 % 4 == -1 and -1 % 2 == -1, so the blank
				// row has amount -1.5, name "Name -1", kind "B" and is not deleted.
				return new Row(-1);
			}
			public void refreshScreen()
			{
				screens++;
			}
			public void refresh()
			{
				search = searchInput;
			}
			public void autoRefresh(GXSubfile subfile, boolean first)
			{
				subfile.refresh();
			}
		}, loadAll, columns, 10, 10, panel, 10, 10, 400, 221, 20);
		// Set after the constructor returns, once the grid exists.
		grid.setTimeoutInterval(timeout);
	}

	protected void GXRefresh()
	{
		grid.refresh();
	}
	public void afterLoadEvent()
	{
		afterLoads++;
		super.afterLoadEvent();
	}
	protected void cleanup()
	{
		// Returns at once when cleanedUp is already set, so the application cleanup below is not
		// repeated.
		if (cleanedUp)
			return;
		super.cleanup();
		com.genexus.Application.cleanup(context, this, remoteHandle);
	}
	protected void actionEventDispatch(Object source)
	{
		// Records the last source, so a test can check which control fired.
		actions++;
		actionSource = source;
	}
	protected String getObjectName() { return "Grid"; }
	protected String getFrmTitle() { return "Grid"; }
	protected GXMenuBar getMenuBar() { return null; }
	protected int getFrmTop() { return 0; }
	protected int getFrmLeft() { return 0; }
	protected int getFrmWidth() { return 500; }
	protected int getFrmHeight() { return 300; }
	protected String getHelpId() { return ""; }
	protected int getFrmBackground() { return UIFactory.getColor(15); }
	protected int getFrmForeground() { return UIFactory.getColor(6); }
	protected boolean isMainProgram() { return false; }
	protected boolean isModal() { return false; }
	protected boolean hasDBAccess() { return false; }
	protected int getRefreshTimeout() { return timeout; }
	public boolean getRefreshTimeoutAlways() { return true; }
	protected boolean getPaintAfterStart() { return true; }
	protected int getBorderStyle() { return 2; }
	protected boolean getMaxButton() { return false; }
	protected boolean getMinButton() { return false; }
	protected boolean getCtrlBox() { return true; }
	protected boolean getShowInTaskbar() { return true; }
	protected String getFormIcon() { return ""; }
	protected boolean getAutocenter() { return false; }
	/**
	 * execute only starts the window.
	 */
	public void execute() { start(); }
	protected void standAlone() { }
	protected void GXRefreshCommand() { }
	/**
	 * Depends on screen() having built grid.
	 */
	protected void GXStart() { grid.setInitialized(true); }
	protected void nextLoad() { }
	protected void setFocusFirst() { }
	protected void VariablesToControls() { }
	protected void ControlsToVariables() { }
	protected void eventNoLevelContext() { }
	protected void eventLevelContext() { }
	protected void eventLevelResetContext() { }
	protected void reloadGridRow() { }
	protected void setCurrentGXCursor(Object o) { }
	protected void gotFocusEventDispatch(Object o) { }
	protected void focusEventDispatch(Object o) { }
	protected void updateAttributes(Object o) { }
	protected void itemEventDispatch(Object o) { }
	public void mouseEventDispatch(Object o, int m) { }
	public boolean keyEventDispatch(Object o, int k) { return false; }
	public boolean menuActionPerformed(String e) { return false; }
	public IGXButton getCancelButton() { return null; }
	public void refreshArray(String a) { }
	public void initialize() { }
	public void reloadDynamicLists(int i) { }
}
