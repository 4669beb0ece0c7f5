package com.genexus.uifactory.awt;

import com.genexus.uifactory.IMouseEvent;
import com.genexus.uifactory.IMouseListener;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

/**
 * Passes the AWT mouse events of a component on to its IMouseListeners.
 */
public class AWTMouseListener implements MouseListener
{
	private Vector listeners = new Vector();

	public AWTMouseListener(Component component)
	{
		component.addMouseListener(this);
	}

	public void addListener(IMouseListener l)
	{
		listeners.addElement(l);
	}

	public void removeListener(IMouseListener l)
	{
		listeners.removeElement(l);
	}

	public void mouseClicked(MouseEvent e)
	{
		for (int i = 0; i < listeners.size(); i++)
			((IMouseListener) listeners.elementAt(i)).mouseClicked(new AWTMouseEvent(e));
	}

	public void mouseEntered(MouseEvent e)
	{
		for (int i = 0; i < listeners.size(); i++)
			((IMouseListener) listeners.elementAt(i)).mouseEntered(new AWTMouseEvent(e));
	}

	public void mouseExited(MouseEvent e)
	{
		for (int i = 0; i < listeners.size(); i++)
			((IMouseListener) listeners.elementAt(i)).mouseExited(new AWTMouseEvent(e));
	}

	public void mousePressed(MouseEvent e)
	{
		for (int i = 0; i < listeners.size(); i++)
			((IMouseListener) listeners.elementAt(i)).mousePressed(new AWTMouseEvent(e));
	}

	public void mouseReleased(MouseEvent e)
	{
		for (int i = 0; i < listeners.size(); i++)
			((IMouseListener) listeners.elementAt(i)).mouseReleased(new AWTMouseEvent(e));
	}

	static class AWTMouseEvent implements IMouseEvent
	{
		private MouseEvent e;

		AWTMouseEvent(MouseEvent e)
		{
			this.e = e;
		}

		public boolean isPopupTrigger()
		{
			return e.isPopupTrigger();
		}

		public int getX()
		{
			return e.getX();
		}

		public int getY()
		{
			return e.getY();
		}

		public void consume()
		{
			e.consume();
		}

		public boolean isConsumed()
		{
			return e.isConsumed();
		}

		public Object getSource()
		{
			return e.getSource();
		}

		public int getClickCount()
		{
			return e.getClickCount();
		}
	}
}
