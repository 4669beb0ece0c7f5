/*
 * JUnit tests that show one AWT Frame with an AWTPanel form for the whole class, then paint
 * GXLabel objects into off-screen images and check single pixels, runs of inked rows and the
 * horizontal extent of the ink. label() builds labels in black ink at the origin; paint() fills a
 * ground colour and lets the label paint over it; lines() and ink() turn the image into text-line
 * bounds and left and right edges. The tab-page test adds a control to the shared form, dispatches
 * a mouse press on the event thread and removes the control again, so the other tests see the form
 * as it was. flush() is called after changes that post events.
 */
package com.genexus.uifactory.awt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IMenu;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** GXLabel, AWTMenuBar and AWTTabPage in a java.awt.Frame on a display (Xvfb). */
class AWTControlsTest
{
	/**
	 * Colours are 0xRRGGBB. INK is both the labels' foreground and the colour the scans look for;
	 * FORM is the form's background, which a label with backstyle 1 shows.
	 */
	static final int WHITE = 0xFFFFFF, INK = 0x000000, FORM = 0xC0C0C0;
	static Frame frame;
	static AWTPanel form;
	static GXPanel gxForm;
	/**
	 * The one font used by every label that label() builds.
	 */
	static IFont font = new AWTFont(new Font("Dialog", Font.PLAIN, 12));

	@BeforeAll
	static void showFrame() throws Exception
	{
		frame = new Frame("test");
		form = new AWTPanel();
		form.setIBackground(FORM);
		gxForm = new GXPanel(form);
		frame.add(form);
		frame.setSize(600, 400);
		frame.setVisible(true);
		// Waits for the frame's pending events, so the tests start with the frame shown.
		flush();
	}

	@AfterAll
	static void closeFrame()
	{
		frame.dispose();
	}

	static void flush() throws Exception
	{
		// invokeAndWait returns only after every event queued before this empty task has run.
		EventQueue.invokeAndWait(() -> {});
	}

	static GXLabel label(String caption, int align, int background, boolean wrap, int border, int width, int height)
	{
		// All these labels sit at 0,0 on the shared form; only the size varies.
		return new GXLabel(gxForm, caption, align, background, INK, font, wrap, border, 0, 0, width, height);
	}

	/** The label painted over a ground colour, as its panel paints it. */
	static BufferedImage paint(GXLabel l, int ground)
	{
		// The image has the label's size, so pixel coordinates are relative to the label.
		BufferedImage img = new BufferedImage(l.getWidth(), l.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(new java.awt.Color(ground));
		// The ground stands for what lies behind the label, which a label without a background
		// leaves visible.
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		l.paint(g);
		g.dispose();
		return img;
	}

	static int rgb(BufferedImage img, int x, int y)
	{
		// The mask drops the alpha byte, so values compare with the 0xRRGGBB constants.
		return img.getRGB(x, y) & 0xFFFFFF;
	}

	static boolean inkInRow(BufferedImage img, int y)
	{
		for (int x = 0; x < img.getWidth(); x++)
			if (rgb(img, x, y) == INK)
				return true;
		return false;
	}

	/** Rows of ink per text line: {top, bottom} of each run of inked rows. */
	static int[][] lines(BufferedImage img)
	{
		java.util.List<int[]> runs = new java.util.ArrayList<>();
		for (int y = 0; y < img.getHeight(); y++)
			if (inkInRow(img, y))
			{
				// A new run starts whenever the previous inked row is not y - 1; ink on rows 3 to
				// 5 and 9 to 10 gives {3,5} and {9,10}.
				if (runs.isEmpty() || runs.get(runs.size() - 1)[1] != y - 1)
					runs.add(new int[]{y, y});
				else
					runs.get(runs.size() - 1)[1] = y;
			}
		return runs.toArray(new int[0][]);
	}

	/** Leftmost and rightmost ink column between two rows. */
	static int[] ink(BufferedImage img, int[] rows)
	{
		// With no ink between the rows, left stays Integer.MAX_VALUE and right stays -1.
		int left = Integer.MAX_VALUE, right = -1;
		for (int y = rows[0]; y <= rows[1]; y++)
			for (int x = 0; x < img.getWidth(); x++)
				if (rgb(img, x, y) == INK)
				{
					left = Math.min(left, x);
					right = Math.max(right, x);
				}
		return new int[]{left, right};
	}

	static FontMetrics metrics(GXLabel l)
	{
		return l.getFontMetrics(l.getFont());
	}

	@Test
	void labelFillsOrLeavesItsBackground()
	{
		// The point 50,15 lies right of the caption "x", so it shows the background: red over the
		// blue ground.
		assertEquals(0xFF0000, rgb(paint(label("x", GXLabel.LEFT, 0xFF0000, false, 0, 60, 20), 0x0000FF), 50, 15));
		// With Integer.MAX_VALUE as the background, the blue ground still shows; after
		// setBackstyle(1), the label paints the form's colour instead.
		GXLabel clear = label("x", GXLabel.LEFT, Integer.MAX_VALUE, false, 0, 60, 20);
		assertEquals(0x0000FF, rgb(paint(clear, 0x0000FF), 50, 15));
		clear.setBackstyle(1);
		assertEquals(FORM, rgb(paint(clear, 0x0000FF), 50, 15));
	}

	@Test
	void labelDrawsEachBorder()
	{
		GXLabel l = label("", GXLabel.LEFT, WHITE, false, 0, 60, 30);
		// With border 0, the edge pixel is just the ground.
		assertEquals(WHITE, rgb(paint(l, WHITE), 0, 15));
		l.setBorder(1);
		l.setTopColor(0xFF0000);
		l.setBottomColor(0x0000FF);
		l.setLeftColor(0x00FF00);
		l.setRightColor(0xFFFF00);
		BufferedImage single = paint(l, WHITE);
		// With border 1, each side takes its own colour, checked at the middle of each edge of the
		// 60x30 label.
		assertEquals(0xFF0000, rgb(single, 30, 0));
		assertEquals(0x0000FF, rgb(single, 30, 29));
		assertEquals(0x00FF00, rgb(single, 0, 15));
		assertEquals(0xFFFF00, rgb(single, 59, 15));
		l.setBorder(2);
		BufferedImage threeD = paint(l, WHITE);
		// Border 2 draws two-pixel edges: grey then black at the top, white then silver at the
		// bottom.
		assertEquals(0x808080, rgb(threeD, 30, 0));
		assertEquals(0x000000, rgb(threeD, 30, 1));
		assertEquals(0xFFFFFF, rgb(threeD, 30, 29));
		assertEquals(0xC0C0C0, rgb(threeD, 30, 28));
		l.setBorder(3);
		// Border 3 is sunken: grey at the top and left, white at the bottom and right; the blue
		// ground shows that these colours come from the label.
		BufferedImage sunken = paint(l, 0x0000FF);
		assertEquals(0x808080, rgb(sunken, 30, 0));
		assertEquals(0x808080, rgb(sunken, 0, 15));
		assertEquals(0xFFFFFF, rgb(sunken, 30, 29));
		assertEquals(0xFFFFFF, rgb(sunken, 59, 15));
	}

	@Test
	void labelResizesToItsText()
	{
		GXLabel l = label("short", GXLabel.LEFT, WHITE, false, 0, 10, 10);
		// Autoresize replaces the 10x10 size with the caption's width and the font's height, and
		// follows later changes of the value and of the font size.
		l.setAutoresize(1);
		FontMetrics fm = metrics(l);
		assertEquals(fm.stringWidth("short"), l.getWidth());
		assertEquals(fm.getHeight(), l.getHeight());
		l.setValue("a much longer caption");
		assertEquals(fm.stringWidth("a much longer caption"), l.getWidth());
		l.setFontSize(24);
		assertEquals(metrics(l).getHeight(), l.getHeight());
		assertTrue(l.getHeight() > fm.getHeight());
	}

	@Test
	void labelTakesFontAttributesThroughTheSetters()
	{
		GXLabel l = label("font", GXLabel.LEFT, WHITE, false, 0, 100, 30);
		// Each setter takes 1 or 0; turning bold and underline off afterwards leaves italic and
		// strikethrough on.
		l.setFontBold(1);
		l.setFontItalic(1);
		l.setFontUnderline(1);
		l.setFontStrikethru(1);
		l.setFontSize(18);
		l.setFontName("Monospaced");
		assertEquals(1, l.getFontBold());
		assertEquals(1, l.getFontItalic());
		assertEquals(1, l.getFontUnderline());
		assertEquals(1, l.getFontStrikethru());
		assertEquals(18, l.getFontSize());
		assertEquals("Monospaced", l.getFontName());
		assertTrue(l.getFont().isBold() && l.getFont().isItalic());
		l.setFontBold(0);
		l.setFontUnderline(0);
		assertEquals(0, l.getFontBold());
		assertEquals(0, l.getFontUnderline());
		assertEquals(1, l.getFontItalic());
		assertEquals(1, l.getFontStrikethru());
	}

	@Test
	void labelValuesAreItsCaption()
	{
		GXLabel l = label("", GXLabel.LEFT, WHITE, false, 0, 100, 20);
		// The value is kept as caption text, and Clear() empties it.
		l.setValue("12.5");
		assertEquals("12.5", l.getStringValue());
		l.Clear();
		assertEquals("", l.getStringValue());
	}

	@Test
	void menuBarHoldsMenusAndReportsItsClientHeight()
	{
		AWTMenuBar bar = new AWTMenuBar();
		AWTMenu file = new AWTMenu("File"), help = new AWTMenu("Help");
		// add returns the menu it was given, and getMenu indexes menus in the order they were
		// added.
		assertSame(file, bar.add((IMenu) file));
		bar.add((IMenu) help);
		assertSame(help, bar.getMenu(1));
		// Neither the Microsoft nor the Netscape runtime: the bar takes no client space.
		assertEquals(0, bar.getClientHeight());
	}

	@Test
	void tabPagesHaveTitlesHideShowAndPanelPeers() throws Exception
	{
		AWTTabControl tabs = new AWTTabControl();
		AWTPanel first = new AWTPanel(), second = new AWTPanel();
		// Only the selected page's panel is a child of the tab control, so the first page's panel
		// has a parent and the second's has none.
		AWTTabPage one = tabs.addPage(new GXPanel(first), "First", 200, 80);
		AWTTabPage two = tabs.addPage(new GXPanel(second), "Second", 200, 80);
		form.add(tabs);
		tabs.setBounds(0, 300, tabs.getPreferredSize().width, tabs.getPreferredSize().height);
		FontMetrics fm = tabs.getFontMetrics(tabs.getFont());
		assertSame(tabs, first.getParent());
		assertNull(second.getParent());
		// Tabs abut, and each one is its title's width plus 16 pixels wide.
		assertEquals(one.getEnd(), two.getBegin());
		assertEquals(fm.stringWidth("Second") + 16, two.getEnd() - two.getBegin());
		// Presses 2 pixels inside the second tab, on the event thread; the selection then swaps
		// which page panel is attached.
		EventQueue.invokeAndWait(() -> tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_PRESSED, 0, 0, two.getBegin() + 2, 3, 1, false)));
		assertSame(two, tabs.getSelectedPage());
		assertSame(tabs, second.getParent());
		assertNull(first.getParent());

		// Hiding the selected page moves the selection back to page one and collapses its tab to
		// zero width, so no page is found where it was.
		two.setVisible(0);
		flush();
		assertFalse(second.isVisible());
		assertSame(one, tabs.getSelectedPage());
		assertEquals(two.getBegin(), two.getEnd());
		assertNull(tabs.getPageAt(two.getBegin(), 3));
		// Showing the page again restores its width but not the selection.
		two.setVisible(1);
		flush();
		assertEquals(fm.stringWidth("Second") + 16, two.getEnd() - two.getBegin());
		assertSame(one, tabs.getSelectedPage());
		one.setTitle("1");
		// layoutTabs is called so the widths follow the new title.
		tabs.layoutTabs();
		assertEquals(fm.stringWidth("1") + 16, one.getEnd() - one.getBegin());
		// The form is shared by every test, so the tab control is taken off again.
		form.remove(tabs);
	}

	@Test
	void wrapBreaksWhereTheFontMetricsSay()
	{
		FontMetrics fm = metrics(label("", 0, WHITE, false, 0, 10, 10));
		// fit is the width of the whole text, so a label of fit + 4 has exactly fit for its lines
		// and one of fit + 5 has a pixel more.
		int fit = fm.stringWidth("aaa bbb");
		// Lines get the label's width less 4; a line exactly that wide still wraps.
		assertEquals(2, lines(paint(label("aaa bbb", GXLabel.LEFT, WHITE, true, 0, fit + 4, 60), WHITE)).length);
		assertEquals(1, lines(paint(label("aaa bbb", GXLabel.LEFT, WHITE, true, 0, fit + 5, 60), WHITE)).length);
		// A word wider than the line keeps a line of its own, and no blank line comes first.
		int[][] wide = lines(paint(label("aaaaaaaa a", GXLabel.LEFT, WHITE, true, 0, fm.stringWidth("aaa") + 4, 60), WHITE));
		// The unwrapped word gives the top the first line should have when no blank line comes
		// before it.
		int[][] single = lines(paint(label("aaaaaaaa", GXLabel.LEFT, WHITE, true, 0, 200, 60), WHITE));
		assertEquals(2, wide.length);
		assertEquals(single[0][0], wide[0][0]);
		// Lines are one font height apart.
		assertEquals(fm.getHeight(), wide[1][0] - wide[0][0]);
	}

	@Test
	void alignmentFollowsTheInnerWidthOnOneLineOrSeveral()
	{
		// Sunken border: text inset 2, inner width 120 - 4.
		String text = "abc\nabc";
		FontMetrics fm = metrics(label("", 0, WHITE, false, 0, 10, 10));
		int sw = fm.stringWidth("abc");
		BufferedImage right = paint(label(text, GXLabel.RIGHT, WHITE, false, 3, 120, 50), WHITE);
		BufferedImage center = paint(label(text, GXLabel.CENTER, WHITE, false, 3, 120, 50), WHITE);
		BufferedImage left = paint(label(text, GXLabel.LEFT, WHITE, false, 3, 120, 50), WHITE);
		BufferedImage oneLine = paint(label("abc", GXLabel.RIGHT, WHITE, false, 3, 120, 50), WHITE);
		BufferedImage oneCenter = paint(label("abc", GXLabel.CENTER, WHITE, false, 3, 120, 50), WHITE);
		// A 1.5-pixel tolerance allows for glyph side bearings. With sw = 20, the right-aligned
		// line starts near 2 + 116 - 20 = 98 and the centred one near 2 + 48 = 50; the multi-line
		// cases check the second line.
		assertEquals(2 + 116 - sw, ink(right, lines(right)[1])[0], 1.5);
		assertEquals(2 + (116 - sw) / 2, ink(center, lines(center)[1])[0], 1.5);
		assertEquals(2, ink(left, lines(left)[1])[0], 1.5);
		assertEquals(2 + 116 - sw, ink(oneLine, lines(oneLine)[0])[0], 1.5);
		assertEquals(2 + (116 - sw) / 2, ink(oneCenter, lines(oneCenter)[0])[0], 1.5);
	}

	@Test
	void labelMadeWithoutAFontPaintsInTheOneItInherits()
	{
		// This constructor takes neither font nor bounds, so setShape gives the size, and one text
		// line must still come out.
		GXLabel l = new GXLabel(gxForm, "abc", GXLabel.LEFT, false, 0);
		gxForm.setShape(l, 0, 0, 60, 20);
		assertEquals(1, lines(paint(l, WHITE)).length);
	}
}
