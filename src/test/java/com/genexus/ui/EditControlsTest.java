/*
 * Exercises the SWT edit controls by building fields on a fresh GXAsk host panel and typing into
 * them with key events posted through the display, then reading back text and typed values. spin
 * pumps events for a short time after every posted key so each one reaches the focused control
 * before the next; the helpers edit, typed, key and date build fields, type and make expected
 * values. Tests that change FIELD_EXIT, LOCALE or YEAR_LIMIT put the old values back, as the other
 * tests expect comma grouping with a decimal point, YEAR_LIMIT 40 and FIELD_EXIT 1. Several tests
 * use the example window wfields through wfieldsHost, which exposes its controls.
 */
package com.genexus.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.genexus.Application;
import com.genexus.GXTypeConstants;
import com.genexus.GXutil;
import com.genexus.internet.StringCollection;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.ITabControl;
import com.genexus.uifactory.ITabPage;
import com.genexus.uifactory.UIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Edit fields, combo boxes, GUIObject and GXAsk on SWT, typed into through posted key events. */
class EditControlsTest
{
	/**
	 * Shared by the helpers; open() replaces them before each test.
	 */
	static GXAsk host;
	static GXPanel panel;
	static Display display;

	/**
	 * A fresh active window per test: SWT on GTK sends no KeyDown to a control of an inactive
	 * shell, so GTK itself would handle keys such as Backspace.
	 */
	@BeforeEach
	void open()
	{
		host = new GXAsk("host", false);
		panel = host.getGXPanel();
		display = Display.getCurrent();
		// The panel and its shell are sized so fields placed at 10,10 with width 200 fall inside
		// the visible window.
		Composite c = (Composite) panel.getIPanel().getUIPeer();
		c.setBounds(0, 0, 400, 300);
		c.getShell().setSize(400, 300);
		c.getShell().open();
		c.getShell().forceActive();
		spin();
	}

	@AfterEach
	void close()
	{
		// Every visible shell is disposed, which takes in windows a test opened as well as the
		// host.
		for (Shell shell : display.getShells())
			if (shell.isVisible())
				shell.dispose();
		spin();
	}

	static void spin()
	{
		// Pumps events for about 60 ms, sleeping 5 ms between passes, because posted key and mouse
		// events arrive through the system queue a little later than the post call.
		long end = System.currentTimeMillis() + 60;
		while (System.currentTimeMillis() < end)
		{
			while (display.readAndDispatch());
			try { Thread.sleep(5); } catch (InterruptedException e) { }
		}
	}

	static void key(char c, int keyCode)
	{
		// A key is posted as a KeyDown and a matching KeyUp, as a real key press would give.
		Event e = new Event();
		e.type = SWT.KeyDown;
		e.character = c;
		e.keyCode = keyCode;
		display.post(e);
		e = new Event();
		e.type = SWT.KeyUp;
		e.character = c;
		e.keyCode = keyCode;
		display.post(e);
		spin();
	}

	static void type(String s)
	{
		// keyCode 0: each character is sent as typed text, not as a special key.
		for (char c : s.toCharArray())
			key(c, 0);
	}

	static GXEdit edit(String picture, int type)
	{
		// The field length is the picture length, so "99/99/99" gives an eight-character,
		// non-password field 24 pixels high.
		return edit(picture.length(), picture, type, false, 24);
	}

	static GXEdit edit(int length, String picture, int type, boolean password, int height)
	{
		return new GXEdit(length, picture, UIFactory.getFont("Courier New", 0, 9), 10, 10, 200, height, panel, password, 2, type, true, true, false);
	}

	/** A field with the focus, typed into. */
	static GXEdit typed(GXEdit edit, String s)
	{
		// Posted keys go to the focused control, so the field takes the focus and events are
		// pumped before typing.
		edit.getIComponent().requestFocus();
		spin();
		type(s);
		return edit;
	}

	static Date date(int y, int m, int d, int h, int min, int s)
	{
		GregorianCalendar cal = new GregorianCalendar(GXutil.defaultTimeZone);
		// clear() zeroes milliseconds and unset fields so values compare exactly with the fields'
		// dates; m is 1-based and turned into Calendar's 0-based month.
		cal.clear();
		cal.set(y, m - 1, d, h, min, s);
		return cal.getTime();
	}

	@Test
	void dateFieldsTakeDigitsAtEditablePlacesWidenYearsAndFillTheTime() throws Exception
	{
		GXEdit d = edit("99/99/99", GXTypeConstants.DATE);
		assertEquals("  /  /  ", d.getText());
		assertEquals(GXutil.nullDate(), d.getDateValue());
		// The letter is refused and the digits 1,2,3,1,9,5 fill the editable places in turn,
		// giving 12/31/95.
		typed(d, "1x2/3195");
		assertEquals("12/31/95", d.getText());
		assertTrue(d.isValid());
		d.setValue(date(1910, 5, 5, 0, 0, 0));
		assertEquals(date(1910, 5, 5, 0, 0, 0), d.getDateValue(), "a two-digit year keeps the century of the date set");

		// Month 02, day 30 is no date, so the field is invalid.
		GXEdit bad = typed(edit("99/99/99", GXTypeConstants.DATE), "023095");
		assertFalse(bad.isValid());

		// 123105 fills 12/31/05 and the two typed year digits are widened to 2005 when the focus
		// leaves.
		GXEdit wide = typed(edit("99/99/9999", GXTypeConstants.DATE), "123105");
		wide.focusLost(null);
		assertEquals("12/31/2005", wide.getText());

		GXEdit dt = typed(edit("99/99/9999 99:99:99", GXTypeConstants.DATETIME), "01022006");
		// With only the date part typed the field is invalid until focus loss fills the time with
		// zeros.
		assertFalse(dt.isValid());
		dt.focusLost(null);
		assertEquals("01/02/2006 00:00:00", dt.getText());
		dt.setValue(date(2006, 1, 2, 13, 5, 9));
		assertEquals("01/02/2006 13:05:09", dt.getText());
		assertEquals(date(2006, 1, 2, 13, 5, 9), dt.getDateValue());
		assertEquals(date(1, 1, 1, 13, 5, 9), typed(edit("99:99:99", GXTypeConstants.DATETIME), "130509").getDateValue(), "a time-only picture gives the time on the empty date");
	}

	@Test
	void fixedNumericMaskKeepsSeparatorsAndFillsZeros()
	{
		GXEdit code = edit("999-99", GXTypeConstants.NUMERIC);
		// 5 is laid out right-aligned in the five digit places with leading zeros: 00005 becomes
		// 000-05; zero shows as blanks with the separator kept.
		code.setValue(5L);
		assertEquals("000-05", code.getText());
		code.setValue(0L);
		assertEquals("   -  ", code.getText());
		code.setValue(new BigDecimal("0.0"));
		assertEquals("   -  ", code.getText(), "a computed decimal zero too");
		// 1345 fills 134-5; after Backspace and focus loss the digits 134 are right-aligned again:
		// 00134 becomes 001-34.
		typed(code, "1345");
		key('\b', SWT.BS);
		assertEquals("134-  ", code.getText(), "Backspace blanks the digit and keeps the separator");
		code.focusLost(null);
		assertEquals("001-34", code.getText());
		assertEquals(134, code.getIntValue());
	}

	@Test
	void freePicturesLimitFilterUppercaseAndFill() throws Exception
	{
		// Typing stops at the four places of XXXX, so "ef" is dropped.
		assertEquals("abcd", typed(edit("XXXX", GXTypeConstants.CHAR), "abcdef").getText());
		// A numeric place refuses the letter, keeping 12.
		GXEdit q = typed(edit("ZZZ9", GXTypeConstants.NUMERIC), "1a2");
		assertEquals("12", q.getText().trim());
		// "!" uppercases only its own place; "@!" uppercases the whole field.
		assertEquals("Abc", typed(edit("!XX", GXTypeConstants.CHAR), "abc").getText());
		GXEdit upper = edit(4, "@!", GXTypeConstants.CHAR, false, 24);
		assertEquals("WXYZ", typed(upper, "wxyz").getText());

		// Focus loss fills the 9 places with zeros, so 5 becomes 005, while a ZZZ field shows a
		// zero as empty.
		GXEdit zeros = typed(edit("999", GXTypeConstants.NUMERIC), "5");
		zeros.onFocusLost();
		assertEquals("005", zeros.getText());
		GXEdit blank = typed(edit("ZZZ", GXTypeConstants.NUMERIC), "0");
		blank.onFocusLost();
		assertEquals("", blank.getText());
	}

	@Test
	void numericPicturesRegroupTakeSignAndDecimals()
	{
		// Grouping is applied while typing, so 1234.5 shows as 1,234.5, and focus loss pads the
		// decimals to the two places of the picture.
		GXEdit amount = typed(edit("ZZ,ZZ9.99", GXTypeConstants.NUMERIC), "1234.5");
		assertEquals("1,234.5", amount.getText());
		amount.onFocusLost();
		assertEquals("1,234.50", amount.getText());
		assertEquals(new BigDecimal("1234.50"), amount.getDecimalValue());

		// A trailing minus makes the value negative: 12- becomes -12.00.
		GXEdit negative = typed(edit("ZZ,ZZ9.99", GXTypeConstants.NUMERIC), "12-");
		negative.onFocusLost();
		assertEquals("-12.00", negative.getText());
		assertEquals(-12.0, negative.getDoubleValue());

		// The 9 before the decimal point keeps one digit for a zero value: 0.00, not blanks.
		GXEdit zero = typed(edit("ZZ,ZZ9.99", GXTypeConstants.NUMERIC), "0");
		zero.onFocusLost();
		assertEquals("0.00", zero.getText());

		// All places are 9, so 5.0 fills every digit: 0,005.00; typing nothing leaves the text
		// unchanged.
		GXEdit filled = edit("9,999.99", GXTypeConstants.NUMERIC);
		filled.setValue(5.0);
		assertEquals("0,005.00", filled.getText());
		assertEquals("0,005.00", typed(filled, "").getText());
		filled.setPicture("ZZZZZZ9");
		assertEquals("1234", typed(filled, "1234").getText(), "the picture replaced regroups no more");
	}

	@Test
	void picturesRefuseInvalidCharactersWidenYearsByTheLimitAndRoundOrCut() throws Exception
	{
		assertEquals(date(1940, 1, 1, 0, 0, 0), typed(edit("99/99/99", GXTypeConstants.DATE), "010140").getDateValue(), "YEAR_LIMIT 40");

		GXEdit amount = typed(edit("ZZ,ZZ9.99", GXTypeConstants.NUMERIC), "1a2.3.45");
		assertEquals("12.34", amount.getText(), "a letter, a second separator and a third decimal are refused");
		assertEquals("12,345.67", typed(edit("ZZ,ZZ9.99", GXTypeConstants.NUMERIC), "1234567").getText(), "a full integer part goes on in the decimals");
		amount.setValue(1234.567);
		assertEquals("1,234.57", amount.getText(), "doubles are rounded to the picture");
		amount.setValue(new BigDecimal("-1234.567"));
		assertEquals("-1,234.56", amount.getText(), "decimals beyond the picture are cut; the sign goes before the first digit");

		GXEdit free = edit("ZZZ", GXTypeConstants.NUMERIC);
		free.setValue(new BigDecimal("2.5"));
		assertEquals("3", free.getText(), "decimals are rounded half up");
		free.setValue(2.7);
		assertEquals("2", free.getText(), "doubles are truncated");
	}

	@Test
	void localeAndYearLimitComeFromTheSettings() throws Exception
	{
		Properties settings = Application.getSettings(), saved = (Properties) settings.clone();
		// The cached locale helper is cleared by reflection so the next field builds it again from
		// the new LOCALE; the finally block puts back both the settings and the cached object.
		java.lang.reflect.Field cached = Application.class.getDeclaredField("clientLocalUtil");
		cached.setAccessible(true);
		Object localUtil = cached.get(null);
		settings.setProperty("LOCALE", "de-DE");
		settings.setProperty("YEAR_LIMIT", "50");
		cached.set(null, null);
		try
		{
			// Under de-DE the roles swap: "," is the decimal separator and "." groups thousands,
			// so 1234,5 shows as 1.234,5.
			GXEdit amount = typed(edit("ZZ,ZZ9.99", GXTypeConstants.NUMERIC), "1234,5");
			assertEquals("1.234,5", amount.getText());
			amount.onFocusLost();
			assertEquals("1.234,50", amount.getText());
			assertEquals(1234.5, amount.getDoubleValue());
			assertEquals("12,5", typed(edit("ZZ,ZZ9.99", GXTypeConstants.NUMERIC), "12.5").getText(), "'.' types the decimal separator");
			amount.setValue(1234.567);
			assertEquals("1.234,57", amount.getText());
			// With YEAR_LIMIT 50 the two-digit year 45 falls below the limit and becomes 2045,
			// where under the default 40 the year 40 gave 1940.
			assertEquals(date(2045, 1, 1, 0, 0, 0), typed(edit("99/99/99", GXTypeConstants.DATE), "010145").getDateValue());
		}
		finally
		{
			settings.clear();
			settings.putAll(saved);
			cached.set(null, localUtil);
		}
	}

	@Test
	void passwordTextAreaAndSuggestField()
	{
		GXEdit pwd = edit(8, "XXXXXXXX", GXTypeConstants.CHAR, true, 24);
		Text pwdText = (Text) pwd.getIComponent().getUIPeer();
		// A password field has an echo character, yet its value is the typed text.
		assertNotEquals(0, pwdText.getEchoChar());
		typed(pwd, "secret");
		assertEquals("secret", pwd.getStringValue());

		// A LONGVARCHAR field three font lines high is built as a multi-line Text.
		GXEdit notes = edit(200, "", GXTypeConstants.LONGVARCHAR, false, 3 * UIFactory.getFontHeight(panel, UIFactory.getFont("Courier New", 0, 9)));
		assertTrue((((Text) notes.getIComponent().getUIPeer()).getStyle() & SWT.MULTI) != 0);

		// Unlike the fields above, this one is built with the last argument true and then takes
		// suggestions.
		GXEdit city = new GXEdit(20, "XXXXXXXXXXXXXXXXXXXX", UIFactory.getFont("Courier New", 0, 9), 10, 10, 200, 24, panel, false, 2, GXTypeConstants.CHAR, true, true, true);
		GUIObjectString cityObject = new GUIObjectString(city);
		typed(city, "M");
		StringCollection values = new StringCollection();
		values.add("Madrid");
		values.add("Miami");
		cityObject.suggestListBoxSetValue(values);
		spin();
		// Two Down presses and Enter pick Miami, the second of the two suggestions.
		key((char) 0, SWT.ARROW_DOWN);
		assertTrue(((Text) city.getIComponent().getUIPeer()).getParent().getChildren()[0].isVisible(), "the list stays shown in it");
		key((char) 0, SWT.ARROW_DOWN);
		key('\r', SWT.CR);
		assertEquals("Miami", city.getText());
	}

	@Test
	void fullFieldMovesTheFocusOnWithFieldExit3()
	{
		wfieldsHost window = new wfieldsHost();
		window.execute();
		spin();
		// With FIELD_EXIT 3, typing the fifth digit fills the code mask 999-99 and the focus goes
		// on to the quantity field; the finally block restores 1.
		Application.getSettings().setProperty("FIELD_EXIT", "3");
		try
		{
			typed(window.first, "12345");
			assertTrue(((Text) window.second.getIComponent().getUIPeer()).isFocusControl());
		}
		finally
		{
			Application.getSettings().setProperty("FIELD_EXIT", "1");
			window.getFrame().dispose();
			spin();
		}
	}

	/** Starting values, Tab, Shift+Tab and Escape in fixed masks, the window's focus-lost code, Tab from a button. */
	@Test
	void fieldsWindowShowsItsValuesAndMovesWithTabAndEscape()
	{
		wfieldsHost window = new wfieldsHost();
		window.execute();
		spin();
		Text date = peer(window.date), amount = peer(window.amount);
		assertEquals("12/31/95", date.getText());
		assertEquals("000-05", ((Text) window.first.getIComponent().getUIPeer()).getText());
		assertEquals("1,234.50", amount.getText());
		date.setFocus();
		key('\t', SWT.TAB);
		assertTrue(peer(window.datetime).isFocusControl(), "Tab in a fixed mask");
		// Shift is held through posted KeyDown and KeyUp around the Tab, so the Tab arrives with
		// the modifier.
		post(SWT.KeyDown, SWT.SHIFT);
		key('\t', SWT.TAB);
		post(SWT.KeyUp, SWT.SHIFT);
		assertTrue(date.isFocusControl(), "Shift+Tab in a fixed mask");
		amount.setFocus();
		spin();
		type("12");
		key('\t', SWT.TAB);
		assertEquals("12.00", amount.getText(), "the window's focus-lost code");
		window.close.setFocus();
		key('\t', SWT.TAB);
		assertTrue(date.isFocusControl(), "one Tab from a button");
		// Escape closes the whole window, disposing its controls.
		key((char) SWT.ESC, SWT.ESC);
		assertTrue(date.isDisposed(), "Escape in a fixed mask");
	}

	static Text peer(GUIObject field)
	{
		return (Text) field.getIComponent().getUIPeer();
	}

	/**
	 * Posts a key event with only a key code, as used for modifier keys.
	 */
	static void post(int type, int keyCode)
	{
		Event e = new Event();
		e.type = type;
		e.keyCode = keyCode;
		display.post(e);
		spin();
	}

	@Test
	void comboBoxKeepsKeysInStepWithItsLinkedCombos()
	{
		GXComboBox combo = new GXComboBox(panel);
		GXComboBox brother = new GXComboBox(panel);
		combo.setBrother(brother);
		List<Object> notified = new ArrayList<>();
		// The observer records each notification of combo.
		combo.getObservable().addObserver((o, arg) -> notified.add(o));
		combo.addItem(2, "Medium");
		combo.addItem(3, "High");
		combo.addItem(1, "Low", 1);
		// The three adds notify the observer once, and the linked combo has received all three
		// items.
		assertEquals(1, notified.size());
		assertEquals(3, brother.getItemCount());
		assertEquals("Low", combo.getItemText(1));
		combo.setValue(3L);
		assertEquals("High", combo.getText());
		combo.removeItem(3L);
		assertEquals(2, brother.getItemCount());
		assertEquals(2, notified.size());
		// Low, added last with the extra argument, comes before Medium in the keys and the texts.
		assertEquals(Arrays.asList(1, 2), Collections.list(combo.getKeys()));
		assertEquals(Arrays.asList("Low", "Medium"), Collections.list(combo.getDescriptions()));

		combo.addItem(4, "Mild");
		combo.setIncrementalSearch(1);
		Combo native1 = (Combo) combo.getIComponent().getUIPeer();
		native1.setFocus();
		spin();
		type("mi");
		// "m" alone would reach Medium first; "mi" narrows the search to Mild, key 4.
		assertEquals(4, combo.getIntValue(), "typing selects the first item starting with the typed text");

		GXComboBox dates = new GXComboBox(panel);
		dates.addItem(date(2020, 1, 2, 0, 0, 0), "x");
		// Transaction mode adds an empty entry, so one added date gives two items and the null
		// date can be selected.
		dates.setTransactionMode(Date.class);
		dates.setValue(GXutil.nullDate());
		assertEquals(GXutil.nullDate(), dates.getDateValue());
		assertEquals(2, dates.getItemCount());
		GXComboBox amounts = new GXComboBox(panel);
		amounts.addItem(new BigDecimal("2.5"), "Some");
		amounts.setTransactionMode(BigDecimal.class);
		amounts.setValue(new BigDecimal("2.5"));
		assertEquals("Some", amounts.getText(), "the empty entry of a decimal key has key zero");
		assertEquals(0, amounts.getDecimalValue(1).signum());
		GXComboBox rates = new GXComboBox(panel);
		rates.setTransactionMode(Float.class);
		// Even with no items, a Float combo in transaction mode has the zero key.
		assertTrue(rates.containsKey(0f));
	}

	@Test
	void guiObjectWrapsGeometryColoursFontsStateAndContextMenu()
	{
		GXEdit edit = edit("XXXX", GXTypeConstants.CHAR);
		GUIObjectString o = new GUIObjectString(edit, panel, 20, 30, 80, 24, 0x112233, 0x445566, null, true, "");
		// The conditional colour applies only while the condition holds; false brings back the
		// background given at construction, 0x112233.
		o.setICondBackground(true, 0xFF0000);
		assertEquals(0xFF0000, o.getIBackground());
		o.setICondBackground(false, 0xFF0000);
		assertEquals(0x112233, o.getIBackground());
		o.setFontBold(1);
		o.setFontSize(12);
		assertEquals(1, o.getFontBold());
		assertEquals(12, o.getFontSize());
		IComponent prompt = UIFactory.getGXButton(panel, "...", 0, 0, 20, 20, null);
		o.setPrompt((IGXButton) prompt);
		// Enabled and visible states are passed on to the prompt button set above.
		o.setEnabled(false);
		assertFalse(o.isEnabled());
		assertFalse(prompt.isEnabled());
		o.setEnabled(1);
		assertTrue(prompt.isEnabled(), "the int form updates the prompt too");
		o.setVisible(0);
		assertEquals(0, o.getVisible());
		assertFalse(prompt.isVisible());
		assertFalse(new GXEdit(panel, 0, "", 0).getIComponent().isVisible(), "a zero-size field stays hidden");
		o.setTooltip("tip");
		assertEquals("tip", ((Text) o.getUIPeer()).getToolTipText());
		assertEquals("", o.getDescription());

		List<String> dispatched = new ArrayList<>();
		// Selecting an entry calls the listener with the action name, so dispatched records names
		// in the order the entries are clicked.
		o.addContextAction((c, name) -> dispatched.add(name), "MINE", "Mine");
		GUIObjectString pwd = new GUIObjectString(edit(8, "XXXXXXXX", GXTypeConstants.CHAR, true, 24));
		pwd.setContextMenuListener((c, name) -> dispatched.add(name));
		// The password field gets Calendar then Calculator entries, which dispatch CALENDAR and
		// CALCULATOR.
		pwd.setupCalendar();
		pwd.setupCalculator();
		Menu menu = ((Text) pwd.getUIPeer()).getMenu();
		assertEquals("Calendar", menu.getItem(0).getText());
		menu.getItem(0).notifyListeners(SWT.Selection, new Event());
		menu.getItem(1).notifyListeners(SWT.Selection, new Event());
		pwd.addContextAction((c, name) -> dispatched.add(name), "BROWSE", "Browse");
		assertEquals(1, menu.getItemCount(), "BROWSE removes the calendar and the calculator");
		menu.getItem(0).notifyListeners(SWT.Selection, new Event());
		((Text) o.getUIPeer()).getMenu().getItem(0).notifyListeners(SWT.Selection, new Event());
		assertEquals(Arrays.asList("CALENDAR", "CALCULATOR", "BROWSE", "MINE"), dispatched);

		GXComboBox combo = new GXComboBox(panel);
		combo.addItem("A", "Alpha");
		GUIObjectString described = new GUIObjectString(combo);
		// A field over a combo box gives the item's text, Alpha, as its description, where the
		// plain edit above gave an empty one.
		assertEquals("Alpha", described.getDescription());
	}

	@Test
	void theFrameOwnsTheFieldUnderTheMouse()
	{
		wfieldsHost window = new wfieldsHost();
		window.execute();
		spin();
		try
		{
			// The mouse is moved onto the date field five pixels inside its corner, in display
			// coordinates.
			Point p = ((Control) window.date.getUIPeer()).toDisplay(5, 5);
			Event e = new Event();
			e.type = SWT.MouseMove;
			e.x = p.x;
			e.y = p.y;
			display.post(e);
			spin();
			assertTrue(window.getFrame().isFocusOwner(window.date.getIComponent()));
			assertFalse(window.getFrame().isFocusOwner(window.datetime.getIComponent()));
		}
		finally
		{
			window.getFrame().dispose();
			spin();
		}
	}

	@Test
	void askReturnsTheInputsAndTheDestination()
	{
		// Each call gives output, confirmed, name and copies; OK returns destination FIL, true and
		// the typed Ann and 7.
		assertEquals(Arrays.asList("FIL", true, "Ann", 7), ask(d -> click(d.bok)));
		// focusList[4] is used as the Cancel button; only the first two values are compared.
		assertEquals(Arrays.asList("FIL", false), ask(d -> click((IGXButton) d.focusList[4])).subList(0, 2), "Cancel");
		Application.getSettings().setProperty("FIELD_EXIT", "2");
		try
		{
			assertEquals(Arrays.asList("FIL", true), ask(d -> key('\r', SWT.CR)).subList(0, 2), "Enter confirms unless FIELD_EXIT is 1");
		}
		finally
		{
			Application.getSettings().setProperty("FIELD_EXIT", "1");
		}
		// Escape and closing the window both end the dialog unconfirmed with no output.
		assertEquals(Arrays.asList(null, false), ask(d -> key((char) SWT.ESC, SWT.ESC)).subList(0, 2), "Escape");
		assertEquals(Arrays.asList(null, false), ask(d -> ((Control) d.bok.getUIPeer()).getShell().close()).subList(0, 2), "window closed");
	}

	@Test
	void theExampleTabPagesSwitchAndKeepARenamedTitleWhenHiddenAndShown()
	{
		wfieldsHost window = new wfieldsHost();
		window.execute();
		spin();
		try
		{
			window.amount.requestFocus();
			spin();
			key('\t', SWT.TAB);
			// The fields of the second page are not shown, so focus goes from amount straight to
			// city.
			assertTrue(((Control) window.city.getUIPeer()).isFocusControl(), "Tab skips the fields of the page not shown");
			TabFolder folder = (TabFolder) window.tabs.getUIPeer();
			assertEquals(folder.getClientArea().width, ((Control) window.amount.getUIPeer()).getParent().getSize().x, "the page shown first fills the folder");
			folder.setSelection(1);
			assertTrue(((Control) window.notes.getUIPeer()).isVisible());
			window.text.setTitle("Words");
			// Hiding a page removes its tab item, leaving one of two; showing it again brings it
			// back with the title set before.
			window.text.setVisible(0);
			assertEquals(1, folder.getItemCount());
			window.text.setVisible(1);
			assertEquals("Words", folder.getItem(1).getText());
			window.text.setVisible(0);
			window.text.setTitle("Notes");
			assertEquals("Notes", window.text.getTitle(), "a hidden page takes and gives its title");
			window.text.setVisible(1);
			assertEquals("Notes", folder.getItem(1).getText());
		}
		finally
		{
			window.getFrame().dispose();
			spin();
		}
	}

	@Test
	void tabInTheSuggestListTakesTheCityAndMovesOnFromCity()
	{
		wfieldsHost window = new wfieldsHost();
		window.execute();
		spin();
		try
		{
			window.city.requestFocus();
			spin();
			type("mo");
			key((char) 0, SWT.ARROW_DOWN);
			// Down picks Montevideo for "mo", and Tab both takes it and moves the focus on to
			// priority.
			key('\t', SWT.TAB);
			assertEquals("Montevideo", peer(window.city).getText().trim());
			assertTrue(((Control) window.priority.getUIPeer()).isFocusControl());
		}
		finally
		{
			window.getFrame().dispose();
			spin();
		}
	}

	@Test
	void oneTabAfterPickingAPageReachesItsFirstField()
	{
		wfieldsHost window = new wfieldsHost();
		window.execute();
		spin();
		try
		{
			TabFolder folder = (TabFolder) window.tabs.getUIPeer();
			folder.setSelection(1);
			// The folder itself holds the focus, so one Tab must land on password, the first field
			// of the page shown.
			folder.forceFocus();
			spin();
			key('\t', SWT.TAB);
			assertTrue(peer(window.password).isFocusControl());
		}
		finally
		{
			window.getFrame().dispose();
			spin();
		}
	}

	/**
	 * Sends Selection straight to the button's listeners, with no system event to wait for.
	 */
	static void click(IGXButton button)
	{
		((Button) button.getUIPeer()).notifyListeners(SWT.Selection, new Event());
	}

	private List<Object> ask(java.util.function.Consumer<GXAsk> end)
	{
		GXAsk dialog = new GXAsk("Print", true);
		GUIObjectString name = new GUIObjectString(new GXEdit(10, "XXXXXXXXXX", UIFactory.getFont("Courier New", 0, 9), 0, 0, 77, 21, dialog.getGXPanel(), false, 2, GXTypeConstants.CHAR));
		GUIObjectInt copies = new GUIObjectInt(new GXEdit(3, "ZZ9", UIFactory.getFont("Courier New", 0, 9), 0, 0, 28, 21, dialog.getGXPanel(), false, 2, GXTypeConstants.NUMERIC));
		dialog.setInputs(new GXAskObject[] {new GXAskObject("Name", 10, name), new GXAskObject("Copies", 3, copies)});
		// The input runs from a 300 ms timer so it happens while show() below displays the dialog;
		// end then closes it in the chosen way.
		display.timerExec(300, () -> {
			name.requestFocus();
			spin();
			type("Ann");
			key('\t', SWT.TAB);
			type("7");
			key('\t', SWT.TAB);
			// focusList[2] is the destination combo; it must be focused after the two inputs and
			// wide enough for its longest entry, and its third entry is chosen.
			Combo print = (Combo) ((GUIObject) dialog.focusList[2]).getIComponent().getUIPeer();
			assertTrue(print.isFocusControl());
			assertTrue(print.getSize().x >= print.computeSize(SWT.DEFAULT, SWT.DEFAULT).x, "the destinations show whole");
			print.select(2);
			end.accept(dialog);
		});
		dialog.show();
		// Output and confirmation come from the dialog, the typed values from the two input
		// objects.
		return Arrays.asList(dialog.getOutput(), dialog.getConfirmed(), name.getValue(), copies.getValue());
	}

	/** The example window, reaching its code and quantity fields (in that focus order), others and its tab pages. */
	static class wfieldsHost extends com.genexus.example.wfields
	{
		GXEdit first, second;
		GUIObject date, datetime, amount, city, notes, password, priority;
		Button close;
		ITabPage text;
		ITabControl tabs;

		wfieldsHost()
		{
			super(-1);
		}

		/**
		 * Calls super.screen() first so the generated controls exist before they are copied into
		 * the fields the tests read.
		 */
		protected void screen()
		{
			super.screen();
			first = (GXEdit) edtavCode.getGXComponent();
			second = (GXEdit) edtavQuantity.getGXComponent();
			date = edtavDate;
			datetime = edtavDatetime;
			amount = edtavAmount;
			close = (Button) bttClose.getUIPeer();
			city = edtavCity;
			notes = edtavNotes;
			password = edtavPassword;
			priority = dynavPriority;
			text = tabpgText;
			tabs = tabPages;
		}
	}
}
