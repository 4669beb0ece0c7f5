/*
 * Opens the two About windows on the SWT display and checks their texts, the focused OK button and
 * how each window closes, pumping SWT events on the test thread after every action. The count kept
 * in cleanups shows when the application's cleanup runs: only once its last window has gone.
 */
package com.genexus.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.genexus.Application;
import com.genexus.distributed.ORBClientFactory;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.ILabel;
import com.genexus.uifactory.swt.SWTUIFactory;

import java.lang.reflect.Field;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Both About windows as the example start opens them, on GTK SWT (the test thread runs the events). */
class AboutWindowTest
{
	/**
	 * -1 until the first open registers the counting cleanup; then reset to 0 at each open.
	 */
	private int cleanups = -1;

	/** A window a failed test left open is closed, so the next test starts alone. */
	@AfterEach
	void closeLeftWindows()
	{
		// Disposing a frame makes lastCaller return the window opened before it, so the loop
		// closes them from the newest back; a disposed shell ends it.
		for (GXWorkpanel open; (open = GXWorkpanel.lastCaller()) != null && !shell(open).isDisposed(); )
			open.getFrame().dispose();
		runEvents();
	}

	private static void runEvents()
	{
		Display display = SWTUIFactory.getDisplay();
		// readAndDispatch returns false once no event is pending, so this runs every queued event
		// and returns.
		while (display.readAndDispatch())
			;
	}

	private static Object field(GXWorkpanel about, String name) throws Exception
	{
		// getDeclaredField looks only at the window's own class, so the control must be declared
		// there.
		Field f = about.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(about);
	}

	/** Opens the window; the application's cleanup (run when its last window ends) is counted. */
	private GXWorkpanel open(GXWorkpanel about)
	{
		about.execute();
		runEvents();
		// Registered once per test instance; cleanups registered by earlier instances count into
		// their own fields.
		if (cleanups < 0)
			Application.addCleanup(() -> cleanups++);
		cleanups = 0;
		return about;
	}

	private static Shell shell(GXWorkpanel about)
	{
		return (Shell) about.getFrame().getUIPeer();
	}

	private void assertOpensWithItsTexts(GXWorkpanel about, boolean menuBar) throws Exception
	{
		open(about);
		Shell shell = shell(about);
		assertTrue(shell.isVisible());
		assertEquals("About", shell.getText());
		assertEquals("Generator Build 9.0.2.134", ((ILabel) field(about, "lblLbl2")).getCaption());
		assertEquals("Using SWT, " + ORBClientFactory.getORBName(), ((ILabel) field(about, "lblLbl3")).getCaption());
		// The label shows the class name of the ORB in use.
		assertEquals("com.sun.corba.ee.impl.orb.ORBImpl", ORBClientFactory.getORBName());
		assertEquals(menuBar, shell.getMenuBar() != null);
		Button ok = (Button) ((IGXButton) field(about, "bttCancel")).getUIPeer();
		// The OK button holds the focus as soon as the window opens.
		assertSame(ok, SWTUIFactory.getDisplay().getFocusControl());
		// The click closes the window so the next window opens alone.
		ok.notifyListeners(SWT.Selection, new Event());
		runEvents();
	}

	@Test
	void eachAboutWindowOpensWithItsTexts() throws Exception
	{
		assertOpensWithItsTexts(new wabout(-1), false);
		assertOpensWithItsTexts(new com.genexus.gx.deployment.wabout(-1), true);
	}

	@Test
	void okClosesTheWindowAndRunsItsCleanupOnce() throws Exception
	{
		GXWorkpanel about = open(new wabout(-1));
		Shell shell = shell(about);
		((Button) ((IGXButton) field(about, "bttCancel")).getUIPeer()).notifyListeners(SWT.Selection, new Event());
		runEvents();
		assertTrue(shell.isDisposed());
		assertEquals(1, cleanups);
		assertNull(GXWorkpanel.lastCaller());
	}

	@Test
	void theApplicationEndsWithItsLastWindow() throws Exception
	{
		GXWorkpanel first = open(new wabout(-1));
		GXWorkpanel second = open(new com.genexus.gx.deployment.wabout(-1));
		assertSame(second, GXWorkpanel.lastCaller());
		((Button) ((IGXButton) field(second, "bttCancel")).getUIPeer()).notifyListeners(SWT.Selection, new Event());
		runEvents();
		// Closing the second window leaves the first open, so the cleanup has not run.
		assertEquals(0, cleanups);
		assertSame(first, GXWorkpanel.lastCaller());
		shell(first).close();
		runEvents();
		assertTrue(shell(first).isDisposed());
		// Closing the last window, here through its shell, runs the cleanup once.
		assertEquals(1, cleanups);
	}

	@Test
	void escapeClosesTheWindowAndRunsItsCleanupOnce() throws Exception
	{
		GXWorkpanel about = open(new com.genexus.gx.deployment.wabout(-1));
		Shell shell = shell(about);
		Event escape = new Event();
		escape.keyCode = SWT.ESC;
		escape.character = SWT.ESC;
		((Button) ((IGXButton) field(about, "bttCancel")).getUIPeer()).notifyListeners(SWT.KeyDown, escape);
		runEvents();
		assertTrue(shell.isDisposed());
		assertEquals(1, cleanups);
	}
}
