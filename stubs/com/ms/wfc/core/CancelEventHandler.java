// Stand-in for Microsoft WFC's com.ms.wfc.core.CancelEventHandler: delegate to a named (Object, event) method.
package com.ms.wfc.core;

public class CancelEventHandler extends Delegate
{
	public CancelEventHandler(Object target, String name)
	{
		super(target, name);
	}
}
