// Stand-in for Microsoft WFC's com.ms.wfc.ui.KeyEventHandler: delegate to a named (Object, event) method.
package com.ms.wfc.ui;

import com.ms.wfc.core.Delegate;

public class KeyEventHandler extends Delegate
{
	public KeyEventHandler(Object target, String name)
	{
		super(target, name);
	}
}
