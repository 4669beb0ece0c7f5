package com.genexus.uifactory.swt;

import com.genexus.Application;
import com.genexus.ui.GXColumna;
import com.genexus.ui.GXComponent;
import com.genexus.ui.GXPanel;
import com.genexus.ui.IGXSubfile;
import com.genexus.uifactory.IChoice;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IFrame;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.IGXImage;
import com.genexus.uifactory.IGXRectangle;
import com.genexus.uifactory.IKeyCodes;
import com.genexus.uifactory.ILabel;
import com.genexus.uifactory.IMenuItem;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.IScrollbar;
import com.genexus.uifactory.ISubfile;
import com.genexus.uifactory.ITextArea;

import com.genexus.util.FastVector;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Drawable;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Widget;

/**
 * Builds the SWT components behind UIFactory and owns the Display, which belongs to the thread
 * that first touches this class; that thread runs the UI.
 */
public class SWTUIFactory
{
	/**
	 * Display.getDefault runs during class initialisation, so the thread that first loads this
	 * class owns the display. The cursors below need it to exist already.
	 */
	private static Display display = Display.getDefault();

	/**
	 * System cursors belong to the display, so callers must not dispose them.
	 */
	public static Cursor WaitCursor = display.getSystemCursor(SWT.CURSOR_WAIT);
	public static Cursor NormalCursor = display.getSystemCursor(SWT.CURSOR_ARROW);

	private static final IKeyCodes keyCodes = new SWTKeyCodes();

	/**
	 * System colour indices as numbered by Windows (COLOR_SCROLLBAR = 0 ... COLOR_INFOBK = 24)
	 * and the SWT system colour that stands for each.
	 */
	private static final int[] systemColors = {
		SWT.COLOR_WIDGET_BACKGROUND,			// 0 scroll bar
		SWT.COLOR_LIST_SELECTION,				// 1 desktop
		SWT.COLOR_TITLE_BACKGROUND,				// 2 active caption
		SWT.COLOR_TITLE_INACTIVE_BACKGROUND,	// 3 inactive caption
		SWT.COLOR_WIDGET_BACKGROUND,			// 4 menu
		SWT.COLOR_LIST_BACKGROUND,				// 5 window
		SWT.COLOR_WIDGET_BORDER,				// 6 window frame
		SWT.COLOR_WIDGET_FOREGROUND,			// 7 menu text
		SWT.COLOR_LIST_FOREGROUND,				// 8 window text
		SWT.COLOR_TITLE_FOREGROUND,				// 9 caption text
		SWT.COLOR_WIDGET_BACKGROUND,			// 10 active border
		SWT.COLOR_WIDGET_BACKGROUND,			// 11 inactive border
		SWT.COLOR_WIDGET_NORMAL_SHADOW,			// 12 application workspace
		SWT.COLOR_LIST_SELECTION,				// 13 highlight
		SWT.COLOR_LIST_SELECTION_TEXT,			// 14 highlight text
		SWT.COLOR_WIDGET_BACKGROUND,			// 15 button face
		SWT.COLOR_WIDGET_NORMAL_SHADOW,			// 16 button shadow
		SWT.COLOR_WIDGET_NORMAL_SHADOW,			// 17 grey text
		SWT.COLOR_WIDGET_FOREGROUND,			// 18 button text
		SWT.COLOR_TITLE_INACTIVE_FOREGROUND,	// 19 inactive caption text
		SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW,		// 20 button highlight
		SWT.COLOR_WIDGET_DARK_SHADOW,			// 21 3D dark shadow
		SWT.COLOR_WIDGET_LIGHT_SHADOW,			// 22 3D light
		SWT.COLOR_INFO_FOREGROUND,				// 23 tooltip text
		SWT.COLOR_INFO_BACKGROUND				// 24 tooltip background
	};

	public static Display getDisplay()
	{
		return display;
	}

	/**
	 * 0xRRGGBB of a system colour; an index outside the table gives the widget background.
	 */
	public static int getColor(int systemIndex)
	{
		// For example, 13 gives the list selection colour, while -1 or 25 give the widget
		// background.
		int swtColor = (systemIndex >= 0 && systemIndex < systemColors.length) ? systemColors[systemIndex] : SWT.COLOR_WIDGET_BACKGROUND;
		return SWTUtil.getRGB(display.getSystemColor(swtColor));
	}

	/**
	 * A font by name, java.awt.Font style bits and size in points.
	 */
	public static IFont getFont(String name, int style, int size)
	{
		return new SWTFont(name, style, size);
	}

	public static int getFontHeight(IFont font)
	{
		// Measured with a GC on the display. The panel form measures on the panel's peer, which
		// must be a Drawable.
		return fontMetrics(display, font).getHeight();
	}

	public static int getFontHeight(GXPanel panel, IFont font)
	{
		return fontMetrics((Drawable)panel.getIPanel().getUIPeer(), font).getHeight();
	}

	public static int getFontWidth(IFont font)
	{
		return fontMetrics(display, font).getAverageCharWidth();
	}

	public static int getPreferredWidth(IComponent component)
	{
		// SWT.DEFAULT in both directions asks for the natural size with no width or height hint.
		return ((Control)component.getUIPeer()).computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
	}

	private static FontMetrics fontMetrics(Drawable drawable, IFont font)
	{
		// A GC is a native resource. The finally block releases it even when setFont or
		// getFontMetrics throws.
		GC gc = new GC(drawable);
		try
		{
			gc.setFont((org.eclipse.swt.graphics.Font)font.getUIPeer());
			return gc.getFontMetrics();
		}
		finally
		{
			gc.dispose();
		}
	}

	/**
	 * Images by file name: a file (relative to the working directory) or else a resource on the
	 * class path. Each call gives a new Image, which its caller disposes; null if there is none.
	 */
	public static Image getImage(String fileName)
	{
		try
		{
			// A file on disk wins over a class-path resource of the same name.
			if (new File(fileName).isFile())
				return new Image(display, fileName);
			InputStream in = SWTUIFactory.class.getClassLoader().getResourceAsStream(fileName);
			if (in != null)
			{
				try
				{
					return new Image(display, in);
				}
				finally
				{
					in.close();
				}
			}
		}
		catch (SWTException e)
		{
			// A failed load is reported and ends in null instead of an exception.
			System.err.println("Cannot load image " + fileName + ": " + e.getMessage());
		}
		catch (IOException e)
		{
			System.err.println("Cannot load image " + fileName + ": " + e.getMessage());
		}
		return null;
	}

	/**
	 * A window, created natively by initialize(); a child of the MDI frame when MDI_FORMS is on.
	 */
	public static IFrame getFrame(boolean modal)
	{
		// The preference is read on every call, so each new frame follows its current value.
		if (Application.getClientPreferences().getMDI_FORMS())
			return new SWTChildFrame(display, modal);
		return new SWTFrame(display, modal);
	}

	public static IPanel getPanel()
	{
		return new SWTPanel();
	}

	public static ILabel getLabel(GXPanel panel, String caption, int align, boolean fill, int border)
	{
		return new SWTGXLabel(panel, caption, align, fill, border);
	}

	/**
	 * This label form does not add itself to its panel, so the panel gets it here.
	 */
	public static ILabel getLabel(GXPanel panel, String caption, int align, int background, int foreground, IFont font, boolean wordwrap, int border, int x, int y, int width, int height)
	{
		SWTGXLabel label = new SWTGXLabel(panel, caption, align, background, foreground, font, wordwrap, border, x, y, width, height);
		((SWTPanel)panel.getIPanel()).add(label);
		label.repaint();
		return label;
	}

	public static IGXButton getGXButton(GXPanel panel, String caption, int x, int y, int width, int height, IFont font)
	{
		return new SWTGXButton(panel, caption, x, y, width, height, font);
	}

	public static IGXImage getGXImage(GXPanel panel, String fileName, int x, int y, int width, int height)
	{
		return new SWTGXImage(panel, fileName, x, y, width, height);
	}

	public static IGXRectangle getGXRectangle(GXPanel panel, int lineWidth, int x, int y, int width, int height, int background, int borderColor, int borderStyle)
	{
		return new SWTGXRectangle(panel, lineWidth, x, y, width, height, background, borderColor, borderStyle);
	}

	public static IChoice getChoice(GXPanel panel)
	{
		return new SWTChoice(panel);
	}

	public static ITextArea getTextArea(String text, int rows, int columns, int scrollBars, GXPanel panel, int border)
	{
		// scrollBars: 0 both, 1 vertical (lines wrap), 2 horizontal, 3 none (lines wrap)
		int scroll = scrollBars == 0 ? SWT.H_SCROLL | SWT.V_SCROLL : scrollBars == 1 ? SWT.V_SCROLL | SWT.WRAP : scrollBars == 2 ? SWT.H_SCROLL : SWT.WRAP;
		// Any scrollBars value other than 0, 1 or 2 gets the wrapping style with no bars, as 3
		// does.
		SWTTextField area = new SWTTextField(panel, 0, 0, 0, 0, 0, border, SWT.MULTI | scroll, false);
		area.setText(text);
		return area;
	}

	public static ISubfile getSubfile(GXPanel panel, GXColumna[] columns, FastVector subfData, int x, int y, int width, int height, int titleHeight, int viewColumns, IGXSubfile subfile)
	{
		return new SWTSubfile(panel, columns, subfData, x, y, width, height, titleHeight, viewColumns, subfile);
	}

	public static GXComponent getSubfileImage(GXPanel panel, int width, int height)
	{
		return new SWTSubfileImage((SWTPanel)panel.getIPanel(), width, height);
	}

	/** The grid's bar takes BAR_WIDTH off the right of the grid. */
	public static IScrollbar getScrollbar(GXPanel panel, ISubfile peer, IGXSubfile subfile)
	{
		Control grid = (Control)peer.getUIPeer();
		// The bounds are read before the grid is narrowed, so the bar lands on the grid's original
		// right edge.
		org.eclipse.swt.graphics.Rectangle r = grid.getBounds();
		peer.setSize(r.width - SWTScrollbar.BAR_WIDTH, r.height);
		// For example, a grid at x 10 that is 200 wide ends at 210 - BAR_WIDTH, and the bar fills
		// from there to 210.
		SWTScrollbar bar = new SWTScrollbar(panel, true, r.x + r.width - SWTScrollbar.BAR_WIDTH, r.y, SWTScrollbar.BAR_WIDTH, r.height);
		// The subfile receives the bar's adjustment events.
		bar.addAdjustmentListener(subfile);
		return bar;
	}

	public static ITextArea getTextField(GXPanel panel, int x, int y, int width, int height, int length, int border)
	{
		return new SWTTextField(panel, x, y, width, height, length, border, SWT.SINGLE, false);
	}

	public static ITextArea getTextFieldSuggest(GXPanel panel, int x, int y, int width, int height, int length, int border)
	{
		return new SWTTextField(panel, x, y, width, height, length, border, SWT.SINGLE, true);
	}

	public static ITextArea getPasswordField(GXPanel panel, int x, int y, int width, int height, int length, int border)
	{
		return new SWTTextField(panel, x, y, width, height, length, border, SWT.SINGLE | SWT.PASSWORD, false);
	}

	public static IMenuItem getMenuItem(String label, String name, String shortcut, int key, boolean checkable, boolean enabled, boolean checked, int modifiers)
	{
		return new SWTMenuItem(label, name, shortcut, key, checkable, enabled, checked, modifiers);
	}

	public static IKeyCodes getKeyCodes()
	{
		return keyCodes;
	}

	/**
	 * The component's font, or a description of its widget's own when it was given none.
	 */
	public static IFont fontOf(IComponent component)
	{
		IFont font = component.getIFont();
		if (font == null)
		{
			SWTFont own = SWTFont.from(((Control)component.getUIPeer()).getFont());
			// Only the description is wanted, so its peer is released at once, as setFont does
			// below.
			own.disposePeer();
			font = own;
		}
		return font;
	}

	/**
	 * The component keeps a copy of the font it is given, so this one is released at once.
	 */
	public static void setFont(IComponent component, String name, int bold, int italic, int size, int underline, int strikethru)
	{
		// Nonzero flags set the java.awt.Font bits. Bold 1 and italic 1 give BOLD | ITALIC, which
		// is 3.
		SWTFont font = new SWTFont(name, (bold != 0 ? java.awt.Font.BOLD : 0) | (italic != 0 ? java.awt.Font.ITALIC : 0), size, underline != 0, strikethru != 0);
		component.setIFont(font);
		font.disposePeer();
	}

	public static void invokeLater(Runnable runnable)
	{
		// Returns at once. The runnable runs later on the UI thread, during event dispatch.
		display.asyncExec(runnable);
	}

	/**
	 * Runs at once on the UI thread; from any other thread it waits until the UI thread has run
	 * it.
	 */
	public static void invokeInEventThread(Object component, Runnable runnable)
	{
		if (isEventDispatchThread(component))
			runnable.run();
		else
			display.syncExec(runnable);
	}

	public static boolean isEventDispatchThread(Object component)
	{
		// The component argument plays no part; only the calling thread decides.
		return display.getThread() == Thread.currentThread();
	}

	/**
	 * Handles the pending UI events.
	 */
	public static void doEvents()
	{
		// Display is checked first because readAndDispatch on a disposed display throws. The loop
		// returns as soon as no event is pending and never sleeps.
		while (!display.isDisposed() && display.readAndDispatch())
			;
	}

	public static boolean isShowing(IComponent component)
	{
		Object peer = component.getUIPeer();
		// A peer that is not a Control shows whenever its component says it is visible.
		// Control.isVisible also requires every ancestor to be visible.
		return component.isVisible() && (!(peer instanceof Control) || ((Control)peer).isVisible());
	}

	public static boolean isDisposed(IComponent component)
	{
		Object peer = component.getUIPeer();
		if (peer instanceof Widget)
			return ((Widget)peer).isDisposed();
		// A lightweight component counts as disposed once its parent's widget is.
		if (peer instanceof SWTLightweightComponent)
			return ((Widget)((SWTLightweightComponent)peer).getParent().getUIPeer()).isDisposed();
		// Any other kind of peer never counts as disposed.
		return false;
	}
}
