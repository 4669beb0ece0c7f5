/*
 * A work panel started through the inherited start(): screen() builds the fields on GXPanel1 and
 * on two tab panels, GXStart() seeds the date, the code and the amount, and VariablesToControls
 * shows them. ControlsToVariables reads back the date and time, code, quantity, initials, amount
 * and priority, but not the password, notes or city. The Ask button reads the fields and then runs
 * the dialog, so its result can include the current priority. The Close button cleans up, and
 * focus-lost events go to the GUIObjects in the edits array built by initialize.
 */
package com.genexus.example;

import com.genexus.GXTypeConstants;
import com.genexus.ModelContext;
import com.genexus.internet.StringCollection;
import com.genexus.ui.GUIObjectDate;
import com.genexus.ui.GUIObjectDouble;
import com.genexus.ui.GUIObjectInt;
import com.genexus.ui.GUIObjectLong;
import com.genexus.ui.GUIObjectShort;
import com.genexus.ui.GUIObjectString;
import com.genexus.ui.GXAsk;
import com.genexus.ui.GXAskObject;
import com.genexus.ui.GXComboBox;
import com.genexus.ui.GXEdit;
import com.genexus.ui.GXPanel;
import com.genexus.ui.GXWorkpanel;
import com.genexus.ui.IFocusableControl;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.IInitializable;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.ITabPage;
import com.genexus.uifactory.ITextArea;
import com.genexus.uifactory.ITextChangedListener;
import com.genexus.uifactory.UIFactory;
import com.genexus.uifactory.swt.SWTTabControl;

import java.util.Enumeration;

/**
 * A window in the style of generated code with one field of each kind: dates with fixed
 * pictures, a fixed numeric code, free pictures, a numeric picture with grouping and decimals, a
 * password, a multi-line text, a suggest field and a combo box; the quantity, initials and amount
 * are on one page of a tab control, the password and notes on another. Its Ask button opens a
 * GXAsk dialog with two inputs and the print destination, and shows what it returned beside the
 * value the window got from the combo.
 */
public class wfields extends GXWorkpanel
{
	/**
	 * The values that suggestCities offers for the City field.
	 */
	private static final String[] CITIES = {"Montevideo", "Madrid", "Mexico", "Miami", "Milan"};

	public wfields(int remoteHandle)
	{
		super(remoteHandle, new ModelContext(wfields.class));
	}

	protected String getObjectName() { return "Fields"; }
	protected String getFrmTitle() { return "Fields"; }
	protected com.genexus.ui.GXMenuBar getMenuBar() { return null; }
	protected int getFrmTop() { return 0; }
	protected int getFrmLeft() { return 0; }
	protected int getFrmWidth() { return 420; }
	protected int getFrmHeight() { return 430; }
	protected String getHelpId() { return ""; }
	protected int getFrmBackground() { return UIFactory.getColor(15); }
	protected int getFrmForeground() { return UIFactory.getColor(6); }
	protected boolean isMainProgram() { return false; }
	protected boolean isModal() { return false; }
	protected boolean hasDBAccess() { return false; }
	protected int getRefreshTimeout() { return 0; }
	public boolean getRefreshTimeoutAlways() { return true; }
	protected boolean getPaintAfterStart() { return true; }
	protected int getBorderStyle() { return 2; }
	protected boolean getMaxButton() { return false; }
	protected boolean getMinButton() { return true; }
	protected boolean getCtrlBox() { return true; }
	protected boolean getShowInTaskbar() { return true; }
	protected String getFormIcon() { return ""; }
	protected boolean getAutocenter() { return true; }

	public void execute()
	{
		start();
	}

	protected void standAlone() { }

	protected void GXRefresh()
	{
		ControlsToVariables();
		GXRefreshCommand();
	}

	protected void GXRefreshCommand()
	{
		standAlone();
		VariablesToControls();
	}

	protected void GXStart()
	{
		// GregorianCalendar months start at 0, so 11 is December: the date is 31 December 1995.
		AV1Date = new java.util.GregorianCalendar(1995, 11, 31).getTime();
		AV4Code = 5;
		AV8Amount = 1234.5;
		VariablesToControls();
	}

	protected void nextLoad() { }

	/**
	 * Builds a new font object on each call.
	 */
	private IFont font()
	{
		return UIFactory.getFont("Courier New", 0, 9);
	}

	private void label(String caption, int top)
	{
		label(GXPanel1, caption, top);
	}

	private void label(GXPanel panel, String caption, int top)
	{
		// Each label starts at left 12, three pixels below the top of the field beside it.
		UIFactory.getLabel(panel, caption, 0, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 0, 8), false, 0, 12, top + 3, 110, 13);
	}

	private GXEdit edit(int length, String picture, int top, int width, int height, boolean password, int type, boolean suggest)
	{
		return edit(GXPanel1, length, picture, top, width, height, password, type, suggest);
	}

	private GXEdit edit(GXPanel panel, int length, String picture, int top, int width, int height, boolean password, int type, boolean suggest)
	{
		// Every field starts at left 130, right of its label; only the suggest flag differs
		// between callers.
		return new GXEdit(length, picture, font(), 130, top, width, height, panel, password, 2, type, true, true, suggest);
	}

	/**
	 * A panel on the tab control for addPage; its fields copy the form's key listeners. The panel
	 * itself listens for no keys: an SWT panel that does takes the focus from the folder's Tab.
	 */
	private GXPanel tabPanel()
	{
		// Takes the tab control's UI peer, so tabPages must exist before the first call.
		IPanel panel = UIFactory.getPanel();
		((IInitializable) panel).initialize(tabPages.getUIPeer());
		return new GXPanel(panel)
		{
			public Enumeration getKeyListeners()
			{
				// Hands back the form's key listeners, so keys in the tab fields reach the same
				// handlers as keys on the form.
				return GXPanel1.getKeyListeners();
			}
		};
	}

	protected void screen()
	{
		GXPanel1 = new GXPanel(this, 3, 21, 420, 430);
		this.setIBackground(UIFactory.getColor(15));
		this.setIForeground(UIFactory.getColor(6));
		GXPanel1.refreshFrame();
		// Every field below uses white and black for its two colours.
		int white = UIFactory.getColor(255, 255, 255), black = UIFactory.getColor(0, 0, 0);
		label("Date", 10);
		edtavDate = new GUIObjectDate(edit(8, "99/99/99", 10, 80, 21, false, GXTypeConstants.DATE, false), GXPanel1, 130, 10, 80, 21, white, black, null, true, "");
		label("Date and time", 36);
		edtavDatetime = new GUIObjectDate(edit(19, "99/99/9999 99:99:99", 36, 170, 21, false, GXTypeConstants.DATETIME, false), GXPanel1, 130, 36, 170, 21, white, black, null, true, "");
		label("Code", 62);
		edtavCode = new GUIObjectLong(edit(6, "999-99", 62, 70, 21, false, GXTypeConstants.NUMERIC, false), GXPanel1, 130, 62, 70, 21, white, black, null, true, "");
		// Created before the two tabPanel calls, which read it.
		tabPages = new SWTTabControl(GXPanel1, 6, 88, 408, 166);
		GXPanel2 = tabPanel();
		GXPanel3 = tabPanel();
		tabPages.addPage(GXPanel2, "Numbers");
		// Only the Text page is kept in a field; the Numbers page's return value is dropped.
		tabpgText = tabPages.addPage(GXPanel3, "Text");
		label(GXPanel2, "Quantity", 8);
		edtavQuantity = new GUIObjectInt(edit(GXPanel2, 4, "ZZZ9", 8, 60, 21, false, GXTypeConstants.NUMERIC, false), GXPanel2, 130, 8, 60, 21, white, black, null, true, "");
		label(GXPanel2, "Initials", 34);
		edtavInitials = new GUIObjectString(edit(GXPanel2, 3, "!XX", 34, 50, 21, false, GXTypeConstants.CHAR, false), GXPanel2, 130, 34, 50, 21, white, black, null, true, "");
		label(GXPanel2, "Amount", 60);
		edtavAmount = new GUIObjectDouble(edit(GXPanel2, 9, "ZZ,ZZ9.99", 60, 100, 21, false, GXTypeConstants.NUMERIC, false), GXPanel2, 130, 60, 100, 21, white, black, null, true, "");
		label(GXPanel3, "Password", 8);
		edtavPassword = new GUIObjectString(edit(GXPanel3, 8, "XXXXXXXX", 8, 100, 21, true, GXTypeConstants.CHAR, false), GXPanel3, 130, 8, 100, 21, white, black, null, true, "");
		label(GXPanel3, "Notes", 34);
		// Two hundred characters of long text over a field 60 pixels high, with an empty picture.
		edtavNotes = new GUIObjectString(edit(GXPanel3, 200, "", 34, 250, 60, false, GXTypeConstants.LONGVARCHAR, false), GXPanel3, 130, 34, 250, 60, white, black, null, true, "");
		label("City", 262);
		// The only field built with the suggest flag set.
		edtavCity = new GUIObjectString(edit(20, "XXXXXXXXXXXXXXXXXXXX", 262, 160, 21, false, GXTypeConstants.CHAR, true), GXPanel1, 130, 262, 160, 21, white, black, null, true, "");
		((ITextArea) edtavCity.getIComponent()).addTextChangedListener(new ITextChangedListener()
		{
			public void onTextChanged(Object source)
			{
				// Runs on every change of the text, so the list always follows what is typed.
				suggestCities();
			}
		});
		label("Priority", 288);
		// Filled by reloadDynamicLists, which initialize calls; that call needs this combo to
		// exist already.
		cmbavPriority = new GXComboBox(GXPanel1, this, 1);
		dynavPriority = new GUIObjectShort(cmbavPriority, GXPanel1, 130, 288, 100, 21, white, black, font(), true, "");
		label("Asked", 358);
		edtavAsked = new GUIObjectString(edit(40, "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX", 358, 270, 21, false, GXTypeConstants.VARCHAR, false), GXPanel1, 130, 358, 270, 21, white, black, null, false, "");
		bttAsk = UIFactory.getGXButton(GXPanel1, "&Ask...", 130, 322, 71, 23, UIFactory.getFont("MS Sans Serif", 0, 8));
		bttAsk.addActionListener(this);
		bttClose = UIFactory.getGXButton(GXPanel1, "&Close", 330, 395, 71, 23, UIFactory.getFont("MS Sans Serif", 0, 8));
		bttClose.addActionListener(this);
		bttClose.setFiresEvents(false);
		// The focus order covers the fields on both tab pages, between the code and the city.
		this.focusManager.setControlList(new IFocusableControl[] {
				edtavDate, edtavDatetime, edtavCode, edtavQuantity, edtavInitials, edtavAmount,
				edtavPassword, edtavNotes, edtavCity, dynavPriority, bttAsk, bttClose
			}
		);
	}

	/** The cities that start with what the City field holds. */
	private void suggestCities()
	{
		// Trimmed and lowercased, so the match ignores case and surrounding spaces.
		String typed = ((ITextArea) edtavCity.getIComponent()).getText().trim().toLowerCase();
		StringCollection matches = new StringCollection();
		// An empty text skips the loop and leaves the list empty. "m" matches all five cities,
		// "mi" gives Miami and Milan, and "madrid" gives nothing, since an exact match is left
		// out.
		for (int i = 0; typed.length() > 0 && i < CITIES.length; i++)
			if (CITIES[i].toLowerCase().startsWith(typed) && !CITIES[i].toLowerCase().equals(typed))
				matches.add(CITIES[i]);
		edtavCity.suggestListBoxSetValue(matches);
	}

	/** Asks for a name and a quantity and where to print, and shows the answer and the priority. */
	private void ask()
	{
		GXAsk dialog = new GXAsk("Print", true);
		GXPanel panel = dialog.getGXPanel();
		GUIObjectString name = new GUIObjectString(new GXEdit(10, "XXXXXXXXXX", font(), 0, 0, 77, 21, panel, false, 2, GXTypeConstants.CHAR));
		GUIObjectInt copies = new GUIObjectInt(new GXEdit(3, "ZZ9", font(), 0, 0, 28, 21, panel, false, 2, GXTypeConstants.NUMERIC));
		// The input lengths 10 and 3 match the lengths of the two edits.
		dialog.setInputs(new GXAskObject[] {new GXAskObject("Name", 10, name), new GXAskObject("Copies", 3, copies)});
		dialog.show();
		// Example: confirmed with " Ann " and 2 copies gives "Ann, 2 copies, " plus the dialog's
		// output plus ", priority 2". Cancelling gives "cancelled, priority 2". The priority comes
		// from the read just before ask() is called.
		AV12Asked = (dialog.getConfirmed() ? name.getValue().trim() + ", " + copies.getValue() + " copies, " + dialog.getOutput() : "cancelled") + ", priority " + AV9Priority;
		VariablesToControls();
	}

	protected void setFocusFirst()
	{
		this.setFocus(edtavDate, true);
	}

	public void reloadDynamicLists(int nObjRow)
	{
		// Rows 0 and 1 rebuild the combo; the items are removed first, so repeated calls do not
		// duplicate them.
		if (nObjRow == 0 || nObjRow == 1)
		{
			cmbavPriority.removeAllItems();
			cmbavPriority.addItem((short) 1, "Low");
			cmbavPriority.addItem((short) 2, "Medium");
			cmbavPriority.addItem((short) 3, "High");
			cmbavPriority.setIncrementalSearch(1);
		}
	}

	protected void VariablesToControls()
	{
		// Only these four are written, so the other fields keep whatever the user typed.
		edtavDate.setValue(AV1Date);
		edtavCode.setValue(AV4Code);
		edtavAmount.setValue(AV8Amount);
		edtavAsked.setValue(AV12Asked);
	}

	protected void ControlsToVariables()
	{
		AV1Date = edtavDate.getValue();
		AV2Datetime = edtavDatetime.getValue();
		AV4Code = edtavCode.getValue();
		AV5Quantity = edtavQuantity.getValue();
		AV6Initials = edtavInitials.getValue();
		AV8Amount = edtavAmount.getValue();
		// The combo's short codes 1 to 3 for Low, Medium and High.
		AV9Priority = dynavPriority.getValue();
	}

	protected void eventNoLevelContext() { ControlsToVariables(); }
	protected void eventLevelContext() { ControlsToVariables(); }
	protected void eventLevelResetContext() { }
	protected void reloadGridRow() { }

	protected void actionEventDispatch(Object eventSource)
	{
		if (bttAsk.isEventSource(eventSource))
		{
			// Reads the fields first so that ask() sees the current priority.
			eventNoLevelContext();
			ask();
			return;
		}
		if (bttClose.isEventSource(eventSource))
		{
			// Cleans up only if canCleanup allows it; otherwise the click does nothing.
			if (canCleanup())
				this.cleanup();
		}
	}

	protected void setCurrentGXCursor(Object eventSource) { }
	protected void gotFocusEventDispatch(Object eventSource) { }

	protected void focusEventDispatch(Object eventSource)
	{
		// Passes focus loss to each GUIObject in edits that is the source; the date, code,
		// password and priority are not in the array.
		for (int i = 0; i < edits.length; i++)
			if (edits[i].isEventSource(eventSource))
				edits[i].onFocusLost();
	}

	protected void updateAttributes(Object eventSource) { }
	protected void itemEventDispatch(Object eventSource) { }
	public void mouseEventDispatch(Object eventSource, int modifiers) { }

	public boolean keyEventDispatch(Object eventSource, int keyCode)
	{
		return triggerEventEnter(eventSource, keyCode);
	}

	public boolean menuActionPerformed(String baseEvent) { return false; }

	public IGXButton getCancelButton()
	{
		// The Close button acts as the window's cancel button.
		return bttClose;
	}

	public void refreshArray(String array) { }

	protected void cleanup()
	{
		// A second call returns at once.
		if (cleanedUp) {return  ;}
		super.cleanup();
		com.genexus.Application.cleanup(context, this, remoteHandle);
	}

	public void initialize()
	{
		// Built here and not in screen(), so it must run after screen() has created these fields,
		// or the array holds nulls.
		edits = new com.genexus.ui.GUIObject[] {edtavDatetime, edtavQuantity, edtavInitials, edtavAmount, edtavNotes, edtavCity};
		reloadDynamicLists(0);
		AV12Asked = "";
	}

	protected java.util.Date AV1Date;
	protected java.util.Date AV2Datetime;
	protected long AV4Code;
	protected int AV5Quantity;
	protected String AV6Initials;
	protected double AV8Amount;
	protected short AV9Priority;
	protected String AV12Asked;
	protected GXPanel GXPanel1;
	protected GXPanel GXPanel2;
	protected GXPanel GXPanel3;
	protected SWTTabControl tabPages;
	protected ITabPage tabpgText;
	protected GUIObjectDate edtavDate;
	protected GUIObjectDate edtavDatetime;
	protected GUIObjectLong edtavCode;
	protected GUIObjectInt edtavQuantity;
	protected GUIObjectString edtavInitials;
	protected GUIObjectDouble edtavAmount;
	protected GUIObjectString edtavPassword;
	protected GUIObjectString edtavNotes;
	protected GUIObjectString edtavCity;
	protected GXComboBox cmbavPriority;
	protected GUIObjectShort dynavPriority;
	protected GUIObjectString edtavAsked;
	protected IGXButton bttAsk;
	protected IGXButton bttClose;
	private com.genexus.ui.GUIObject[] edits;
}
