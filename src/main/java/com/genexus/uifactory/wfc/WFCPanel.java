package com.genexus.uifactory.wfc;

import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFillParent;
import com.genexus.uifactory.IMouseListener;
import com.ms.wfc.ui.Color;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.MouseEvent;
import com.ms.wfc.ui.Point;
import com.ms.wfc.ui.Rectangle;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Panel peer. Components with a native control become its child windows; the others are painted by the panel, which
 * finds them by position (index 0 on top). Controls that fill their parent follow its background.
 */
public class WFCPanel extends Control
{
	private Vector lightweights = new Vector();
	private Vector lightweightBounds = new Vector();
	private Vector fillParentListeners = new Vector();
	private Vector container = new Vector();
	private WFCMouseListener mouseListener = new WFCMouseListener(this);

	public void add(IComponent comp, int left, int top, int width, int height)
	{
		if (comp.getUIPeer() instanceof Control)
		{
			Control control = (Control) comp.getUIPeer();
			control.setBounds(left, top, width, height);
			add(control);
		}
		else
		{
			lightweights.insertElementAt(comp, 0);
			lightweightBounds.insertElementAt(new Rectangle(left, top, width, height), 0);
		}
	}

	public IComponent getComponentAt(Point point)
	{
		for (int i = 0; i < lightweights.size(); i++)
		{
			if (((Rectangle) lightweightBounds.elementAt(i)).contains(point.x, point.y))
				return (IComponent) lightweights.elementAt(i);
		}
		return null;
	}

	public int getIBackground()
	{
		return getBackColor().getRGB();
	}

	public void setBackColor(Color color)
	{
		super.setBackColor(color);
		for (Enumeration e = ((Vector) fillParentListeners.clone()).elements(); e.hasMoreElements();)
			((IFillParent) e.nextElement()).fillParentChanged(null);
	}

	public void addFillParentListener(IComponent comp)
	{
		if (!fillParentListeners.contains(comp))
			fillParentListeners.addElement(comp);
	}

	public void removeFillParentListener(IComponent comp)
	{
		fillParentListeners.removeElement(comp);
	}

	/**
	 * Controls owned by the panel that are not among its components (the suggest lists of its fields).
	 */
	public Vector getContainer()
	{
		return container;
	}

	public void addMouseListener(IMouseListener listener)
	{
		mouseListener.addListener(listener);
	}

	/**
	 * A click on one of the panel's fields, in panel coordinates, told to the panel's mouse listeners.
	 */
	public void clickOnMouseListener(Control source, MouseEvent event)
	{
		for (Enumeration e = mouseListener.list.elements(); e.hasMoreElements();)
			((IMouseListener) e.nextElement()).mouseClicked(new WFCMouseEvent(source, event));
	}
}
