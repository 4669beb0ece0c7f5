/*
 * Implements the SWTUtil platform hooks for Windows, calling Win32 functions through SWT's
 * internal OS class. The static initializer finds Control's private handle field once, and
 * getNativeHandle reads it. The other methods reach that reader through SWTUtil.getHandle to show,
 * restore and bring frames to the foreground, and to flush pending paint messages. The static
 * mdiJustOpened flag gives the first MDI child shown a different window sequence from later ones.
 */
package com.genexus.uifactory.swt.win;

import com.genexus.uifactory.swt.SWTFrame;
import com.genexus.uifactory.swt.SWTMDIFrame;
import com.genexus.uifactory.swt.SWTUIFactory;
import com.genexus.uifactory.swt.SWTUtil;

import java.lang.reflect.Field;

import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.win32.MSG;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Shell;

public class SWTUtilWin extends SWTUtil
{
	/**
	 * This field stays null when Control declares no field named handle; getNativeHandle then
	 * throws a NullPointerException, which its catch does not cover.
	 */
	static Field fldHandle = null;

	 static
	{
		try
		{
			Field declaredFields[] = Control.class.getDeclaredFields();
			for(int i = 0; i < declaredFields.length; i++)
			{
				if (declaredFields[i].getName().equals("handle"))
				{
					declaredFields[i].setAccessible(true);
					fldHandle = declaredFields[i];
				}
			}
		}
		catch(Throwable x)
		{
			x.printStackTrace();
		}
	}
	//--------------------------------------------------------------------------------
	private static boolean mdiJustOpened = true;

	public int getNativeHandle(Control control)
	{
		try
		{
			// getInt reads the handle as an int and, for an accessible field, returns its value
			// directly.
			return fldHandle.getInt(control);
		}
		catch(IllegalAccessException e)
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	public void nativeSetDesktopWindowActive()
	{
		int hDesk = OS.GetDesktopWindow();
		OS.SetForegroundWindow(hDesk);
	}

	public void nativeSetFrameVisibleFirstTime(SWTFrame frame)
	{
		Decorations decoration = (Decorations)frame.getUIPeer();
		if (frame.isMdi())
		{
			SWTMDIFrame mdiFrame = SWTMDIFrame.getInstance();
			Shell mdi = (Shell)mdiFrame.getUIPeer();
			if (mdiJustOpened)
			{
				// Before the MDI shell and the child are restored and the child is brought to the
				// front, a temporary tool shell is minimized together with the MDI shell and then
				// hidden. The temporary shell is disposed at the end.
				Shell shell = new Shell(SWTUIFactory.getDisplay(), SWT.TOOL);
				OS.ShowWindow(SWTUtil.getHandle(shell), OS.SW_MINIMIZE);
				OS.ShowWindow(SWTUtil.getHandle(mdi), OS.SW_MINIMIZE);

				OS.ShowWindow(SWTUtil.getHandle(shell), OS.SW_HIDE);

				OS.ShowWindow(SWTUtil.getHandle(mdi), OS.SW_RESTORE);
				OS.ShowWindow(SWTUtil.getHandle(decoration), OS.SW_RESTORE);
				OS.SetForegroundWindow(SWTUtil.getHandle(decoration));
				mdiJustOpened = false;
				shell.dispose();
			}
			else
			{
				// For later MDI frames, the desktop is made the foreground window first, then the
				// MDI shell is activated, and then the child is raised and restored.
				SWTUtil.setDesktopWindowActive();
				mdi.setActive();
				OS.SetForegroundWindow(SWTUtil.getHandle(decoration));
				OS.ShowWindow(SWTUtil.getHandle(decoration), OS.SW_RESTORE);
			}
		}
		else
		{	
			OS.ShowWindow(SWTUtil.getHandle(decoration), OS.SW_RESTORE);
		}
	}

	public void nativeProcessPaintMessages()
	{
		MSG msg = new MSG();
		for(int k = 1; ; k++)
		{
			// The counter starts at 1 and returns at 20, so at most 19 paint messages are
			// dispatched per call.
			if (k == 20) // Limit the number of messages processed
				return;
			if(OS.PeekMessage(msg, 0, OS.WM_PAINT, OS.WM_PAINT, OS.PM_REMOVE))
			{
				// Only WM_PAINT is pulled off the queue and dispatched; other messages stay queued
				// for the event loop.
				OS.TranslateMessage(msg);
				switch(msg.message)
				{
					case OS.WM_PAINT:
						OS.DispatchMessage(msg);
						break;
				}
			}
			else
			{
				// Stops as soon as no paint message is left.
				return;
			}
		}
	}

}
