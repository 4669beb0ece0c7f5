package com.genexus.platform;

import com.genexus.RunnableThrows;

/**
 * Probes of the Java platform and the operating system, and the few native calls the UI needs.
 */
public class NativeFunctions
{
	private static NativeFunctions instance;

	public static synchronized NativeFunctions getInstance()
	{
		if (instance == null)
			instance = new NativeFunctions();
		return instance;
	}

	/** True from Java 1.4 on. */
	public static boolean is14orGreater()
	{
		String version = System.getProperty("java.specification.version", "1.4");
		// "1.8" gives 8, which is at least 4. From Java 9 the version has no "1." prefix (for
		// example "11") and counts as newer. A missing property reads as "1.4".
		return !version.startsWith("1.") || Integer.parseInt(version.substring(2)) >= 4;
	}

	/** The Microsoft VM. */
	public static boolean isMicrosoft()
	{
		return System.getProperty("java.vendor", "").startsWith("Microsoft");
	}

	/** The Netscape VM. */
	public static boolean isNetscape()
	{
		return System.getProperty("java.vendor", "").startsWith("Netscape");
	}

	public static boolean isWindows()
	{
		return System.getProperty("os.name", "").startsWith("Windows");
	}

	public static boolean isUnix()
	{
		// Any system other than Windows that uses '/' as its file separator counts as Unix.
		return !isWindows() && java.io.File.separatorChar == '/';
	}

	/** Runs the action with the given permissions, which this VM grants, and returns its result. */
	public Object executeWithPermissions(RunnableThrows action, int permissions) throws Exception
	{
		// The permissions are not used. The action runs directly on the calling thread, and its
		// exceptions pass through.
		return action.run();
	}

	/** Freezes the painting of the window (Windows only); 0 paints again. */
	public void lockWindowUpdate(int hwnd)
	{
		// On other systems the call does nothing.
		if (isWindows())
			org.eclipse.swt.internal.win32.OS.LockWindowUpdate(hwnd);
	}
}
