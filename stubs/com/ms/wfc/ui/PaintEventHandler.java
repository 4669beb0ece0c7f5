// Stand-in for Microsoft WFC's com.ms.wfc.ui.PaintEventHandler: delegate to a named (Object, event) method.
package com.ms.wfc.ui;

import com.ms.wfc.core.Delegate;

public class PaintEventHandler extends Delegate
{
	public PaintEventHandler(Object target, String name)
	{
		super(target, name);
	}
}
