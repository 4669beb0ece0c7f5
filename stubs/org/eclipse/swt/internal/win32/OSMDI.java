/*
 * Stand-in for the Win32 MDI calls and constants that SWT's win32 OS class lacks (Windows only;
 * never loaded on other platforms). Calls that OS has are handed on to it.
 */
package org.eclipse.swt.internal.win32;

public class OSMDI
{
	public static final int WM_MDIDESTROY = 0x221;
	public static final int WM_MDIACTIVATE = 0x222;
	public static final int WM_MDINEXT = 0x224;
	public static final int WM_MDITILE = 0x226;
	public static final int WM_MDICASCADE = 0x227;
	public static final int WM_MDIICONARRANGE = 0x228;
	public static final int WM_MDIGETACTIVE = 0x229;
	public static final int MDITILE_VERTICAL = 0x0;
	public static final int MDITILE_HORIZONTAL = 0x1;
	public static final int MDITILE_SKIPDISABLED = 0x2;

	/**
	 * user32 SetClassLong; SWT's OS does not bind it.
	 */
	public static final native int SetClassLong(int hWnd, int nIndex, int dwNewLong);

	public static final boolean TranslateMDISysAccel(int hWndClient, MSG msg)
	{
		return OS.TranslateMDISysAccel(hWndClient, msg);
	}

	/**
	 * An MDI client reads its CLIENTCREATESTRUCT through lpParam. OS passes lpParam as a
	 * CREATESTRUCT, whose first two fields have the same layout (two 32-bit values), so the client
	 * data travels in them.
	 */
	public static final int CreateWindowEx(int dwExStyle, TCHAR lpClassName, TCHAR lpWindowName, int dwStyle, int X, int Y, int nWidth, int nHeight, int hWndParent, int hMenu, int hInstance, CLIENTCREATESTRUCT lpParam)
	{
		CREATESTRUCT data = new CREATESTRUCT();
		data.lpCreateParams = lpParam.hWindowMenu;
		data.hInstance = lpParam.idFirstChild;
		return OS.CreateWindowEx(dwExStyle, lpClassName, lpWindowName, dwStyle, X, Y, nWidth, nHeight, hWndParent, hMenu, hInstance, data);
	}

	public static final int DefFrameProc(int hWnd, int hWndMDIClient, int msg, int wParam, int lParam)
	{
		return OS.DefFrameProc(hWnd, hWndMDIClient, msg, wParam, lParam);
	}

	public static final int DefMDIChildProc(int hWnd, int msg, int wParam, int lParam)
	{
		return OS.DefMDIChildProc(hWnd, msg, wParam, lParam);
	}

	public static final int SendMessage(int hWnd, int msg, int wParam, int lParam)
	{
		return OS.SendMessage(hWnd, msg, wParam, lParam);
	}

	public static LRESULT getLRESULT(int value)
	{
		return new LRESULT(value);
	}
}
