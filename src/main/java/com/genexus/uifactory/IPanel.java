package com.genexus.uifactory;

/**
 * Container peer: child bounds, lightweight z-order (index 0 is the front), cursors, fill-parent listeners.
 */
public interface IPanel extends IComponent
{
	void setWaitCursor();
	void setNormalCursor();
	IComponent add(IComponent component);
	IComponent add(IComponent component, String name);
	void add(IComponent component, int x, int y, int width, int height);
	void remove(IComponent component);
	void setLayout(ILayoutManager layout);
	void setMainPanel(boolean main);
	boolean getMainPanel();
	boolean isManagingFocus();
	void validateParent();
	void setShape(IComponent component, int x, int y, int width, int height);
	void moveLightweightToFront(IComponent component);
	void moveLightweightToBack(IComponent component);
	void setLocation(IComponent component, int x, int y);
	void setComponentLeft(IComponent component, int left);
	void setComponentTop(IComponent component, int top);
	void setComponentWidth(IComponent component, int width);
	void setComponentHeight(IComponent component, int height);
	int getComponentLeft(IComponent component);
	int getComponentTop(IComponent component);
	int getComponentWidth(IComponent component);
	int getComponentHeight(IComponent component);
	void refreshResizeComponent();
	void addFillParentListener(IComponent component);
	void removeFillParentListener(IComponent component);
	void fireFillParentChanged(IComponent component);
	void removeMouseListener(IMouseListener l);
}
