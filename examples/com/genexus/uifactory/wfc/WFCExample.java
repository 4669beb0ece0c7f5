/*
 * Runs a scripted walk through the WFC controls and prints one "job: result" line per check. It
 * first builds the MDI frame and three children, switches and focuses among them, paints a
 * background from a temporary image and disables the frame's boxes. It then builds a form, panel
 * and GXPanel and drives text fields through typing, editing, a tooltip, drawing, a suggest list,
 * key events and mouse events. The steps share one field and panel, so later results depend on
 * what earlier steps left there, such as the upper-case key listener and the column limit.
 */
package com.genexus.uifactory.wfc;

import com.genexus.Application;
import com.genexus.ICleanedup;
import com.genexus.internet.StringCollection;
import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IGXKeyListener;
import com.genexus.uifactory.IGraphics;
import com.genexus.uifactory.IKeyEvent;
import com.genexus.uifactory.IMenu;
import com.genexus.uifactory.IMouseEvent;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.IMouseMoveListener;
import com.genexus.uifactory.ITextChangedListener;
import com.genexus.uifactory.UIFactory;
import com.ms.wfc.core.Event;
import com.ms.wfc.ui.Color;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Graphics;
import com.ms.wfc.ui.KeyEvent;
import com.ms.wfc.ui.MenuItem;
import com.ms.wfc.ui.MouseEvent;
import com.ms.wfc.ui.ToolTip;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import javax.imageio.ImageIO;

/**
 * The host's part for the WFC controls on the WFC stand-in (stubs/com/ms): it opens the MDI frame and a work-panel
 * form, plays the user (keys, mouse, paint) and prints what each job gave back. It sits in the controls' package
 * to reach a suggest field's list.
 */
public class WFCExample
{
	/**
	 * Exception covers the IOException of createTempFile and ImageIO.write.
	 */
	public static void main(String[] args) throws Exception
	{
		WFCMDIFrame mdi = WFCMDIFrame.getInstance();
		// Calling getInstance twice and comparing with == checks that the frame is a single shared
		// instance.
		print("MDI main form", "single " + (mdi == WFCMDIFrame.getInstance()) + ", MDI container " + mdi.getIsMDIContainer() + ", window state " + mdi.getWindowState());
		new WFCChildWindow("Customers", "customers").setMDIParent(mdi);
		new WFCChildWindow("Orders", "orders").setMDIParent(mdi);
		new WFCChildWindow("Invoices", "invoices").setMDIParent(mdi);
		print("open windows", Arrays.toString(mdi.listWindows()));
		mdi.switchWindow("Orders", 1);
		print("switched to", mdi.getActiveControl().getText());
		// Wpayments matches none of the children opened above, so it gives the case of a missing
		// object.
		print("Wcustomers opened / focused", mdi.isObjectOpened("Wcustomers") + " / " + mdi.objectSetFocus("Wcustomers") + ", active " + mdi.getActiveControl().getText() + ", Wpayments opened " + mdi.isObjectOpened("Wpayments"));

		// A 40x20 solid red PNG is written to a temporary file for the background and deleted once
		// the pixel has been read.
		File file = File.createTempFile("background", ".png");
		BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics paint = image.getGraphics();
		paint.setColor(java.awt.Color.RED);
		paint.fillRect(0, 0, 40, 20);
		ImageIO.write(image, "png", file);
		mdi.setMDIBitmap(file.getPath(), 0);
		mdi.getMDIClient().update();
		// Masking with 0xFFFFFF drops the alpha byte, so an opaque red 0xFFFF0000 prints as
		// ff0000.
		print("background centre pixel", Integer.toHexString(mdi.getMDIClient().getSurface().getRGB(mdi.getWidth() / 2, mdi.getHeight() / 2) & 0xFFFFFF));
		file.delete();

		mdi.disableMDIMinimizeButton();
		mdi.disableMDIMaximizeButton();
		mdi.disableMDIClose();
		// close is called after disableMDIClose, so its result shows whether the disabled frame
		// still closes.
		print("min box / max box / closes", mdi.getMinimizeBox() + " / " + mdi.getMaximizeBox() + " / " + mdi.close());
		Application.addCleanup(new ICleanedup()
		{
			public void cleanup()
			{
				// Runs only when Application ends the application, which calls the registered
				// objects last registered first.
				print("application", "ended");
			}
		});
		// A separately constructed frame, closed for contrast with the disabled one.
		print("another MDI frame closes", String.valueOf(new WFCMDIFrame().close()));

		WFCMenuBar menuBar = new WFCMenuBar();
		menuBar.add(menu("File"));
		menuBar.add(menu("Help"));
		print("menus", menuBar.getItems()[0].getText() + ", " + menuBar.getItems()[1].getText());

		WFCFrame form = new WFCFrame();
		form.setBounds(0, 0, 400, 300);
		WFCPanel panel = new WFCPanel();
		form.add(panel);
		panel.setBounds(0, 0, 400, 300);
		GXPanel gxPanel = new GXPanel(panel);
		WFCTextField field = new WFCTextField(gxPanel, 100);
		gxPanel.add(field, 10, 40, 100, 20);
		field.setText("program");
		field.setIsPassword(1);
		field.setAlignment(1);
		// The typing check below counts on these 6 columns and prints them in its label.
		field.setColumns(6);
		print("text / mask / align / max", field.getText() + " / " + field.getPasswordChar() + " / " + field.getTextAlign() + " / " + field.getMaxLength());
		// The mask is switched off again so that the typed text can be read back plainly.
		field.setIsPassword(0);
		// One-element array: the anonymous listener may not assign a local variable, but it can
		// change an element of the array.
		int[] userEdits = new int[1];
		field.addTextChangedListener(new ITextChangedListener()
		{
			public void onTextChanged(Object source)
			{
				userEdits[0]++;
			}
		});
		field.addGXKeyListener(upperCase(field));
		// Set from code; the count's label expects program-set texts like this one to add no
		// event.
		field.setText("");
		// The field takes focus before type so that the keys reach it.
		field.requestFocus();
		field.type("abcdefgh");
		print("typed abcdefgh into 6 upper-case columns", field.getText());
		field.setEnabled(false);
		print("disabled: enabled / read-only (FC_READONLY " + UIFactory.getClientPreferences().getFC_READONLY() + ")", field.getEnabled() + " / " + field.getReadOnly());
		field.setEnabled(true);

		// If typing left ABCDEF, cutting positions 0 to 3 leaves DEF and pasting at caret 3 gives
		// DEFABC.
		field.setSelectionStart(0);
		field.setSelectionEnd(3);
		field.doCut();
		field.setCaretPosition(3);
		field.doPaste();
		print("cut ABC, paste at 3", field.getText());
		print("text-changed events (6 characters typed, cut, paste; none for program texts)", String.valueOf(userEdits[0]));

		field.setTooltip("Customer name");
		field.raise("mouseEnter", new Event());
		print("tooltip shown", ToolTip.getShown());

		BufferedImage cell = new BufferedImage(100, 20, BufferedImage.TYPE_INT_RGB);
		// Blue text on a white surface: the leftmost column holding pure 0x0000FF shows where the
		// right-aligned value starts in the 100-pixel cell.
		field.setForeColor(new Color(0x0000FF));
		field.drawValue(new IGraphics()
		{
			public Object getUIPeer()
			{
				// A new Graphics over the same cell image is made on each call, so every drawing
				// lands in cell.
				return new Graphics(cell, new Color(0xFFFFFF));
			}
		}, 0, 0, 100, 20);
		print("drawValue, right aligned: first blue column", String.valueOf(firstColumn(cell, 0x0000FF)));

		WFCTextField suggest = new WFCTextField(gxPanel, 100, true);
		gxPanel.add(suggest, 10, 80, 100, 20);
		suggest.suggestListBoxSetValue(values("Alpha", "Beta", "Gamma"));
		suggest.focus();
		suggest.pressKey(40, (char) 0);
		// The first Down goes to the field and the second to its list, which is reached through
		// the package-visible suggestListBox.
		suggest.suggestListBox.pressKey(40, (char) 0);
		print("suggest list after down, down", suggest.getText());
		suggest.suggestListBox.pressKey(13, '\r');
		print("after enter: text / list visible / field focused", suggest.getText() + " / " + suggest.suggestListBox.getVisible() + " / " + suggest.getFocused());

		WFCKeyEvent keypad = new WFCKeyEvent(field, new KeyEvent(99));
		// 'A' | KeyEvent.SHIFT packs the shift flag into the same int as the character.
		WFCKeyEvent shiftA = new WFCKeyEvent(field, new KeyEvent('A' | KeyEvent.SHIFT));
		print("keypad 3: code / char; shift+A: shift / control", keypad.getKeyCode() + " / " + keypad.getKeyChar() + "; " + shiftA.isShiftDown() + " / " + shiftA.isControlDown());
		field.focus();
		new WFCKeyEvent(field, new KeyEvent(9)).transferFocus();
		print("focus moved from field to", (suggest.getFocused() ? "suggest field" : "?"));

		field.addMouseListener(new IMouseListener()
		{
			public void mouseClicked(IMouseEvent e) { print("mouse clicked", e.getX() + "," + e.getY() + " clicks " + e.getClickCount()); }
			public void mouseEntered(IMouseEvent e) { print("mouse", "entered"); }
			public void mouseExited(IMouseEvent e) { print("mouse", "exited"); }
			public void mousePressed(IMouseEvent e) { print("mouse pressed", e.getX() + "," + e.getY() + " popup " + e.isPopupTrigger()); }
			public void mouseReleased(IMouseEvent e) { print("mouse", "released"); }
		});
		// A right single click at 5,6 and a left double click at 7,8; the pressed handler prints
		// isPopupTrigger, so the two presses can be told apart.
		field.mouseClick(MouseEvent.RIGHT, 1, 5, 6);
		field.mouseClick(MouseEvent.LEFT, 2, 7, 8);
		field.raise("mouseEnter", new Event());
		field.raise("mouseLeave", new Event());
		// Listens on the panel, so only moves raised on the panel reach the listener.
		WFCMouseListener moves = new WFCMouseListener(panel);
		moves.addListener(new IMouseMoveListener()
		{
			public void mouseMoved(IMouseEvent e)
			{
				print("mouse moved", e.getX() + "," + e.getY());
			}
		});
		panel.raise("mouseMove", new MouseEvent(0, 0, 30, 40, 0));
	}

	/** A menu of the menu bar. */
	static IMenu menu(final String text)
	{
		return new IMenu()
		{
			public Object getUIPeer()
			{
				// A new MenuItem is built on every call of getUIPeer.
				return new MenuItem(text);
			}
		};
	}

	/** The field's picture: typed characters in upper case. */
	static IGXKeyListener upperCase(WFCTextField field)
	{
		return new IGXKeyListener()
		{
			// Only typed characters matter here; the other two callbacks do nothing.
			public void awtKeyPressed(IKeyEvent e) {}
			public void keySpecialTyped(IKeyEvent e, int keyCode) {}
			public void keyCharTyped(IKeyEvent e, char keyChar) { field.toUpperCase(e); }
		};
	}

	/** Suggest values as the work panel hands them over (read from 1 to getCount()). */
	static StringCollection values(String... items)
	{
		return new StringCollection()
		{
			public int getCount() { return items.length; }
			// Items are counted from 1, so item(1) is items[0] and item(0) throws
			// ArrayIndexOutOfBoundsException.
			public String item(int i) { return items[i - 1]; }
		};
	}

	/**
	 * Scans column by column from the left, so the first match is the smallest x holding the
	 * colour; -1 when no pixel matches. The mask drops the alpha byte that getRGB puts on every
	 * pixel.
	 */
	static int firstColumn(BufferedImage image, int rgb)
	{
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if ((image.getRGB(x, y) & 0xFFFFFF) == rgb)
					return x;
		return -1;
	}

	static void print(String job, String result)
	{
		System.out.println(job + ": " + result);
	}
}
