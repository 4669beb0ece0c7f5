/*
 * Keeps a GXPanel's children on a WFC control. A component whose peer is a Control becomes a
 * native child and its bounds live in that control. Any other is painted by the panel and tracked
 * in two parallel vectors that hold the component and its bounds at the same index. Changing the
 * back colour tells every registered fill-parent component. Focus, key and mouse listeners each go
 * through one bridge object bound to this panel.
 */
package com.genexus.uifactory.wfc;

import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFillParent;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.IPanel;
import com.ms.wfc.ui.Color;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Cursor;
import com.ms.wfc.ui.Font;
import com.ms.wfc.ui.MouseEvent;
import com.ms.wfc.ui.Point;
import com.ms.wfc.ui.Rectangle;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The IPanel that a GXPanel wraps on WFC. Components with a native control become its child windows; the others are
 * painted by the panel, which keeps their bounds and finds them by position (index 0 on top). Controls that fill
 * their parent follow its background.
 */
public class WFCPanel extends Control implements IPanel
{
	/**
	 * Index i of lightweights and of lightweightBounds describe the same painted component, so the
	 * two vectors must always change together.
	 */
	private Vector lightweights = new Vector();
	private Vector lightweightBounds = new Vector();
	private Vector fillParentListeners = new Vector();
	private Vector container = new Vector();
	private WFCMouseListener mouseListener = new WFCMouseListener(this);
	private WFCFocusListener focusListener = new WFCFocusListener(this);
	private WFCKeyListener keyListener = new WFCKeyListener(this);

	public IComponent add(IComponent comp)
	{
		if (comp.getUIPeer() instanceof Control)
			add((Control) comp.getUIPeer());
		else
		{
			// Both inserts at 0 keep the vectors aligned and put the newest component first. Its
			// rectangle stays empty until setShape gives the real bounds, so getComponentAt cannot
			// find it before then.
			lightweights.insertElementAt(comp, 0);
			lightweightBounds.insertElementAt(new Rectangle(0, 0, 0, 0), 0);
		}
		return comp;
	}

	public void add(IComponent comp, int left, int top, int width, int height)
	{
		// add must run first: for a painted component setShape finds its slot with indexOf, which
		// gives -1 before it is added and makes setElementAt throw.
		add(comp);
		setShape(comp, left, top, width, height);
	}

	public void setShape(IComponent comp, int left, int top, int width, int height)
	{
		// A painted component that was never added here gives indexOf -1, so both setShape and
		// boundsOf throw ArrayIndexOutOfBoundsException.
		if (comp.getUIPeer() instanceof Control)
			((Control) comp.getUIPeer()).setBounds(left, top, width, height);
		else
			lightweightBounds.setElementAt(new Rectangle(left, top, width, height), lightweights.indexOf(comp));
	}

	private Rectangle boundsOf(IComponent comp)
	{
		if (comp.getUIPeer() instanceof Control)
			return ((Control) comp.getUIPeer()).getBounds();
		return (Rectangle) lightweightBounds.elementAt(lightweights.indexOf(comp));
	}

	public void setComponentLeft(IComponent comp, int left)
	{
		// Each single-edge setter reads all four bounds and rewrites them with one changed; for
		// example, bounds (10, 20, 100, 30) after setComponentTop(c, 5) become (10, 5, 100, 30).
		Rectangle r = boundsOf(comp);
		setShape(comp, left, r.y, r.width, r.height);
	}

	public void setComponentTop(IComponent comp, int top)
	{
		Rectangle r = boundsOf(comp);
		setShape(comp, r.x, top, r.width, r.height);
	}

	public void setComponentWidth(IComponent comp, int width)
	{
		Rectangle r = boundsOf(comp);
		setShape(comp, r.x, r.y, width, r.height);
	}

	public void setComponentHeight(IComponent comp, int height)
	{
		Rectangle r = boundsOf(comp);
		setShape(comp, r.x, r.y, r.width, height);
	}

	public int getComponentLeft(IComponent comp)
	{
		return boundsOf(comp).x;
	}

	public int getComponentTop(IComponent comp)
	{
		return boundsOf(comp).y;
	}

	public int getComponentWidth(IComponent comp)
	{
		return boundsOf(comp).width;
	}

	public int getComponentHeight(IComponent comp)
	{
		return boundsOf(comp).height;
	}

	public void refreshResizeComponent()
	{
		validate();
		repaint();
	}

	public void setWaitCursor()
	{
		setCursor(Cursor.WAIT);
	}

	public void setNormalCursor()
	{
		setCursor(Cursor.DEFAULT);
	}

	public IComponent getComponentAt(Point point)
	{
		// The scan starts at index 0, the most recent addition, so where painted components
		// overlap the newest wins. Native children are never searched, and a point over none gives
		// null.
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

	/** Integer.MAX_VALUE takes the parent's colour. */
	public void setIBackground(int rgb)
	{
		// Integer.MAX_VALUE matches the value getParentIBackground returns when there is no
		// parent. Here getParent() is dereferenced, so the panel must already have a parent.
		setBackColor(rgb == Integer.MAX_VALUE ? getParent().getBackColor() : new Color(rgb));
	}

	public int getIForeground()
	{
		return getForeColor().getRGB();
	}

	public void setIForeground(int rgb)
	{
		setForeColor(new Color(rgb));
	}

	public int getParentIBackground()
	{
		return getParent() == null ? Integer.MAX_VALUE : getParent().getBackColor().getRGB();
	}

	public IFont getIFont()
	{
		// Each call wraps the current font in a new WFCFont.
		return new WFCFont(getFont());
	}

	public void setIFont(IFont font)
	{
		// The given font's peer is cast straight to a WFC Font, so it must come from WFCFont.
		setFont((Font) font.getUIPeer());
	}

	public Object getUIPeer()
	{
		return this;
	}

	public boolean isEventSource(Object source)
	{
		return source == this;
	}

	public boolean isEnabled()
	{
		return getEnabled();
	}

	public boolean isVisible()
	{
		return getVisible();
	}

	public boolean isFocusTraversable()
	{
		return getTabStop();
	}

	public void setFocusTraversable(boolean traversable)
	{
		setTabStop(traversable);
	}

	public void requestFocus()
	{
		focus();
	}

	public void validate()
	{
		invalidate();
	}

	public void repaint()
	{
		update();
	}

	public void addFocusListener(IFocusListener listener)
	{
		focusListener.addListener(listener);
	}

	public void addKeyListener(IKeyListener listener)
	{
		keyListener.addListener(listener);
	}

	public void removeKeyListener(IKeyListener listener)
	{
		keyListener.removeListener(listener);
	}

	public void setBackColor(Color color)
	{
		super.setBackColor(color);
		// The loop runs over a clone, so a listener that registers or removes fill-parent
		// listeners while reacting cannot disturb it. Every entry is cast to IFillParent and is
		// passed null.
		for (Enumeration e = ((Vector) fillParentListeners.clone()).elements(); e.hasMoreElements();)
			((IFillParent) e.nextElement()).fillParentChanged(null);
	}

	public void addFillParentListener(IComponent comp)
	{
		// Duplicates are skipped so that each component is told only once per colour change.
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
		// The mouse bridge's list is read directly, so the panel's listeners see clicks raised on
		// its fields, with the field as the event's source.
		for (Enumeration e = mouseListener.list.elements(); e.hasMoreElements();)
			((IMouseListener) e.nextElement()).mouseClicked(new WFCMouseEvent(source, event));
	}
}
