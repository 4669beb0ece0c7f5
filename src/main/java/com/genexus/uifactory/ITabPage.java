/*
 * Tab page with an integer visibility flag, a title and a native peer.
 */
package com.genexus.uifactory;

public interface ITabPage
{
	public void setVisible(int value);

	public int getVisible();

	public void setTitle(String value);

	public String getTitle();

	public Object getUIPeer();

}
