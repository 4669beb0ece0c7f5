/*
 * Stand-in for org.eclipse.swt.widgets.InternalShell of the eadfrith SWT MDI widgets (not on Maven
 * Central): a Win32 MDI child window living in an MDIDesktop (Windows only; never loaded on other
 * platforms). It is created as a child of the desktop's MDI client window, lets Windows' MDI
 * child procedure do the default message handling, and registers with its desktop, which keeps
 * the list of children and fires the desktop events.
 */
package org.eclipse.swt.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.OSMDI;

public class InternalShell extends Shell
{
	/**
	 * The native window is created inside the Shell constructor, before this class's fields are
	 * set, so the desktop being created into is handed over here.
	 */
	private static MDIDesktop creatingDesktop;

	private MDIDesktop desktop;

	public InternalShell(MDIDesktop desktop, int style)
	{
		super(creating(desktop), null, style, 0, false);
		creatingDesktop = null;
		this.desktop = desktop;
		desktop.addShell(this);
	}

	private static Display creating(MDIDesktop desktop)
	{
		creatingDesktop = desktop;
		return desktop.getDisplay();
	}

	int widgetParent()
	{
		MDIDesktop owner = desktop != null ? desktop : creatingDesktop;
		return owner.handle;
	}

	int widgetExtStyle()
	{
		return super.widgetExtStyle() | OS.WS_EX_MDICHILD;
	}

	int widgetStyle()
	{
		return (super.widgetStyle() & ~OS.WS_POPUP) | OS.WS_CHILD;
	}

	int callWindowProc(int hwnd, int msg, int wParam, int lParam)
	{
		if (handle == 0)
			return 0;
		// Windows activates MDI children with WM_MDIACTIVATE (wParam the child deactivated,
		// lParam the child activated) instead of WM_ACTIVATE, so the shell events come from it.
		if (msg == OSMDI.WM_MDIACTIVATE && wParam == handle)
			sendEvent(SWT.Deactivate);
		if (msg == OSMDI.WM_MDIACTIVATE && lParam == handle)
			sendEvent(SWT.Activate);
		// Messages of other windows (tool tips) go to their own procedure.
		if (hwnd != handle)
			return super.callWindowProc(hwnd, msg, wParam, lParam);
		return OSMDI.DefMDIChildProc(hwnd, msg, wParam, lParam);
	}

	/**
	 * Enables or disables the window without activating it (setEnabled may move the focus).
	 */
	public void setEnabledSpecial(boolean enabled)
	{
		checkWidget();
		if (enabled)
			state &= ~DISABLED;
		else
			state |= DISABLED;
		OS.EnableWindow(handle, enabled);
	}
}
