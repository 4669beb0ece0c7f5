/*
 * Container contract in which each child is placed by absolute left, top, width and height on its
 * peer. Fill-parent listeners are registered per component; AWTPanel calls their fillParentChanged
 * when its background changes.
 */
package com.genexus.uifactory;

/**
 * Container peer: child bounds, cursors, fill-parent listeners.
 */
public interface IPanel extends IComponent
{
	void setWaitCursor();
	void setNormalCursor();
	IComponent add(IComponent component);
	void add(IComponent component, int x, int y, int width, int height);
	void setShape(IComponent component, int x, int y, int width, int height);
	void setComponentLeft(IComponent component, int left);
	void setComponentTop(IComponent component, int top);
	void setComponentWidth(IComponent component, int width);
	void setComponentHeight(IComponent component, int height);
	int getComponentLeft(IComponent component);
	int getComponentTop(IComponent component);
	int getComponentWidth(IComponent component);
	int getComponentHeight(IComponent component);
	/**
	 * In AWTPanel this validates the panel and then repaints it.
	 */
	void refreshResizeComponent();
	void addFillParentListener(IComponent component);
	void removeFillParentListener(IComponent component);
}
