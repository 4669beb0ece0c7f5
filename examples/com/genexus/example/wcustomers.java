/*
 * A work panel whose life runs through the inherited start(): screen() builds the controls and the
 * grid, GXStart() sets the default export file, and the grid's load producer runs the Load event.
 * The Load loop copies one customer at a time from CUSTOMERS into the A fields and calls
 * loadCommand, and addRow reads those same fields into a new grid line, so the two share that
 * state. The search and file fields move to and from AV2Search and AV3File through
 * ControlsToVariables and VariablesToControls. The flow class uses the search text to pick rows,
 * and it colours negative balances.
 */
package com.genexus.example;

import com.genexus.GXTypeConstants;
import com.genexus.ModelContext;
import com.genexus.ui.GUIObject;
import com.genexus.ui.GUIObjectDate;
import com.genexus.ui.GUIObjectDouble;
import com.genexus.ui.GUIObjectInt;
import com.genexus.ui.GUIObjectString;
import com.genexus.ui.GXColumnDefinition;
import com.genexus.ui.GXComboBox;
import com.genexus.ui.GXComponent;
import com.genexus.ui.GXEdit;
import com.genexus.ui.GXLoadInterruptException;
import com.genexus.ui.GXLoadProducerOnRequest;
import com.genexus.ui.GXPanel;
import com.genexus.ui.GXSubfile;
import com.genexus.ui.GXSubfileElement;
import com.genexus.ui.GXSubfileFlowBase;
import com.genexus.ui.GXWorkpanel;
import com.genexus.ui.IFocusableControl;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.ILabel;
import com.genexus.uifactory.UIFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Work panel "Customers": a grid of customers loaded page by page from the window's own data (its
 * Load event), one column of each kind (number, text, date, decimal with a conditional colour,
 * combo, image: the logo for active customers), a "Find name" field that moves to the first customer whose name starts with it, and an
 * Export button that writes the grid to the spreadsheet named beside it. A double-click on a row
 * shows the customer in the caption.
 */
public final class wcustomers extends GXWorkpanel
{
	/**
	 * Builds a new ModelContext for this class; the other constructor takes one from the caller.
	 */
	public wcustomers(int remoteHandle)
	{
		super(remoteHandle, new ModelContext(wcustomers.class));
	}

	public wcustomers(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	protected String getObjectName() {
		return "Customers";
	}

	protected String getFrmTitle() {
		return "Customers";
	}

	protected com.genexus.ui.GXMenuBar getMenuBar() {
		return null;
	}

	protected int getFrmTop() {
		return 0;
	}

	protected int getFrmLeft() {
		return 0;
	}

	protected int getFrmWidth() {
		return 560;
	}

	protected int getFrmHeight() {
		return 320;
	}

	protected String getHelpId() {
		return "";
	}

	protected int getFrmBackground() {
		return UIFactory.getColor(15);
	}

	protected int getFrmForeground() {
		return UIFactory.getColor(6);
	}

	protected boolean isMainProgram() {
		return true;
	}

	protected boolean isModal() {
		return false;
	}

	protected boolean hasDBAccess() {
		return false;
	}

	/**
	 * Zero, and screen() passes it to the grid as its timeout interval.
	 */
	protected int getRefreshTimeout() {
		return 0;
	}
	public boolean getRefreshTimeoutAlways() {
		return true;
	}

	protected boolean getPaintAfterStart() {
		return true;
	}

	protected int getBorderStyle() {
		return 2;
	}

	protected boolean getMaxButton() {
		return false;
	}

	protected boolean getMinButton() {
		return true;
	}

	protected boolean getCtrlBox() {
		return true;
	}

	protected boolean getShowInTaskbar() {
		return true;
	}

	protected String getFormIcon() {
		return "";
	}

	protected boolean getAutocenter() {
		return true;
	}

	public void execute()
	{
		execute_int();
	}

	private void execute_int()
	{
		start();
	}

	protected void standAlone()
	{
	}

	/**
	 * Reads the fields first, so the refresh command below works on what the user typed before it
	 * writes the variables back.
	 */
	protected void GXRefresh()
	{
		ControlsToVariables();
		GXRefreshCommand();
	}

	protected void GXRefreshCommand()
	{
		standAlone();
		VariablesToControls();
		if (subGrid1.isLoadAtStartup())
			subGrid1.refresh();
	}

	protected void GXStart()
	{
		E11V0O2();
	}

	/** Start routine */
	public void E11V0O2()
	{
		// Reads the fields, but the default file name is then set over whatever the file field
		// held.
		eventNoLevelContext();
		AV3File = "customers.xlsx";
		VariablesToControls();
		// Marks the grid as initialized only after the file variable is shown.
		subGrid1.setInitialized(true);
	}

	/** Load event: one grid line for each customer. */
	protected void E12V0O2() throws GXLoadInterruptException
	{
		// AV4Index is a field, not a local, and runs over all 40 rows (8 first names times 5 last
		// names).
		for (AV4Index = 0; AV4Index < CUSTOMERS.length; AV4Index++)
		{
			Object[] customer = CUSTOMERS[AV4Index];
			// These casts follow the row layout of the static block: Integer, String, Date,
			// Double, String; another layout fails here with a ClassCastException.
			A1CustomerId = ((Integer)customer[0]).intValue();
			A2CustomerName = (String)customer[1];
			A3CustomerSince = (Date)customer[2];
			A4CustomerBalance = ((Double)customer[3]).doubleValue();
			A5CustomerKind = (String)customer[4];
			/* Load */
			subGrid1.loadCommand();
		}
	}

	/** Export button */
	protected void E13V0O2()
	{
		// Reads the fields so that AV3File holds the current, trimmed text of the file field.
		eventLevelContext();
		subGrid1.toExcel(AV3File);
		lblLbl3.setCaption("Exported to " + AV3File);
	}

	/** Double-click on a grid line */
	protected void E14V0O2()
	{
		// The cast holds because the grid's flow only creates subwcustomers1 lines.
		subwcustomers1 row = (subwcustomers1)subGrid1.getCurrentElement();
		this.setCaption("Customers - " + row.CustomerName);
	}

	protected void nextLoad()
	{
	}

	protected void screen()
	{
		GXPanel1 = new GXPanel(this, 3, 21, 560, 320);
		this.setIBackground(UIFactory.getColor(15));
		this.setIForeground(UIFactory.getColor(6));
		GXPanel1.refreshFrame();
		lblLbl1 = UIFactory.getLabel( GXPanel1,  "Find name",  0, Integer.MAX_VALUE, UIFactory.getColor(8),  UIFactory.getFont( "MS Sans Serif", 0, 8), false,  0,  10,  12,  60,  13);
		edtavSearch = new GUIObjectString(new GXEdit(20, "@X", UIFactory.getFont( "MS Sans Serif", 0, 8), 75, 9, 150, 21, GXPanel1, false, 2, GXTypeConstants.CHAR), GXPanel1, 75, 9, 150, 21, UIFactory.getColor(5), UIFactory.getColor(8), UIFactory.getFont( "MS Sans Serif", 0, 8), true, "");
		edtavFile = new GUIObjectString(new GXEdit(40, "@X", UIFactory.getFont( "MS Sans Serif", 0, 8), 300, 9, 160, 21, GXPanel1, false, 2, GXTypeConstants.CHAR), GXPanel1, 300, 9, 160, 21, UIFactory.getColor(5), UIFactory.getColor(8), UIFactory.getFont( "MS Sans Serif", 0, 8), true, "");
		bttExport = UIFactory.getGXButton( GXPanel1,  "&Export",  470,  8,  75,  23,  UIFactory.getFont( "MS Sans Serif", 0, 8));
		bttExport.addActionListener(this);
		bttExport.setFiresEvents(false);
		edtCustomerId = new GUIObjectInt(new GXEdit(4, "ZZZ9", UIFactory.getFont( "MS Sans Serif", 0, 8), 0, 0, 50, 20, GXPanel1, false, 0, GXTypeConstants.NUMERIC), GXPanel1, 0, 0, 50, 20, UIFactory.getColor(5), UIFactory.getColor(8), UIFactory.getFont( "MS Sans Serif", 0, 8), false, "");
		edtCustomerName = new GUIObjectString(new GXEdit(20, "@X", UIFactory.getFont( "MS Sans Serif", 0, 8), 0, 0, 140, 20, GXPanel1, false, 0, GXTypeConstants.CHAR), GXPanel1, 0, 0, 140, 20, UIFactory.getColor(5), UIFactory.getColor(8), UIFactory.getFont( "MS Sans Serif", 0, 8), true, "");
		edtCustomerSince = new GUIObjectDate(new GXEdit(8, "99/99/99", UIFactory.getFont( "MS Sans Serif", 0, 8), 0, 0, 80, 20, GXPanel1, false, 0, GXTypeConstants.DATE), GXPanel1, 0, 0, 80, 20, UIFactory.getColor(5), UIFactory.getColor(8), UIFactory.getFont( "MS Sans Serif", 0, 8), true, "");
		edtCustomerBalance = new GUIObjectDouble(new GXEdit(10, "ZZZZZ9.99", UIFactory.getFont( "MS Sans Serif", 0, 8), 0, 0, 90, 20, GXPanel1, false, 0, GXTypeConstants.NUMERIC), GXPanel1, 0, 0, 90, 20, UIFactory.getColor(5), UIFactory.getColor(8), UIFactory.getFont( "MS Sans Serif", 0, 8), true, "");
		// The combo stores the codes "A" and "I" and shows the words; setColumn passes it the
		// code.
		GXComboBox cmbKind = new GXComboBox(GXPanel1);
		cmbKind.addItem("A", "Active");
		cmbKind.addItem("I", "Inactive");
		cmbCustomerKind = new GUIObjectString(cmbKind, GXPanel1, 0, 0, 90, 20, UIFactory.getColor(5), UIFactory.getColor(8), UIFactory.getFont( "MS Sans Serif", 0, 8), true, "");
		// The image column gets a file name from setColumn, or an empty string.
		imgCustomerLogo = new GUIObjectString(UIFactory.getSubfileImage(GXPanel1, 40, 20));
		// The order of these definitions fixes the column indexes 0 to 5 used by setColumn,
		// setField, getColumn and compareTo, and index 3 used by setConditionalColor; reordering
		// them means changing all of those.
		subGrid1 = new GXSubfile(new subwcustomers1_load(), new subwcustomers1_flow(), false, new GXColumnDefinition[] {
				new GXColumnDefinition(edtCustomerId, "Id", 50, 1, UIFactory.getColor(15), UIFactory.getColor(8), UIFactory.getFont( "MS Sans Serif", 1, 8), true),
				new GXColumnDefinition(edtCustomerName, "Name", 140, 0, UIFactory.getColor(15), UIFactory.getColor(8), UIFactory.getFont( "MS Sans Serif", 1, 8), true),
				new GXColumnDefinition(edtCustomerSince, "Since", 80, 0, UIFactory.getColor(15), UIFactory.getColor(8), UIFactory.getFont( "MS Sans Serif", 1, 8), true),
				new GXColumnDefinition(edtCustomerBalance, "Balance", 90, 1, UIFactory.getColor(15), UIFactory.getColor(8), UIFactory.getFont( "MS Sans Serif", 1, 8), true),
				new GXColumnDefinition(cmbCustomerKind, "Kind", 90, 0, UIFactory.getColor(15), UIFactory.getColor(8), UIFactory.getFont( "MS Sans Serif", 1, 8), true),
				new GXColumnDefinition(imgCustomerLogo, "Logo", 40, 0, UIFactory.getColor(15), UIFactory.getColor(8), UIFactory.getFont( "MS Sans Serif", 1, 8), true)
			}, 10, 10, GXPanel1, 10, 40, 530, 221, 20);
		subGrid1.setTimeoutInterval(getRefreshTimeout());
		edtavSearch.refreshOnChange(subGrid1);
		// The caption line under the grid, written by showCount and by the Export event.
		lblLbl3 = UIFactory.getLabel( GXPanel1,  "",  0, Integer.MAX_VALUE, UIFactory.getColor(8),  UIFactory.getFont( "MS Sans Serif", 0, 8), false,  0,  10,  270,  530,  13);
		// The grid is not in the focus list; the keyboard moves only among the two fields and the
		// button.
		this.focusManager.setControlList(new IFocusableControl[] {
				edtavSearch ,
				edtavFile ,
				bttExport
			}
		);
		// Comes after lblLbl3 is created, since showCount writes to that label as rows arrive.
		subGrid1.startup();
	}

	protected void setFocusFirst()
	{
		this.setFocus(edtavSearch, true);
	}

	public void reloadDynamicLists(int nObjRow)
	{
	}

	protected void VariablesToControls()
	{
		// AV2Search is kept untrimmed here; the flow class trims it when it compares.
		edtavSearch.setValue(AV2Search);
		edtavFile.setValue(AV3File);
	}

	protected void ControlsToVariables()
	{
		AV2Search = edtavSearch.getValue();
		AV3File = edtavFile.getValue().trim();
	}

	protected void eventNoLevelContext()
	{
		ControlsToVariables();
	}

	protected void eventLevelContext()
	{
		ControlsToVariables();
	}

	protected void eventLevelResetContext()
	{
	}

	protected void reloadGridRow()
	{
	}

	/**
	 * The Export button is matched by isEventSource, while a grid double-click is matched by its
	 * UI peer being the source itself.
	 */
	protected void actionEventDispatch(Object eventSource)
	{
		if (bttExport.isEventSource(eventSource)) {
			/* Export */
			E13V0O2();
			return;
		}
		if (subGrid1.getUIPeer() == eventSource) {
			/* Double click */
			E14V0O2();
			return;
		}
	}

	protected void setCurrentGXCursor(Object eventSource)
	{
	}

	protected void gotFocusEventDispatch(Object eventSource)
	{
	}

	protected void focusEventDispatch(Object eventSource)
	{
	}

	protected void updateAttributes(Object eventSource)
	{
	}

	protected void itemEventDispatch(Object eventSource)
	{
	}

	public void mouseEventDispatch(Object eventSource, int modifiers)
	{
	}

	public boolean keyEventDispatch(Object eventSource, int keyCode)
	{
		if (triggerEventEnter(eventSource, keyCode))
		{
			return true;
		}
		return false;
	}

	public boolean menuActionPerformed(String baseEvent)
	{
		return false;
	}

	public IGXButton getCancelButton()
	{
		return null;
	}

	public void refreshArray(String array)
	{
	}

	protected void cleanup()
	{
		// A second call returns at once, so the grid is disposed only once, and before the panel's
		// own cleanup.
		if (cleanedUp) {return  ;}
		subGrid1.dispose();
		super.cleanup();
		com.genexus.Application.cleanup(context, this, remoteHandle);
	}

	public void initialize()
	{
		// Zero is passed, but this panel has no dynamic lists, so nothing is filled.
		reloadDynamicLists(0);
		AV2Search = "";
		AV3File = "";
		Gx_err = 0;
	}

	/** Grid line: the customer's attributes. */
	final class subwcustomers1 extends GXSubfileElement
	{
		int CustomerId;
		String CustomerName;
		Date CustomerSince;
		double CustomerBalance;
		String CustomerKind;

		/**
		 * Puts one field of the line into the column's control; col 5 is derived: kind "A" gives
		 * the logo file, any other kind gives an empty string.
		 */
		public void setColumn(GXComponent control, int col)
		{
			switch (col)
			{
				case 0 : control.setValue(CustomerId); break;
				case 1 : control.setValue(CustomerName); break;
				case 2 : control.setValue(CustomerSince); break;
				case 3 : control.setValue(CustomerBalance); break;
				case 4 : control.setValue(CustomerKind); break;
				case 5 : control.setValue(CustomerKind.equals("A") ? "logochico1.jpg" : ""); break;
			}
		}

		/**
		 * Columns 0 and 5 are not read back, so the Id and the logo keep their loaded values after
		 * an edit.
		 */
		public void setField(int col, GXComponent control)
		{
			switch (col)
			{
				case 1 : CustomerName = ((GXEdit)control).getStringValue(); break;
				case 2 : CustomerSince = ((GXEdit)control).getDateValue(); break;
				case 3 : CustomerBalance = ((GXEdit)control).getDoubleValue(); break;
				case 4 : CustomerKind = ((GXComboBox)control).getStringValue(); break;
			}
		}

		/**
		 * Text for a cell; the kind shows as "Active" or "Inactive", the date through
		 * Date.toString, and the default case covers col 5.
		 */
		public String getColumn(int col)
		{
			switch (col)
			{
				case 0 : return String.valueOf(CustomerId);
				case 1 : return CustomerName;
				case 2 : return String.valueOf(CustomerSince);
				case 3 : return String.valueOf(CustomerBalance);
				case 4 : return CustomerKind.equals("A") ? "Active" : "Inactive";
				default : return CustomerKind.equals("A") ? "logochico1.jpg" : "";
			}
		}

		/**
		 * Orders two lines by one column; the default case also serves col 5, which sorts by kind,
		 * the value the logo depends on.
		 */
		public int compareTo(GXSubfileElement element, int col)
		{
			subwcustomers1 other = (subwcustomers1)element;
			switch (col)
			{
				case 0 : return Integer.compare(CustomerId, other.CustomerId);
				case 1 : return CustomerName.compareTo(other.CustomerName);
				case 2 : return CustomerSince.compareTo(other.CustomerSince);
				case 3 : return Double.compare(CustomerBalance, other.CustomerBalance);
				default : return CustomerKind.compareTo(other.CustomerKind);
			}
		}
	}

	/**
	 * Load of the grid: the Load event on request, one page at a time, on a worker thread (there a
	 * search reads on past the first page until it finds its row).
	 */
	final class subwcustomers1_load extends GXLoadProducerOnRequest
	{
		subwcustomers1_load()
		{
			super(true);
		}

		protected void loadEvent() throws GXLoadInterruptException
		{
			E12V0O2();
		}

		protected void addRow()
		{
			// A fresh line per call, filled from the A fields the Load loop set just before.
			subwcustomers1 row = new subwcustomers1();
			row.CustomerId = A1CustomerId;
			row.CustomerName = A2CustomerName;
			row.CustomerSince = A3CustomerSince;
			row.CustomerBalance = A4CustomerBalance;
			row.CustomerKind = A5CustomerKind;
			subGrid1.addElement(row);
			// The count under the grid follows the rows, on whichever thread they load.
			UIFactory.invokeLater(showCount);
		}
	}

	/** Under the grid: how many customers are loaded ("loaded" while some are still to come). */
	private final Runnable showCount = new Runnable()
	{
		// May run after the window closed, since it is queued with invokeLater, so it checks
		// cleanedUp first. With 40 customers, after 25 lines it shows "25 customers loaded" and
		// after all 40 "40 customers".
		public void run()
		{
			if (!cleanedUp)
				lblLbl3.setCaption(subGrid1.getDataRows() + (subGrid1.getDataRows() < CUSTOMERS.length ? " customers loaded" : " customers"));
		}
	};

	final class subwcustomers1_flow extends GXSubfileFlowBase
	{
		/**
		 * The search that has already been applied; it starts empty, so at first any non-blank
		 * search counts as new.
		 */
		private String appliedSearch = "";

		/** The search: the field's text without the spaces around it. */
		private String search()
		{
			return AV2Search.trim();
		}

		public boolean getSearch()
		{
			// True only for a non-blank search that differs from the applied one: with "an"
			// applied, "an" again gives false and "Bru" gives true.
			return search().length() > 0 && !search().equals(appliedSearch);
		}

		public void resetSearchConditions(boolean disableTimeout)
		{
			appliedSearch = search();
		}

		public boolean getSearch(GXSubfileElement element)
		{
			// A case-insensitive prefix test: "bru" matches "Bruno Pereira" but not "Ana Bruno".
			return getSearch() && ((subwcustomers1)element).CustomerName.toUpperCase().startsWith(search().toUpperCase());
		}

		public void resetSubfileConditions()
		{
			ControlsToVariables();
		}

		public boolean isLoadAtStartup()
		{
			return true;
		}

		public void setConditionalColor(GUIObject control, GXSubfileElement element)
		{
			// Tests both the grid column's pair component and the Balance edit, so the colour is
			// set whichever of them is being drawn. Id 1 has balance (0 - 20) * 10.5 = -210.0 and
			// shows red; id 2 has (37 - 20) * 10.5 = 178.5 and does not.
			if (control == subGrid1.getColumns()[3].getPairComponent() || control == edtCustomerBalance)
				control.setICondForeground(((subwcustomers1)element).CustomerBalance < 0, UIFactory.getColor(255, 0, 0));
		}

		public GXSubfileElement getNewSubfileElement()
		{
			return new subwcustomers1();
		}

		public void refreshScreen()
		{
			// Refreshing the screen only rewrites the count under the grid.
			showCount.run();
		}

		public void refresh()
		{
			ControlsToVariables();
		}

		public void autoRefresh(GXSubfile subfile, boolean loadedFirstTime)
		{
			subfile.refreshKeep();
		}
	}

	private static Date date(int year, int month, int day)
	{
		// GregorianCalendar counts months from 0, so month 1 becomes 0 for January.
		return new GregorianCalendar(year, month - 1, day).getTime();
	}

	private static final String[] FIRST = {"Ana", "Bruno", "Carla", "Diego", "Elena", "Fabio", "Gloria", "Hugo"};
	private static final String[] LAST = {"Silva", "Pereira", "Rossi", "Garcia", "Costa"};
	/** The window's data: id, name, customer since, balance, kind. */
	static final Object[][] CUSTOMERS = new Object[FIRST.length * LAST.length][];
	/**
	 * Fills 40 rows from i = 0 to 39. For i = 9: id 10, name FIRST[1] + " " + LAST[1] = "Bruno
	 * Pereira", since 2009-10-10, balance (333 % 100 - 20) * 10.5 = 136.5, and kind "I" because 9
	 * % 3 is 0. Every third row from id 1 is inactive.
	 */
	static
	{
		for (int i = 0; i < CUSTOMERS.length; i++)
		{
			String name = FIRST[i % FIRST.length] + " " + LAST[i / FIRST.length];
			CUSTOMERS[i] = new Object[] {Integer.valueOf(i + 1), name, date(2000 + i % 20, 1 + i % 12, 1 + i % 28),
				Double.valueOf((i * 37 % 100 - 20) * 10.5), i % 3 == 0 ? "I" : "A"};
		}
	}

	/**
	 * Zeroed by initialize.
	 */
	protected short Gx_err;
	protected String AV2Search;
	protected String AV3File;
	protected int AV4Index;
	/**
	 * The A fields hold one customer between the Load loop and addRow; they are rewritten for each
	 * row.
	 */
	protected int A1CustomerId;
	protected String A2CustomerName;
	protected Date A3CustomerSince;
	protected double A4CustomerBalance;
	protected String A5CustomerKind;
	protected GXPanel GXPanel1;
	protected ILabel lblLbl1;
	protected ILabel lblLbl3;
	protected GUIObjectString edtavSearch;
	protected GUIObjectString edtavFile;
	protected IGXButton bttExport;
	protected GUIObjectInt edtCustomerId;
	protected GUIObjectString edtCustomerName;
	protected GUIObjectDate edtCustomerSince;
	protected GUIObjectDouble edtCustomerBalance;
	protected GUIObjectString cmbCustomerKind;
	protected GUIObjectString imgCustomerLogo;
	protected GXSubfile subGrid1;
}
