/*
 * Fans out WFC mouse events on one control to registered IMouseListener and IMouseMoveListener
 * objects, wrapping each delivery in a new WFCMouseEvent. The control's handlers are attached
 * lazily: click, enter, leave, press and release on the first mouse listener, and move on the
 * first move listener. Removing listeners leaves the handlers attached, so later events iterate an
 * empty list.
 */
package com.genexus.uifactory.wfc;

import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.IMouseMoveListener;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Edit;
import com.ms.wfc.ui.MouseEvent;
import com.ms.wfc.ui.MouseEventHandler;

import java.util.Enumeration;
import java.util.Vector;

public class WFCMouseListener
{
	/**
	 * Mouse listeners, notified in the order added; a listener added twice is notified twice.
	 */
	Vector list = new Vector();
	Control control;
	/**
	 * Makes the control's handlers attach only once, however many listeners are added.
	 */
	boolean attached = false;

	public WFCMouseListener(Control control)
	{
		this.control = control;
	}

	public void addListener(IMouseListener listener)
	{
		list.addElement(listener);
		if (!attached)
		{
			attached = true;
			// Double clicks reach listeners as mouseClicked with a count of 2 through
			// mouseClicked2.
			control.addOnDoubleClick(new EventHandler(this,"mouseClicked2") );
			// Edit controls get clicks from mouse-up through mouseClickedEdit and no mouseReleased
			// calls; other controls get both the click and the release.
			if (control instanceof Edit)
				control.addOnMouseUp(new MouseEventHandler(this,"mouseClickedEdit") );
			else
			{
				control.addOnClick(new EventHandler(this,"mouseClicked") );
				control.addOnMouseUp(new MouseEventHandler(this,"mouseReleased") );
			}
			control.addOnMouseEnter(new EventHandler(this,"mouseEntered") );
			control.addOnMouseLeave(new EventHandler(this,"mouseExited") );
			control.addOnMouseDown(new MouseEventHandler(this,"mousePressed") );
		}
	}

	/**
	 * Null until the first move listener is added, which also attaches the move handler, so
	 * mouseMoved never sees it null.
	 */
	Vector mouseMoveListeners = null;

	public void addListener(IMouseMoveListener listener)
	{
		if (mouseMoveListeners == null)
		{
			mouseMoveListeners = new Vector();
			control.addOnMouseMove(new MouseEventHandler(this,"mouseMoved") );
		}
		mouseMoveListeners.addElement(listener);
	}

	public void removeListener(IMouseListener listener)
	{
		list.removeElement(listener);
	}

	public void removeListener(IMouseMoveListener listener)
	{
		if (mouseMoveListeners != null)
		mouseMoveListeners.removeElement(listener);
	}

	public void mousePressed(Object source,MouseEvent event)
	{
		IMouseListener mouseListener;
		Enumeration enumeration = list.elements();

		while (enumeration.hasMoreElements())
		{
			mouseListener = (IMouseListener) enumeration.nextElement();
			// Each listener gets its own wrapper, so one listener consuming it does not mark it
			// consumed for the next.
			mouseListener.mousePressed(new WFCMouseEvent(source, event));
		}
	}
	public void mouseMoved(Object source, MouseEvent event)
	{
		for( Enumeration e = mouseMoveListeners.elements(); e.hasMoreElements();)
			((IMouseMoveListener) e.nextElement()).mouseMoved( new WFCMouseEvent( source, event));
	}

	public void mouseReleased(Object source, MouseEvent event)
	{
		IMouseListener mouseListener;
		Enumeration enumeration = list.elements();

		while (enumeration.hasMoreElements())
		{
			mouseListener = (IMouseListener) enumeration.nextElement();
			mouseListener.mouseReleased(new WFCMouseEvent(source, event));
		}
	}

	public void mouseClicked(Object source, Event event)
	{
		IMouseListener mouseListener;
		Enumeration enumeration = list.elements();

		while (enumeration.hasMoreElements())
		{
			mouseListener = (IMouseListener) enumeration.nextElement();
			// A click event has no position, so the wrapper reads the current cursor position and
			// gets a click count of 1.
			mouseListener.mouseClicked(new WFCMouseEvent(source, event, 1));
		}
	}

	public void mouseClickedEdit(Object source, MouseEvent event)
	{
		// Forward the click to the containing panel, in panel coordinates
		if (source instanceof WFCTextField && ((Control)source).getParent() instanceof WFCPanel)
		{
			Control control = (Control)source;
			WFCPanel container = (WFCPanel) control.getParent();
			// Shifts the position by the field's left and top: a field at left 20, top 10 clicked
			// at (5, 3) gives (25, 13) in the panel.
			MouseEvent newEvent = new MouseEvent(event.button,event.clicks,control.getLeft()+event.x,control.getTop()+event.y,event.delta);				
			container.clickOnMouseListener(control.getParent(),newEvent);
		}
		// The field's own listeners are notified after the panel, whether or not the click was
		// forwarded.
		IMouseListener mouseListener;
		Enumeration enumeration = list.elements();

		while (enumeration.hasMoreElements())
		{
			mouseListener = (IMouseListener) enumeration.nextElement();
			mouseListener.mouseClicked(new WFCMouseEvent(source, event,1));
		}
	}
	
	public void mouseEntered(Object source, Event event)
	{
		IMouseListener mouseListener;
		Enumeration enumeration = list.elements();

		while (enumeration.hasMoreElements())
		{
			mouseListener = (IMouseListener) enumeration.nextElement();
			// Enter and leave are reported with a click count of 0.
			mouseListener.mouseEntered(new WFCMouseEvent(source, event, 0));
		}
	}

	public void mouseExited(Object source, Event event)
	{
		IMouseListener mouseListener;
		Enumeration enumeration = list.elements();

		while (enumeration.hasMoreElements())
		{
			mouseListener = (IMouseListener) enumeration.nextElement();
			mouseListener.mouseExited(new WFCMouseEvent(source, event, 0));
		}
	}

	public void mouseClicked2(Object source, Event event)
	{
		IMouseListener mouseListener;
		Enumeration enumeration = list.elements();

		while (enumeration.hasMoreElements())
		{
			mouseListener = (IMouseListener) enumeration.nextElement();
			mouseListener.mouseClicked(new WFCMouseEvent(source, event,2));
		}
	}

}
