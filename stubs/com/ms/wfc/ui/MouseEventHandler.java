// Stand-in for Microsoft WFC's com.ms.wfc.ui.MouseEventHandler: delegate to a named (Object, event) method.
package com.ms.wfc.ui;

import com.ms.wfc.core.Delegate;

public class MouseEventHandler extends Delegate
{
	public MouseEventHandler(Object target, String name)
	{
		super(target, name);
	}
}
