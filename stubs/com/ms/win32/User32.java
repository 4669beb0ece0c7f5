// Stand-in for the Microsoft VM's com.ms.win32.User32: the window-update lock (one window at a time, 0 releases).
package com.ms.win32;

public class User32
{
	static int locked;

	public static boolean LockWindowUpdate(int hwnd)
	{
		if (hwnd != 0 && locked != 0 && locked != hwnd)
			return false;
		// Records the lock only; painting goes on, unlike Windows.
		locked = hwnd;
		return true;
	}
}
