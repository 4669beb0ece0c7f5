/*
 * Adapts SWT mouse events on one control into SWTMouseEvent objects carrying the given source and
 * forwards them to registered IMouseListener and IMouseMoveListener objects. Click events are
 * hooked at once, move events only when the first move listener is added, and dispose unhooks
 * both.
 */
package com.genexus.uifactory.swt;

import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.IMouseMoveListener;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.widgets.Control;

public class SWTMouseListener implements MouseListener, MouseMoveListener
{
	Control control;
	Object source;
	Vector list=new Vector();
	public Vector mouseMoveListeners=null;
	
	public SWTMouseListener(Control c, Object source)
	{
		setUIPeer(c);
		this.source=source;
	}

	/**
	 * Unhooks the previous control first so the adapter listens to one control at a time.
	 */
	protected void setUIPeer(Control c)
	{
		if (control!=null)
			control.removeMouseListener(this);
		
		control=c;
		control.addMouseListener(this);
	}

	public void dispose()
	{
		// Iterate over a copy, since removeListener modifies the list
		for (Enumeration e=((Vector)list.clone()).elements();e.hasMoreElements();)
		{
			IMouseListener l=(IMouseListener)e.nextElement();
			removeListener(l);
		}
		// A disposed control has dropped its listeners already
		if (!control.isDisposed())
		{
			control.removeMouseListener(this);
			if (mouseMoveListeners!=null)
				control.removeMouseMoveListener(this);
		}
		mouseMoveListeners=null;
	}

	public void removeListener(IMouseListener listener)
	{
		list.removeElement(listener);
	}
	/**
	 * Both add methods append without checking, so a listener added twice is called twice and
	 * removeListener drops only one copy.
	 */
	public void addListener(IMouseListener listener)
	{
		list.addElement(listener);
	}

	public void addMouseListener(IMouseListener listener)
	{
		list.addElement(listener);
	}

	/**
	 * The vector doubles as the flag that the move hook is installed, which dispose checks.
	 */
	public void addListener(IMouseMoveListener listener)
	{
		if (mouseMoveListeners==null)
		{
			mouseMoveListeners=new Vector();
			control.addMouseMoveListener(this);
		}
		mouseMoveListeners.addElement(listener);
	}
	
	public void removeListener(IMouseMoveListener listener)
	{
		if (mouseMoveListeners!=null)
			mouseMoveListeners.removeElement(listener);
	}
	
	/**
	 * Only reached after addListener created mouseMoveListeners, since that is when the move hook
	 * is installed.
	 */
	public void mouseMove(MouseEvent arg0)
	{
		if (control.isDisposed())
			return;
		
		SWTMouseEvent e = new SWTMouseEvent(arg0, 0);
		e.setSource(source);
		for (Enumeration l=mouseMoveListeners.elements();l.hasMoreElements();)
		{
			IMouseMoveListener ml=(IMouseMoveListener)l.nextElement();
			ml.mouseMoved(e);
		}
	}
	public void mouseDoubleClick(MouseEvent arg0)
	{
		if (control.isDisposed())
			return;
		// Each listener gets its own event, so consumption by one does not stop the rest.
		for (Enumeration e=list.elements();e.hasMoreElements();)
		{
			SWTMouseEvent ev = new SWTMouseEvent(arg0, 2);
			ev.setSource(source);
			IMouseListener l=(IMouseListener)e.nextElement();
			l.mouseClicked(ev);
		}
	}
	/**
	 * One event is shared: a listener that consumes it stops the remaining mousePressed calls,
	 * then resetConsume lets the mouseClicked pass run under the same rule.
	 */
	public void mouseDown(MouseEvent e)
	{
		if (control.isDisposed())
			return;
		SWTMouseEvent eve = new SWTMouseEvent(e, 1);
		eve.setSource(source);

		for (Enumeration ef=list.elements();ef.hasMoreElements();)
		{
			IMouseListener l=(IMouseListener)ef.nextElement();
			l.mousePressed(eve);
			if (eve.isConsumed())
				break;
		}
		eve.resetConsume();
		for (Enumeration efl=list.elements();efl.hasMoreElements();)
		{
			IMouseListener l=(IMouseListener)efl.nextElement();
			l.mouseClicked(eve);
			if (eve.isConsumed())
				break;
		}
	}
	public void mouseUp(MouseEvent e)
	{
		for (Enumeration ef=list.elements();ef.hasMoreElements();)
		{
			SWTMouseEvent ev = new SWTMouseEvent(e);
			ev.setSource(source);
			IMouseListener l=(IMouseListener)ef.nextElement();
			l.mouseReleased(ev);
		}
	}

}
