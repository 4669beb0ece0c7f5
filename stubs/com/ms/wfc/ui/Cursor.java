// Stand-in for Microsoft WFC's com.ms.wfc.ui.Cursor: the pointer shapes a control is given (the default and the
// wait cursor).
package com.ms.wfc.ui;

public class Cursor
{
	public static final Cursor DEFAULT = new Cursor();
	public static final Cursor WAIT = new Cursor();
}
