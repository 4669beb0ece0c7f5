/*
 * JUnit tests of the WFC controls over com.ms.wfc classes. JUnit makes a new instance per test, so
 * each test gets fresh fields: a WFCFrame holding a 400x300 WFCPanel wrapped in a GXPanel, and a
 * text field at 10,40. The MDI tests build their own frames to check window lists, switching by
 * title or object name, the background bitmap, close handling and the toolbar. The rest type into,
 * click on or paint text fields through their own key, mouse and draw methods and check the
 * listeners, the suggest list, focus and rendering; helpers such as upperCase, values and
 * firstColumn come from WFCExample.
 */
package com.genexus.uifactory.wfc;

import static org.junit.jupiter.api.Assertions.*;

import com.genexus.Application;
import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IGXKeyListener;
import com.genexus.uifactory.IKeyEvent;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IMenu;
import com.genexus.uifactory.IMouseEvent;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.IMouseMoveListener;
import com.genexus.uifactory.IToolBar;
import com.genexus.uifactory.ITextChangedListener;
import com.genexus.uifactory.UIFactory;
import com.ms.wfc.core.Event;
import com.ms.wfc.ui.Color;
import com.ms.wfc.ui.Font;
import com.ms.wfc.ui.Graphics;
import com.ms.wfc.ui.KeyEvent;
import com.ms.wfc.ui.KeyPressEvent;
import com.ms.wfc.ui.ListBox;
import com.ms.wfc.ui.MenuItem;
import com.ms.wfc.ui.MouseEvent;
import com.ms.wfc.ui.ToolBar;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The WFC controls on the WFC stand-in, with the host's part of WFCExample. */
class WFCControlsTest
{
	/**
	 * Field initialisers run before the constructor body, so the default field is added to gxPanel
	 * before the panel is sized and placed in the frame.
	 */
	WFCFrame form = new WFCFrame();
	WFCPanel panel = new WFCPanel();
	GXPanel gxPanel = new GXPanel(panel);
	WFCTextField field = field(new WFCTextField(gxPanel, 100), 10, 40);

	WFCControlsTest()
	{
		form.setBounds(0, 0, 400, 300);
		form.add(panel);
		panel.setBounds(0, 0, 400, 300);
	}

	WFCTextField field(WFCTextField f, int x, int y)
	{
		// Every field gets 100x20; only the position varies.
		gxPanel.add(f, x, y, 100, 20);
		return f;
	}

	static WFCMDIFrame mdiWithChildren()
	{
		WFCMDIFrame mdi = new WFCMDIFrame();
		// Each child has a title and an object name, the second being what isObjectOpened and
		// objectSetFocus search.
		new WFCChildWindow("Customers", "customers").setMDIParent(mdi);
		new WFCChildWindow("Orders", "orders").setMDIParent(mdi);
		return mdi;
	}

	@Test
	void listsOpenChildWindows()
	{
		WFCMDIFrame mdi = mdiWithChildren();
		// Titles come in the order the children were added, and a disposed child drops out.
		assertArrayEquals(new String[] {"Customers", "Orders"}, mdi.listWindows());
		mdi.getMDIChildren()[0].dispose();
		assertArrayEquals(new String[] {"Orders"}, mdi.listWindows());
	}

	@Test
	void switchesToAChildAndFindsAndFocusesOneByObjectName()
	{
		WFCMDIFrame mdi = mdiWithChildren();
		// An unknown title activates nothing; titles match without regard to case, as "ORDERS"
		// shows.
		mdi.switchWindow("Invoices", 1);
		assertNull(mdi.getActiveControl());
		mdi.switchWindow("ORDERS", 1);
		assertEquals("Orders", mdi.getActiveControl().getText());
		// The activated child becomes the MDI client's first control.
		assertEquals("Orders", mdi.getMDIClient().getControls()[0].getText());
		// the first character of the name is a prefix
		assertTrue(mdi.isObjectOpened("Wcustomers"));
		assertFalse(mdi.isObjectOpened("customers"));
		assertFalse(mdi.isObjectOpened(""));
		assertTrue(mdi.objectSetFocus("WCUSTOMERS"));
		assertEquals("Customers", mdi.getActiveControl().getText());
		assertEquals("Customers", mdi.getMDIChildren()[0].getText());
		assertFalse(mdi.objectSetFocus("Wpayments"));
	}

	@Test
	void paintsTheBackgroundBitmapCentredOrStretched(@TempDir File dir) throws Exception
	{
		File file = new File(dir, "back.png");
		BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		g.setColor(java.awt.Color.RED);
		g.fillRect(0, 0, 40, 20);
		ImageIO.write(image, "png", file);
		WFCMDIFrame mdi = new WFCMDIFrame();
		mdi.setBounds(0, 0, 200, 100);
		// Style 0 centres the 40x20 bitmap in the 200x100 client, at x 80 to 119 and y 40 to 59:
		// so 100,50 and 80,40 are red and 79,50 is not. Style 1 stretches it over the whole
		// client, corner included.
		assertEquals(0, mdi.setMDIBitmap(file.getPath(), 0));
		// The surface is read only after update() has repainted the client.
		mdi.getMDIClient().update();
		BufferedImage shown = mdi.getMDIClient().getSurface();
		assertEquals(0xFF0000, shown.getRGB(100, 50) & 0xFFFFFF);
		assertEquals(0xFF0000, shown.getRGB(80, 40) & 0xFFFFFF);
		assertNotEquals(0xFF0000, shown.getRGB(79, 50) & 0xFFFFFF);
		mdi.setMDIBitmap(file.getPath(), 1);
		mdi.getMDIClient().update();
		assertEquals(0xFF0000, mdi.getMDIClient().getSurface().getRGB(1, 1) & 0xFFFFFF);
	}

	@Test
	void disablesCloseMaximizeMinimizeAndEndsTheApplicationOnClose()
	{
		WFCMDIFrame mdi = new WFCMDIFrame();
		mdi.disableMDIMaximizeButton();
		mdi.disableMDIMinimizeButton();
		assertFalse(mdi.getMaximizeBox());
		assertFalse(mdi.getMinimizeBox());
		int[] ended = new int[1];
		// The cleanup counts the application's end. With close disabled, close() returns false and
		// runs no cleanup; a fresh frame closes and runs it once.
		Application.addCleanup(() -> ended[0]++);
		mdi.disableMDIClose();
		assertFalse(mdi.close());
		assertEquals(0, ended[0]);
		assertTrue(new WFCMDIFrame().close());
		assertEquals(1, ended[0]);
	}

	@Test
	void toolBarIsSetRemovedAndSetAgain()
	{
		WFCMDIFrame mdi = new WFCMDIFrame();
		ToolBar wfcBar = new ToolBar();
		IToolBar bar = new IToolBar()
		{
			public Object getUIPeer() { return wfcBar; }
			public boolean getVisible() { return true; }
			public void setVisible(boolean visible) {}
			public int getClientHeight() { return 0; }
		};
		// Setting the toolbar makes its peer the frame's child, null takes it off, and a second
		// set attaches it again.
		mdi.setToolBar(bar);
		assertSame(mdi, wfcBar.getParent());
		mdi.setToolBar(null);
		assertNull(wfcBar.getParent());
		mdi.setToolBar(bar);
		assertSame(mdi, wfcBar.getParent());
	}

	@Test
	void menuBarHoldsMenus()
	{
		WFCMenuBar bar = new WFCMenuBar();
		MenuItem file = new MenuItem("File");
		// The IMenu's peer is the MenuItem; add returns the same IMenu, and the bar's items follow
		// the order of adding.
		IMenu menu = () -> file;
		assertSame(menu, bar.add(menu));
		bar.add(() -> new MenuItem("Help"));
		assertSame(file, bar.getItems()[0]);
		assertEquals("Help", bar.getItems()[1].getText());
	}

	@Test
	void textPasswordAlignmentUpperCaseAndMaximumLength()
	{
		field.setText("abc");
		// 1 masks the text with '*', and 0 turns the mask off.
		field.setIsPassword(1);
		assertEquals('*', field.getPasswordChar());
		field.setIsPassword(0);
		assertEquals(0, field.getPasswordChar());
		field.setAlignment(2);
		assertEquals(2, field.getTextAlign());
		// Limits the text to four characters; requestFocus selects all of "abc", so the typing
		// replaces it, is upper-cased by the listener and stops after four characters as "XYZ-".
		field.setColumns(4);
		field.addGXKeyListener(WFCExample.upperCase(field));
		field.requestFocus();
		assertEquals("abc", field.getSelectedText());
		field.type("xyz-é1");
		assertEquals("XYZ-", field.getText());
	}

	@Test
	void disabledIsReadOnlyWhenFC_READONLYSaysSo()
	{
		field.setEnabled(false);
		// With the default setting, a disabled field reports itself as not enabled.
		assertFalse(field.getEnabled());
		// The setting is in place before the second field is built, and it is put back in finally
		// because the settings are shared with other tests. Disabling then makes the field
		// read-only while getEnabled stays true.
		Application.getSettings().setProperty("FC_READONLY", "1");
		try
		{
			WFCTextField other = field(new WFCTextField(gxPanel, 100), 10, 80);
			other.setEnabled(false);
			assertTrue(other.getEnabled());
			assertTrue(other.getReadOnly());
			assertFalse(other.isEnabled());
			other.setEnabled(true);
			assertFalse(other.getReadOnly());
		}
		finally
		{
			Application.getSettings().setProperty("FC_READONLY", "0");
		}
	}

	@Test
	void suggestListDropsDownAndIsWalkedWithTheKeyboard()
	{
		// Passing true makes a field with a suggest list. At y 80 and height 20, the list opens
		// below it at 100, with 60 pixels for three items of 20.
		WFCTextField suggest = field(new WFCTextField(gxPanel, 100, true), 10, 80);
		suggest.suggestListBoxSetValue(WFCExample.values("Alpha", "Beta", "Gamma"));
		ListBox list = suggest.suggestListBox;
		assertSame(panel, list.getParent());
		assertTrue(panel.getContainer().contains(list));
		assertTrue(list.getVisible());
		assertEquals(100, list.getTop());
		assertEquals(60, list.getHeight());
		suggest.focus();
		// Down arrow (40) moves focus to the list and takes the first item; in the list, three
		// downs stop at Gamma and one up goes back to Beta.
		suggest.pressKey(40, (char) 0);
		assertTrue(list.getFocused());
		assertEquals("Alpha", suggest.getText());
		list.pressKey(40, (char) 0);
		list.pressKey(40, (char) 0);
		list.pressKey(40, (char) 0);
		list.pressKey(38, (char) 0);
		assertEquals("Beta", suggest.getText());
		// Escape (27) hides the list, returns focus to the field and keeps the text.
		list.pressKey(27, (char) 27);
		assertTrue(suggest.getFocused());
		assertFalse(list.getVisible());
		assertEquals("Beta", suggest.getText());
		// a list that would pass the panel's bottom opens above the field
		suggest.setBounds(10, 250, 100, 20);
		suggest.suggestListBoxSetValue(WFCExample.values("a", "b", "c", "d"));
		assertEquals(170, list.getTop());
		assertEquals(80, list.getHeight());
		suggest.focus();
		suggest.pressKey(40, (char) 0);
		// Space (32) takes the highlighted item.
		list.pressKey(32, ' ');
		assertEquals("a", suggest.getText());
		// No values leave the list empty.
		suggest.suggestListBoxSetValue(WFCExample.values());
		assertEquals(0, list.getItems().length);
	}

	@Test
	void clickOnASuggestionTakesIt()
	{
		WFCTextField suggest = field(new WFCTextField(gxPanel, 100, true), 10, 80);
		suggest.suggestListBoxSetValue(WFCExample.values("Alpha", "Beta"));
		// A click takes the selected item and gives focus back to the field.
		suggest.suggestListBox.setSelectedIndex(1);
		suggest.suggestListBox.raise("click", new Event());
		assertEquals("Beta", suggest.getText());
		assertTrue(suggest.getFocused());
	}

	@Test
	void textChangedIsToldOfUserEditsOnly()
	{
		List<Object> changes = new ArrayList<>();
		ITextChangedListener listener = changes::add;
		field.addTextChangedListener(listener);
		// Text set by code is not reported; each of the three typed keys "s", backspace and "!" is
		// reported once, with the field as the argument.
		field.setText("program");
		assertTrue(changes.isEmpty());
		field.focus();
		// Caret at 7, the end of "program", so the typing appends.
		field.setCaretPosition(7);
		field.type("s\b!");
		assertEquals("program!", field.getText());
		assertEquals(3, changes.size());
		assertSame(field, changes.get(0));
		field.removeTextChangedListener(listener);
		field.type("x");
		assertEquals(3, changes.size());
	}

	@Test
	void drawValuePaintsTheTextAlignedIntoTheCell()
	{
		field.setText("42");
		field.setForeColor(new Color(0x0000FF));
		BufferedImage left = new BufferedImage(100, 20, BufferedImage.TYPE_INT_RGB);
		// drawValue paints into whatever Graphics the supplier returns, in the given cell;
		// alignment 0 puts the blue text near the left, 1 near the right, and the white fill stays
		// at the far corner.
		field.drawValue(() -> new Graphics(left, new Color(0xFFFFFF)), 0, 0, 100, 20);
		field.setAlignment(1);
		BufferedImage right = new BufferedImage(100, 20, BufferedImage.TYPE_INT_RGB);
		field.drawValue(() -> new Graphics(right, new Color(0xFFFFFF)), 0, 0, 100, 20);
		assertEquals(0xFFFFFF, left.getRGB(99, 19) & 0xFFFFFF);
		int l = WFCExample.firstColumn(left, 0x0000FF), r = WFCExample.firstColumn(right, 0x0000FF);
		assertTrue(l >= 0 && l < 5, "left " + l);
		assertTrue(r > 80, "right " + r);
	}

	@Test
	void fontAndFillParentBackground()
	{
		field.setIFont(new WFCFont(new Font("Arial", 10, 700, true, false, true)));
		// The UIFactory setters change size and bold and keep the font's name.
		UIFactory.setFontSize(field, 12);
		UIFactory.setFontBold(field, 0);
		assertEquals(12, field.getIFont().getGXSize());
		assertEquals(0, field.getIFont().getGXBold());
		assertEquals("Arial", field.getIFont().getName());
		// A field that fills its parent follows the panel's background, even when it changes
		// later.
		field.setFillParent(true);
		panel.setBackColor(new Color(0x123456));
		assertEquals(0x123456, field.getIBackground());
		// A field built without a panel must still take fill-parent.
		assertDoesNotThrow(() -> new WFCTextField(null, 100).setFillParent(true));
	}

	@Test
	void keyEventGivesCodeCharacterAndMovesFocus()
	{
		// Key codes 96 to 105 are the numeric keypad, giving '0' to '9'; code 65 gives 'A', and a
		// KeyPressEvent for 'a' gives code 97.
		for (int key = 96; key <= 105; key++)
			assertEquals((char) ('0' + key - 96), new WFCKeyEvent(field, new KeyEvent(key)).getKeyChar());
		assertEquals('A', new WFCKeyEvent(field, new KeyEvent(65)).getKeyChar());
		assertEquals(97, new WFCKeyEvent(field, new KeyPressEvent('a')).getKeyCode());
		WFCTextField second = field(new WFCTextField(gxPanel, 100), 10, 80);
		field.focus();
		// Tab (9) moves focus to the next field and back to the previous; a consumed event moves
		// nothing.
		new WFCKeyEvent(field, new KeyEvent(9)).transferFocus();
		assertTrue(second.getFocused());
		new WFCKeyEvent(second, new KeyEvent(9)).transferPreviousFocus();
		assertTrue(field.getFocused());
		WFCKeyEvent consumed = new WFCKeyEvent(field, new KeyEvent(9));
		consumed.consume();
		consumed.transferFocus();
		assertTrue(field.getFocused());
	}

	@Test
	void keyListenersGetKeysAndConsumingRejectsThem()
	{
		List<String> keys = new ArrayList<>();
		field.addKeyListener(new IKeyListener()
		{
			public void keyPressed(IKeyEvent e) { keys.add("pressed " + e.getKeyCode()); }
			public void keyTyped(IKeyEvent e) { keys.add("typed " + e.getKeyChar()); if (e.getKeyChar() == 'x') e.consume(); }
			public void keyReleased(IKeyEvent e) { keys.add("released " + e.getKeyCode()); }
		});
		field.addGXKeyListener(new IGXKeyListener()
		{
			public void awtKeyPressed(IKeyEvent e) { keys.add("gx pressed " + e.getKeyCode()); }
			public void keySpecialTyped(IKeyEvent e, int keyCode) { keys.add("gx special " + keyCode); }
			public void keyCharTyped(IKeyEvent e, char keyChar) { keys.add("gx char " + keyChar); }
		});
		field.focus();
		// Each key goes to the key listener first and the GX listener second; consuming 'x' in
		// keyTyped keeps it out of the text, and Delete (46) reaches keySpecialTyped instead of
		// any typed method.
		field.type("x");
		field.pressKey(46, (char) 0);
		assertEquals("", field.getText());
		assertEquals(List.of("pressed 88", "gx pressed 88", "typed x", "gx char x", "released 88", "pressed 46", "gx pressed 46", "gx special 46", "released 46"), keys);
		// '.' is typed with its own key (190), not as Delete (46)
		keys.clear();
		field.type(".");
		assertEquals(".", field.getText());
		assertEquals(List.of("pressed 190", "gx pressed 190", "typed .", "gx char .", "released 190"), keys);
	}

	@Test
	void mouseEventsArePassedOnToTheListeners()
	{
		List<String> seen = new ArrayList<>();
		IMouseListener listener = new IMouseListener()
		{
			public void mouseClicked(IMouseEvent e) { seen.add("clicked " + e.getClickCount() + " " + e.getX() + "," + e.getY()); }
			public void mouseEntered(IMouseEvent e) { seen.add("entered"); }
			public void mouseExited(IMouseEvent e) { seen.add("exited"); }
			public void mousePressed(IMouseEvent e) { seen.add("pressed " + e.isPopupTrigger() + " " + e.getClickCount()); }
			public void mouseReleased(IMouseEvent e) { seen.add("released " + e.getX()); }
		};
		WFCMouseListener bridge = new WFCMouseListener(panel);
		bridge.addListener(listener);
		bridge.addListener((IMouseMoveListener) e -> seen.add("moved " + e.getX() + "," + e.getY()));
		// A right click reports a popup trigger and a click count of 0 on press, while its clicked
		// event reports 2.
		panel.mouseClick(MouseEvent.LEFT, 1, 30, 40);
		panel.mouseClick(MouseEvent.RIGHT, 2, 31, 41);
		panel.raise("mouseEnter", new Event());
		panel.raise("mouseLeave", new Event());
		panel.raise("mouseMove", new MouseEvent(0, 0, 5, 6, 0));
		assertEquals(List.of("pressed false 1", "clicked 1 30,40", "released 30", "pressed true 0", "clicked 2 31,41", "released 31",
			"entered", "exited", "moved 5,6"), seen);
		// a listener added after the last one went is told once
		seen.clear();
		// Removing the only listener and adding it again must not leave two registrations.
		bridge.removeListener(listener);
		bridge.addListener(listener);
		panel.raise("mouseEnter", new Event());
		assertEquals(List.of("entered"), seen);
		// a click on a field is the field's click and, in panel coordinates, the panel's
		seen.clear();
		panel.addMouseListener(listener);
		field.addMouseListener(listener);
		// The field sits at 10,40, so its click at 3,4 reaches the panel's listener as 13,44, and
		// the panel's listener hears it first.
		field.mouseClick(MouseEvent.LEFT, 1, 3, 4);
		assertEquals(List.of("pressed false 1", "clicked 1 13,44", "clicked 1 3,4"), seen);
	}
}
