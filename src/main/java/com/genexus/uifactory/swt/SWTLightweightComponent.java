/*
 * Keeps the state of a component that exists only as a rectangle of its SWTPanel, and turns each
 * change of that state into a redraw of the panel area it covers. Moves, resizes, tooltip and
 * visibility changes are also reported to the panel through setLightweightBounds and
 * setLightweightVisible, so the panel's record matches the component. Colours and fonts fall back
 * to the panel's control while none of their own is set. Mouse delivery starts the first time a
 * mouse listener is added, with one PanelMouseListener registered on the parent, so setParent must
 * come first.
 */
package com.genexus.uifactory.swt;

import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IMouseEvent;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.ITooltipable;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

/**
 * A component without a native widget: its SWTPanel paints it (paint(gc)) and hit-tests it. Bounds
 * are in panel coordinates. Colours and font it was not given are the panel's. It never holds the
 * keyboard focus, so its key and focus listeners are kept but never called; mouse listeners get
 * the panel's mouse events that fall inside its bounds.
 */
public abstract class SWTLightweightComponent implements IComponent, ITooltipable
{
	private Rectangle bounds;
	private SWTPanel parent;
	private boolean visible = true;
	private boolean enabled = true;
	private boolean focusTraversable = false;
	private SWTFont font;
	private Color foreColor;
	private Color backColor;
	private String tooltip;
	private Vector focusListeners = new Vector();
	private Vector keyListeners = new Vector();
	private PanelMouseListener mouseListener;

	public SWTLightweightComponent(int x, int y, int width, int height)
	{
		bounds = new Rectangle(x, y, width, height);
	}

	public void setParent(SWTPanel parent)
	{
		this.parent = parent;
	}

	public SWTPanel getParent()
	{
		return parent;
	}

	public Rectangle getBounds()
	{
		// A fresh rectangle is returned, so callers can change it without moving the component.
		return new Rectangle(bounds.x, bounds.y, bounds.width, bounds.height);
	}

	protected Rectangle getPaintRect()
	{
		return getBounds();
	}

	public abstract void paint(org.eclipse.swt.graphics.GC gc);

	/**
	 * Releases the colours and font it holds; called by the panel when it is disposed.
	 */
	public void dispose()
	{
		// Fields are nulled afterwards, so a second dispose releases nothing twice and the getters
		// fall back to the panel's values.
		SWTUtil.disposeColor(foreColor);
		SWTUtil.disposeColor(backColor);
		if (font != null)
			font.disposePeer();
		foreColor = null;
		backColor = null;
		font = null;
	}

	public String getTooltip()
	{
		return tooltip;
	}

	public void setTooltip(String tooltip)
	{
		this.tooltip = tooltip;
		// The unchanged bounds go in as both old and new, so the panel is told of the component
		// again without a change of place.
		if (parent != null)
			parent.setLightweightBounds(this, getBounds(), getBounds());
	}

	public void setBounds(int x, int y, int width, int height)
	{
		// The old rectangle is kept so the area left behind is cleared: a move from (10,10,50,20)
		// to (40,10,50,20) redraws x 10 to 60 and then x 40 to 90.
		Rectangle old = bounds;
		bounds = new Rectangle(x, y, width, height);
		if (parent != null)
		{
			parent.setLightweightBounds(this, old, getBounds());
			redraw(old);
			repaint();
		}
	}

	public void setLeft(int left)
	{
		// Each single-value setter goes through setBounds, so the panel hears of every change.
		setBounds(left, bounds.y, bounds.width, bounds.height);
	}

	public void setTop(int top)
	{
		setBounds(bounds.x, top, bounds.width, bounds.height);
	}

	public void setWidth(int width)
	{
		setBounds(bounds.x, bounds.y, width, bounds.height);
	}

	public void setHeight(int height)
	{
		setBounds(bounds.x, bounds.y, bounds.width, height);
	}

	public void setSize(int width, int height)
	{
		setBounds(bounds.x, bounds.y, width, height);
	}

	public void setLocation(int x, int y)
	{
		setBounds(x, y, bounds.width, bounds.height);
	}

	public int getWidth()
	{
		return bounds.width;
	}

	public int getHeight()
	{
		return bounds.height;
	}

	public Font getFont()
	{
		if (font != null)
			return (Font)font.getUIPeer();
		// Without a font of its own it reads the panel's font, so this needs a parent.
		return panelControl().getFont();
	}

	public Color getForeColor()
	{
		if (foreColor != null)
			return foreColor;
		return panelControl().getForeground();
	}

	/**
	 * Null when no background was set: the panel's shows through.
	 */
	public Color getBackColor()
	{
		return backColor;
	}

	public IFont getIFont()
	{
		// The wrapper is kept, so later calls return the same object and dispose and setIFont
		// release it as the component's own font.
		if (font == null)
			font = SWTFont.from(panelControl().getFont());
		return font;
	}

	public void setIFont(IFont newFont)
	{
		SWTFont old = font;
		// The new font is made before the old one is released.
		font = new SWTFont(newFont);
		if (old != null)
			old.disposePeer();
		repaint();
	}

	/**
	 * Integer.MAX_VALUE means no colour of its own (transparent).
	 */
	public void setIBackground(int rgb)
	{
		SWTUtil.disposeColor(backColor);
		// For example, setIBackground(Integer.MAX_VALUE) leaves backColor null, so getBackColor
		// returns null and getIBackground returns the panel's colour.
		backColor = (rgb == Integer.MAX_VALUE) ? null : SWTUtil.getColor(rgb);
		repaint();
	}

	public void setIForeground(int rgb)
	{
		SWTUtil.disposeColor(foreColor);
		foreColor = (rgb == Integer.MAX_VALUE) ? null : SWTUtil.getColor(rgb);
		repaint();
	}

	public int getIBackground()
	{
		return backColor == null ? getParentIBackground() : SWTUtil.getRGB(backColor);
	}

	public int getIForeground()
	{
		return SWTUtil.getRGB(getForeColor());
	}

	public int getParentIBackground()
	{
		return parent.getIBackground();
	}

	public Object getUIPeer()
	{
		return this;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		repaint();
	}

	public boolean isEventSource(Object source)
	{
		return source == this;
	}

	public boolean isFocusTraversable()
	{
		return focusTraversable;
	}

	public void setFocusTraversable(boolean focusTraversable)
	{
		this.focusTraversable = focusTraversable;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean visible)
	{
		// When nothing changes, the panel is not notified and nothing is redrawn.
		if (this.visible == visible)
			return;
		this.visible = visible;
		if (parent != null)
		{
			parent.setLightweightVisible(this, visible);
			// The same area is redrawn on show and on hide, painting the component in or out.
			redraw(bounds);
		}
	}

	public void repaint()
	{
		redraw(bounds);
	}

	public void validate()
	{
		repaint();
	}

	public void invalidate()
	{
		repaint();
	}

	/**
	 * It cannot hold the focus itself; the panel that draws it takes it.
	 */
	public void requestFocus()
	{
		panelControl().setFocus();
	}

	public void addFocusListener(IFocusListener listener)
	{
		focusListeners.addElement(listener);
	}

	public void addKeyListener(IKeyListener listener)
	{
		keyListeners.addElement(listener);
	}

	public void removeKeyListener(IKeyListener listener)
	{
		keyListeners.removeElement(listener);
	}

	public void addMouseListener(IMouseListener listener)
	{
		if (mouseListener == null)
		{
			mouseListener = new PanelMouseListener();
			// Only one listener is registered with the panel however many are added; a null parent
			// here throws.
			parent.addMouseListener(mouseListener);
		}
		mouseListener.listeners.addElement(listener);
	}

	private Composite panelControl()
	{
		return (Composite)parent.getUIPeer();
	}

	private void redraw(Rectangle area)
	{
		if (parent == null)
			return;
		Composite panel = panelControl();
		// The area grows by one pixel right and down: bounds (5,5,10,20) redraw (5,5,11,21). The
		// false argument leaves the panel's child widgets undrawn.
		if (!panel.isDisposed())
			panel.redraw(area.x, area.y, area.width + 1, area.height + 1, false);
	}

	/**
	 * Passes on the panel's mouse events that fall inside the component while it is visible and
	 * enabled, with the component as source while they are passed on.
	 */
	private class PanelMouseListener implements IMouseListener
	{
		Vector listeners = new Vector();

		private void dispatch(IMouseEvent e, int kind)
		{
			// Coordinates are the panel's, like bounds: a press at (30,15) reaches a component at
			// (10,10,50,20).
			if (!visible || !enabled || !bounds.contains(e.getX(), e.getY()))
				return;
			// The source is saved and put back after dispatch, so the panel's other listeners
			// still see their own source.
			Object source = e.getSource();
			if (e instanceof SWTMouseEvent)
				((SWTMouseEvent)e).setSource(SWTLightweightComponent.this);
			// Dispatch works on a copy, so a listener added or removed during dispatch does not
			// disturb the loop.
			for (Enumeration en = ((Vector)listeners.clone()).elements(); en.hasMoreElements();)
			{
				IMouseListener l = (IMouseListener)en.nextElement();
				if (kind == 0)
					l.mousePressed(e);
				else if (kind == 1)
					l.mouseClicked(e);
				else
					l.mouseReleased(e);
			}
			if (e instanceof SWTMouseEvent)
				((SWTMouseEvent)e).setSource(source);
		}

		public void mousePressed(IMouseEvent e)
		{
			dispatch(e, 0);
		}

		public void mouseClicked(IMouseEvent e)
		{
			dispatch(e, 1);
		}

		public void mouseReleased(IMouseEvent e)
		{
			dispatch(e, 2);
		}

		/**
		 * Entering and leaving the panel are not passed on.
		 */
		public void mouseEntered(IMouseEvent e)
		{
		}

		public void mouseExited(IMouseEvent e)
		{
		}
	}
}
