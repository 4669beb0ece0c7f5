package com.genexus.uifactory;

import com.genexus.Application;
import com.genexus.ClientPreferences;
import com.genexus.ui.GXColumna;
import com.genexus.ui.GXComponent;
import com.genexus.ui.GXPanel;
import com.genexus.ui.GXWorkpanel;
import com.genexus.ui.IGXSubfile;
import com.genexus.uifactory.swt.SWTMenuBar;
import com.genexus.uifactory.swt.SWTUIFactory;
import com.genexus.util.FastVector;

import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

/**
 * Static facade over the UI toolkit named by the UI setting (SWT, AWT, WFC or JFC). Components
 * are built by the toolkit's factory; for SWT that is SWTUIFactory, which owns the Display.
 */
public class UIFactory
{
	/** The focus managers of the work panels move the focus, not the toolkit. */
	public static boolean isManagingFocus = true;

	/**
	 * Read once from the UI setting and then cached, so changing the property later has no effect.
	 */
	private static String uiName;

	/**
	 * Synchronized so concurrent first calls read and cache the setting once. It defaults to SWT
	 * and is trimmed and upper-cased, so " swt " counts as SWT.
	 */
	public static synchronized String getUIName()
	{
		if (uiName == null)
			uiName = Application.getProperty("UI", "SWT").trim().toUpperCase();
		return uiName;
	}

	public static boolean isSWT()
	{
		return getUIName().equals("SWT");
	}

	public static boolean isAWT()
	{
		return getUIName().equals("AWT");
	}

	public static boolean isWFC()
	{
		return getUIName().equals("WFC");
	}

	public static boolean isJFC()
	{
		return getUIName().equals("JFC");
	}

	/**
	 * Every factory method ends here when UI is not SWT. The caller gets an IllegalStateException
	 * naming the call and the setting, for example "getFont is not available for UI=AWT".
	 */
	private static RuntimeException noToolkit(String what)
	{
		return new IllegalStateException(what + " is not available for UI=" + getUIName());
	}

	public static ClientPreferences getClientPreferences()
	{
		return Application.getClientPreferences();
	}

	/** SWT runs a modal window in a nested event loop on the caller's thread. */
	public static boolean isNativeModal()
	{
		return isSWT();
	}

	/** Whether the toolkit delivers events on a thread of its own (AWT, JFC). */
	public static boolean isEventsNewThread()
	{
		return isAWT() || isJFC();
	}

	// Colours and fonts

	public static int getColor(int red, int green, int blue)
	{
		// Packs the parts as 0xRRGGBB, each masked to 8 bits: (255, 128, 0) gives 0xFF8000, and a
		// part of 256 wraps to 0.
		return ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF);
	}

	/** Colour of a system colour index (15 form background, 6 form text, 8 label text). */
	public static int getColor(int systemIndex)
	{
		if (isSWT())
			return SWTUIFactory.getColor(systemIndex);
		// Only this system-colour lookup needs a toolkit; getColor(r, g, b) works under any UI.
		throw noToolkit("getColor");
	}

	/** Style 0 plain, 1 bold, 2 italic, 3 both. */
	public static IFont getFont(String name, int style, int size)
	{
		if (isSWT())
			return SWTUIFactory.getFont(name, style, size);
		throw noToolkit("getFont");
	}

	public static int getFontHeight(IFont font)
	{
		if (isSWT())
			return SWTUIFactory.getFontHeight(font);
		throw noToolkit("getFontHeight");
	}

	public static int getFontHeight(GXPanel panel, IFont font)
	{
		if (isSWT())
			return SWTUIFactory.getFontHeight(panel, font);
		throw noToolkit("getFontHeight");
	}

	public static int getFontWidth(IFont font)
	{
		if (isSWT())
			return SWTUIFactory.getFontWidth(font);
		throw noToolkit("getFontWidth");
	}

	/** The width a component needs to show its content whole (a combo box: its longest item). */
	public static int getPreferredWidth(IComponent component)
	{
		if (isSWT())
			return SWTUIFactory.getPreferredWidth(component);
		throw noToolkit("getPreferredWidth");
	}

	/**
	 * The font setters change one attribute of the component's font. SWT components get it from
	 * SWTUIFactory; components of the other toolkits get a font derived from their own.
	 */
	public static void setFontBold(IComponent component, int bold)
	{
		// Reads the current font and re-applies it with one attribute changed, so the other five
		// are kept.
		IFont f = fontOf(component);
		setFont(component, f.getName(), f.getGXSize(), bold, f.getGXItalic(), f.getGXUnderline(), f.getGXStrikethru());
	}

	public static void setFontItalic(IComponent component, int italic)
	{
		IFont f = fontOf(component);
		setFont(component, f.getName(), f.getGXSize(), f.getGXBold(), italic, f.getGXUnderline(), f.getGXStrikethru());
	}

	public static void setFontUnderline(IComponent component, int underline)
	{
		IFont f = fontOf(component);
		setFont(component, f.getName(), f.getGXSize(), f.getGXBold(), f.getGXItalic(), underline, f.getGXStrikethru());
	}

	public static void setFontStrikethru(IComponent component, int strikethru)
	{
		IFont f = fontOf(component);
		setFont(component, f.getName(), f.getGXSize(), f.getGXBold(), f.getGXItalic(), f.getGXUnderline(), strikethru);
	}

	/**
	 * size is in points; on the AWT path it becomes TextAttribute.SIZE.
	 */
	public static void setFontSize(IComponent component, int size)
	{
		IFont f = fontOf(component);
		setFont(component, f.getName(), size, f.getGXBold(), f.getGXItalic(), f.getGXUnderline(), f.getGXStrikethru());
	}

	public static void setFontName(IComponent component, String name)
	{
		IFont f = fontOf(component);
		setFont(component, name, f.getGXSize(), f.getGXBold(), f.getGXItalic(), f.getGXUnderline(), f.getGXStrikethru());
	}

	/**
	 * SWT components keep their font in SWTUIFactory; the others answer getIFont themselves.
	 */
	private static IFont fontOf(IComponent component)
	{
		return isSWTComponent(component) ? SWTUIFactory.fontOf(component) : component.getIFont();
	}

	/**
	 * Mind the argument order: SWTUIFactory.setFont takes bold and italic before size.
	 */
	private static void setFont(IComponent component, String name, int size, int bold, int italic, int underline, int strikethru)
	{
		if (isSWTComponent(component))
			SWTUIFactory.setFont(component, name, bold, italic, size, underline, strikethru);
		else
			component.setIFont(deriveFont(component.getIFont(), name, size, bold, italic, underline, strikethru));
	}

	/**
	 * Decided by package name, so any class under com.genexus.uifactory.swt counts, whatever it
	 * implements.
	 */
	private static boolean isSWTComponent(IComponent component)
	{
		return component.getClass().getName().startsWith("com.genexus.uifactory.swt.");
	}

	/** A font like the given one (whose peer is an AWT font) with other attributes. */
	private static IFont deriveFont(IFont font, String name, int size, int bold, int italic, int underline, int strikethru)
	{
		// WFC fonts take a weight, 700 for bold and 400 otherwise; the size passes through
		// unchanged.
		if (font instanceof com.genexus.uifactory.wfc.WFCFont)
			return new com.genexus.uifactory.wfc.WFCFont(new com.ms.wfc.ui.Font(name, size, bold != 0 ? 700 : 400, italic != 0, underline != 0, strikethru != 0));
		// Any peer other than an AWT Font cannot be derived, and a null peer also fails this test.
		if (!(font.getUIPeer() instanceof java.awt.Font))
			throw new IllegalArgumentException("No font derivation for " + font.getUIPeer());
		Map attributes = new HashMap();
		attributes.put(TextAttribute.FAMILY, name);
		attributes.put(TextAttribute.SIZE, Float.valueOf(size));
		attributes.put(TextAttribute.WEIGHT, bold != 0 ? TextAttribute.WEIGHT_BOLD : TextAttribute.WEIGHT_REGULAR);
		// AWT counts WEIGHT_BOLD as bold and POSTURE_OBLIQUE as italic, so AWTFont reads both back
		// as 1.
		attributes.put(TextAttribute.POSTURE, italic != 0 ? TextAttribute.POSTURE_OBLIQUE : TextAttribute.POSTURE_REGULAR);
		// Underline and strikethrough are added only when set; AWTFont reads an absent attribute
		// as 0.
		if (underline != 0)
			attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		if (strikethru != 0)
			attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
		return new com.genexus.uifactory.awt.AWTFont(new java.awt.Font(attributes));
	}

	// Windows and containers

	/** A window not yet created natively: its style setters act until it is initialized. */
	public static IFrame getFrame(boolean modal)
	{
		if (isSWT())
			return SWTUIFactory.getFrame(modal);
		throw noToolkit("getFrame");
	}

	public static IPanel getPanel()
	{
		if (isSWT())
			return SWTUIFactory.getPanel();
		throw noToolkit("getPanel");
	}

	/** The menu bar of a work panel's window (its frame must exist). */
	public static IMenuBar getMenuBar(GXWorkpanel workpanel)
	{
		// Builds a new menu bar on each call, directly rather than through SWTUIFactory.
		if (isSWT())
			return new SWTMenuBar(workpanel);
		throw noToolkit("getMenuBar");
	}

	// Controls

	public static ILabel getLabel(GXPanel panel, String caption, int align, boolean fill, int border)
	{
		if (isSWT())
			return SWTUIFactory.getLabel(panel, caption, align, fill, border);
		throw noToolkit("getLabel");
	}

	public static ILabel getLabel(GXPanel panel, String caption, int align, int background, int foreground, IFont font, boolean wordwrap, int border, int x, int y, int width, int height)
	{
		if (isSWT())
			return SWTUIFactory.getLabel(panel, caption, align, background, foreground, font, wordwrap, border, x, y, width, height);
		throw noToolkit("getLabel");
	}

	public static IGXButton getGXButton(GXPanel panel, String caption, int x, int y, int width, int height, IFont font)
	{
		if (isSWT())
			return SWTUIFactory.getGXButton(panel, caption, x, y, width, height, font);
		throw noToolkit("getGXButton");
	}

	public static IGXImage getGXImage(GXPanel panel, String fileName, int x, int y, int width, int height)
	{
		if (isSWT())
			return SWTUIFactory.getGXImage(panel, fileName, x, y, width, height);
		throw noToolkit("getGXImage");
	}

	public static IGXRectangle getGXRectangle(GXPanel panel, int lineWidth, int x, int y, int width, int height, int background, int borderColor, int borderStyle)
	{
		if (isSWT())
			return SWTUIFactory.getGXRectangle(panel, lineWidth, x, y, width, height, background, borderColor, borderStyle);
		throw noToolkit("getGXRectangle");
	}

	public static IChoice getChoice(GXPanel panel)
	{
		if (isSWT())
			return SWTUIFactory.getChoice(panel);
		throw noToolkit("getChoice");
	}

	public static ITextArea getTextArea(String text, int rows, int columns, int scrollBars, GXPanel panel, int border)
	{
		if (isSWT())
			return SWTUIFactory.getTextArea(text, rows, columns, scrollBars, panel, border);
		throw noToolkit("getTextArea");
	}

	/** The peer of a grid: it draws the grid's columns and rows (subfData) from what the grid tells it. */
	public static ISubfile getSubfile(GXPanel panel, GXColumna[] columns, FastVector subfData, int x, int y, int width, int height, int titleHeight, int viewColumns, IGXSubfile subfile)
	{
		if (isSWT())
			return SWTUIFactory.getSubfile(panel, columns, subfData, x, y, width, height, titleHeight, viewColumns, subfile);
		throw noToolkit("getSubfile");
	}

	/** An image cell of a grid on the panel; its value is the image file's name. */
	public static GXComponent getSubfileImage(GXPanel panel, int width, int height)
	{
		if (isSWT())
			return SWTUIFactory.getSubfileImage(panel, width, height);
		throw noToolkit("getSubfileImage");
	}

	/** The vertical scroll bar of a grid, at the right of its peer; it reports to the grid. */
	public static IScrollbar getScrollbar(GXPanel panel, ISubfile peer, IGXSubfile subfile)
	{
		if (isSWT())
			return SWTUIFactory.getScrollbar(panel, peer, subfile);
		throw noToolkit("getScrollbar");
	}

	public static ITextArea getTextField(GXPanel panel, int x, int y, int width, int height, int length, int border)
	{
		if (isSWT())
			return SWTUIFactory.getTextField(panel, x, y, width, height, length, border);
		throw noToolkit("getTextField");
	}

	public static ITextArea getTextFieldSuggest(GXPanel panel, int x, int y, int width, int height, int length, int border)
	{
		if (isSWT())
			return SWTUIFactory.getTextFieldSuggest(panel, x, y, width, height, length, border);
		throw noToolkit("getTextFieldSuggest");
	}

	public static ITextArea getPasswordField(GXPanel panel, int x, int y, int width, int height, int length, int border)
	{
		if (isSWT())
			return SWTUIFactory.getPasswordField(panel, x, y, width, height, length, border);
		throw noToolkit("getPasswordField");
	}

	public static IMenuItem getMenuItem(String label, String name, String shortcut, int key, boolean checkable, boolean enabled, boolean checked, int modifiers)
	{
		if (isSWT())
			return SWTUIFactory.getMenuItem(label, name, shortcut, key, checkable, enabled, checked, modifiers);
		throw noToolkit("getMenuItem");
	}

	public static IKeyCodes getKeyCodes()
	{
		if (isSWT())
			return SWTUIFactory.getKeyCodes();
		throw noToolkit("getKeyCodes");
	}

	// Threads and events

	public static void invokeLater(Runnable runnable)
	{
		// On the AWT path the runnable is always queued, even when called on the dispatch thread.
		if (isSWT())
			SWTUIFactory.invokeLater(runnable);
		else
			java.awt.EventQueue.invokeLater(runnable);
	}

	/** Runs the code on the event thread of the component's toolkit. */
	public static void invokeInEventThread(Object component, Runnable runnable)
	{
		// Unlike invokeLater, the AWT path runs the code at once when already on the dispatch
		// thread, so it can run ahead of work that is already queued.
		if (isSWT())
			SWTUIFactory.invokeInEventThread(component, runnable);
		else if (java.awt.EventQueue.isDispatchThread())
			runnable.run();
		else
			java.awt.EventQueue.invokeLater(runnable);
	}

	public static boolean isEventDispatchThread(Object component)
	{
		if (isSWT())
			return SWTUIFactory.isEventDispatchThread(component);
		// Every non-SWT UI answers from the single AWT dispatch thread.
		return java.awt.EventQueue.isDispatchThread();
	}

	/** Handles the pending events. */
	public static void doEvents()
	{
		// Only SWT can pump pending events here; every other UI value throws.
		if (isSWT())
			SWTUIFactory.doEvents();
		else
			throw noToolkit("doEvents");
	}

	/** Visible with its containers: a field on a tab page that is not selected is not showing. */
	public static boolean isShowing(IComponent component)
	{
		if (isSWT())
			return SWTUIFactory.isShowing(component);
		throw noToolkit("isShowing");
	}

	public static boolean isDisposed(IComponent component)
	{
		if (isSWT())
			return SWTUIFactory.isDisposed(component);
		throw noToolkit("isDisposed");
	}
}
