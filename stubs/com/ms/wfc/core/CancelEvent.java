// Stand-in for Microsoft WFC's com.ms.wfc.core.CancelEvent: a handler sets cancel to veto the action.
package com.ms.wfc.core;

public class CancelEvent extends Event
{
	public boolean cancel;
}
