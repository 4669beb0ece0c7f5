/*
 * Gives access to a GXPanel through a single getter.
 */
package com.genexus.uifactory;

public interface IGetPanel
{
	com.genexus.ui.GXPanel getPanel();
}
