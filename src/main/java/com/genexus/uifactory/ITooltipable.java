/*
 * Readable and writable tooltip text; ITextArea extends this interface.
 */
package com.genexus.uifactory;

public interface ITooltipable
{
	String getTooltip();
	void setTooltip(String tooltip);
}
