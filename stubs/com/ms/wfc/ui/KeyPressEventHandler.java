// Stand-in for Microsoft WFC's com.ms.wfc.ui.KeyPressEventHandler: delegate to a named (Object, event) method.
package com.ms.wfc.ui;

import com.ms.wfc.core.Delegate;

public class KeyPressEventHandler extends Delegate
{
	public KeyPressEventHandler(Object target, String name)
	{
		super(target, name);
	}
}
