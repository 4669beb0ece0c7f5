/*
 * Checks that FocusManager moves the focus with Tab and Shift+Tab past disabled controls and wraps
 * at both ends. The controls and key events are dynamic proxies, and each proxy control records
 * its focus requests in one shared list, so the test can assert the exact order of focus changes.
 */
package com.genexus.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IKeyEvent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.junit.jupiter.api.Test;

class FocusManagerTest
{
	/**
	 * Holds the names of the controls in the order their requestFocus was called, shared by every
	 * proxy control of the test.
	 */
	private final List<String> focused = new ArrayList<>();

	private IComponent control(String name, boolean enabled)
	{
		// The proxy answers only the calls the manager is expected to make, and any other method
		// throws AssertionError so the test fails on it; equals is identity, and hashCode and
		// toString use the name.
		return (IComponent) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {IComponent.class}, (proxy, m, args) ->
		{
			switch (m.getName())
			{
				case "requestFocus": focused.add(name); return null;
				case "isEnabled": return enabled;
				case "isVisible": case "isFocusTraversable": return true;
				case "getUIPeer": return null;
				case "toString": return name;
				case "hashCode": return name.hashCode();
				case "equals": return proxy == args[0];
				default: throw new AssertionError(m.getName());
			}
		});
	}

	/**
	 * The consumed flag is a one-element array so the handler can report back to the test that
	 * consume was called.
	 */
	private static IKeyEvent tab(boolean shift, boolean[] consumed)
	{
		return (IKeyEvent) Proxy.newProxyInstance(FocusManagerTest.class.getClassLoader(), new Class[] {IKeyEvent.class}, (proxy, m, args) ->
		{
			switch (m.getName())
			{
				// SWT.TAB is a char, so it is cast so that getKeyCode returns an Integer and not a
				// Character.
				case "getKeyCode": return (int) SWT.TAB;
				case "isShiftDown": return shift;
				case "consume": consumed[0] = true; return null;
				default: throw new AssertionError(m.getName());
			}
		});
	}

	@Test
	void tabSkipsDisabledControlsAndWrapsBothWays()
	{
		IComponent a = control("a", true), b = control("b", false), c = control("c", true);
		FocusManager manager = new FocusManager(new IFocusableControl[] {a, b, c});
		manager.setFocus(a);
		boolean[] consumed = new boolean[1];
		manager.keyPressed(tab(false, consumed));
		manager.keyPressed(tab(false, consumed));
		manager.keyPressed(tab(true, consumed));
		manager.transferFocus();
		// Traced: setFocus(a) gives a; Tab skips the disabled b and gives c; Tab wraps to a;
		// Shift+Tab wraps back to c; transferFocus gives a.
		assertEquals(List.of("a", "c", "a", "c", "a"), focused);
		assertTrue(consumed[0]);
	}
}
