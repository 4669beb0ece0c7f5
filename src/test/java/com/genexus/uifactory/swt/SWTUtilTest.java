/*
 * JUnit tests on GTK SWT. The first two follow SWTUtil's colour and font tables by object identity
 * as entries are taken and released. The next ones make Shells on SWTUIFactory's display to check
 * the mouse listener bridge, labels painted into an Image, and, through reflection on private
 * fields, the disposal of a panel's regions. The last loads MDIDesktop's listener list through a
 * class loader of its own and drives it with reflection and dynamic proxies to check the order of
 * a notification fired from inside another.
 */
package com.genexus.uifactory.swt;

import static org.junit.jupiter.api.Assertions.*;

import com.genexus.ui.GXPanel;

import java.awt.Font;
import java.lang.reflect.Field;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/**
 * SWTUtil's shared colour and font tables, on GTK SWT: one entry per value, counted until the last
 * release; and the SWT mouse listener bridge, labels, the regions of a panel and the MDI desktop's
 * listener list.
 */
class SWTUtilTest
{
	@Test
	void aColourIsSharedUntilItsLastHolderReleasesIt()
	{
		// Holders counted through the calls: 585 gives 1, 586 gives 2, the release at 588 gives 1,
		// 589 gives 2, and 590 and 591 bring it to 0, which removes the entry.
		Color color = SWTUtil.getColor(0x123456);
		assertSame(color, SWTUtil.getColor(0xFF123456), "alpha bits are ignored: same entry");
		assertEquals(0x123456, SWTUtil.getRGB(color));
		SWTUtil.disposeColor(color);
		assertSame(color, SWTUtil.getColor(0x123456), "one holder left: still the same entry");
		SWTUtil.disposeColor(color);
		SWTUtil.disposeColor(color);
		assertNotSame(color, SWTUtil.getColor(0x123456), "released by every holder: entry removed");
	}

	@Test
	void aFontIsSharedUntilItsLastHolderReleasesIt()
	{
		// For the bold font: 598 gives 1, 599 gives 2, 601 gives 1, 602 gives 2, and 603 and 604
		// bring it to 0; the italic entry at 600 is separate.
		org.eclipse.swt.graphics.Font font = SWTUtil.getFont("Sans", Font.BOLD, 10);
		assertSame(font, SWTUtil.getFont("Sans", Font.BOLD, 10));
		assertNotSame(font, SWTUtil.getFont("Sans", Font.ITALIC, 10), "another style is another entry");
		SWTUtil.disposeFont(font);
		assertSame(font, SWTUtil.getFont("Sans", Font.BOLD, 10));
		SWTUtil.disposeFont(font);
		SWTUtil.disposeFont(font);
		assertNotSame(font, SWTUtil.getFont("Sans", Font.BOLD, 10));
	}

	@Test
	void eachMoveListenerGetsEachMoveOnce()
	{
		Shell shell = new Shell(SWTUIFactory.getDisplay());
		// The bridge listens on the shell; both listeners add to the same counter.
		SWTMouseListener bridge = new SWTMouseListener(shell, shell);
		int[] moves = new int[1];
		bridge.addListener(e -> moves[0]++);
		bridge.addListener(e -> moves[0]++);
		// notifyListeners delivers at once, so the count can be checked on the next line.
		shell.notifyListeners(SWT.MouseMove, new Event());
		assertEquals(2, moves[0]);
		shell.dispose();
	}

	@Test
	void aSunkenLabelPaintsItsBorderAroundTheRectangleItAdjusted()
	{
		Shell shell = new Shell(SWTUIFactory.getDisplay());
		SWTPanel panel = new SWTPanel();
		panel.initialize(shell);
		// A sunken label at 4,4, 50x20, painted over black, so any white comes from its border.
		SWTGXLabel label = new SWTGXLabel(new GXPanel(panel), "", 0, Integer.MAX_VALUE, 0, new SWTFont("Sans", 0, 8), false, SWTGXLabel.BORDER_SUNKEN, 4, 4, 50, 20);
		Image image = new Image(SWTUIFactory.getDisplay(), 60, 30);
		GC gc = new GC(image);
		gc.setBackground(SWTColors.BLACK);
		gc.fillRectangle(0, 0, 60, 30);
		label.paint(gc);
		gc.dispose();
		ImageData data = image.getImageData();
		// x = 55 is 4 + 51, one past the 4 + 50 that the bounds alone would give.
		assertEquals(new RGB(255, 255, 255), data.palette.getRGB(data.getPixel(55, 10)), "the white right edge at the adjusted right (4 + 51), not the bounds' (4 + 50) nor the width");
		image.dispose();
		shell.dispose();
	}

	@Test
	void anAutoresizedLabelTakesTheSizeOfItsTextInItsFont()
	{
		Shell shell = new Shell(SWTUIFactory.getDisplay());
		SWTPanel panel = new SWTPanel();
		panel.initialize(shell);
		// Built without font or bounds, so its size comes from the caption in its current font.
		SWTGXLabel label = new SWTGXLabel(new GXPanel(panel), "Caption", 0, false, 0);
		label.setFontSize(8);
		int width = label.getWidth();
		label.setFontSize(24);
		assertTrue(label.getWidth() > width, "wider in the larger font");
		shell.dispose();
	}

	@Test
	void aPanelReleasesTheRegionItReplacesAndThoseItHolds() throws Exception
	{
		Shell shell = new Shell(SWTUIFactory.getDisplay());
		SWTPanel panel = new SWTPanel();
		panel.initialize(shell);
		SWTGXLabel label = new SWTGXLabel(new GXPanel(panel), "", 0, Integer.MAX_VALUE, 0, new SWTFont("Sans", 0, 8), false, 0, 0, 0, 50, 20);
		// These names must match SWTPanel's private fields, since they are read by reflection.
		Field tooltips = SWTPanel.class.getDeclaredField("tooltipLightweightRegion");
		Field union = SWTPanel.class.getDeclaredField("unionLightweightRegion");
		tooltips.setAccessible(true);
		union.setAccessible(true);
		// Region held before the move; the move replaces it and must dispose it.
		Region replaced = (Region) tooltips.get(panel);
		label.setBounds(10, 10, 50, 20);
		assertTrue(replaced.isDisposed(), "the region a move replaces");
		// Disposing the shell must also dispose both regions the panel holds at that point.
		shell.dispose();
		assertTrue(((Region) tooltips.get(panel)).isDisposed());
		assertTrue(((Region) union.get(panel)).isDisposed());
	}

	@Test
	void aDesktopEventFiredByADesktopListenerLeavesTheOuterFireGoing() throws Exception
	{
		// The Windows-only MDIDesktop's list, loaded by a loader of its own: GTK's org.eclipse.swt.widgets is signed
		try (URLClassLoader loader = new URLClassLoader(new URL[] {SWTUtil.class.getProtectionDomain().getCodeSource().getLocation()}, ClassLoader.getPlatformClassLoader()))
		{
			Class<?> listType = loader.loadClass("org.eclipse.swt.widgets.MDIDesktop$MDIDesktopListenerList");
			Class<?> listenerType = loader.loadClass("org.eadfrith.swt.events.MDIDesktopListener");
			Class<?> eventType = loader.loadClass("org.eadfrith.swt.events.MDIDesktopEvent");
			// The constructor is not public, hence setAccessible.
			Constructor<?> create = listType.getDeclaredConstructor();
			create.setAccessible(true);
			Object list = create.newInstance();
			Method add = listType.getMethod("addListener", EventListener.class);
			Method fireRemoved = listType.getMethod("fireShellRemoved", eventType);
			Method fireActivated = listType.getMethod("fireShellActivated", eventType);
			fireRemoved.setAccessible(true);
			fireActivated.setAccessible(true);
			List<String> calls = new ArrayList<>();
			for (String name : new String[] {"first", "second"})
				add.invoke(list, Proxy.newProxyInstance(loader, new Class<?>[] {listenerType}, (proxy, method, args) -> {
					calls.add(name + " " + method.getName());
					if (name.equals("second") && method.getName().equals("shellRemoved"))
						fireActivated.invoke(list, (Object)null);
					return null;
				}));
			// The event is null, and no listener reads it.
			fireRemoved.invoke(list, (Object)null);
			// Listeners are told in the reverse order they were added, and the nested fire reaches
			// both before the outer fire goes on to "first".
			assertEquals(List.of("second shellRemoved", "second shellActivated", "first shellActivated", "first shellRemoved"), calls);
		}
	}
}
