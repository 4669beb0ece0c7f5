/*
 * Stand-in for the Win32 CLIENTCREATESTRUCT (creation data of an MDI client window), which SWT's
 * win32 internals lack. OSMDI.CreateWindowEx hands it to Windows.
 */
package org.eclipse.swt.internal.win32;

public class CLIENTCREATESTRUCT
{
	public int hWindowMenu;
	public int idFirstChild;
}
