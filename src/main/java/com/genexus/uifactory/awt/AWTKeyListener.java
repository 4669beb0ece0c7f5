package com.genexus.uifactory.awt;

import com.genexus.uifactory.IKeyEvent;
import com.genexus.uifactory.IKeyListener;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

/**
 * Passes the AWT key events of a component on to its IKeyListeners.
 */
public class AWTKeyListener implements KeyListener
{
	private Vector listeners = new Vector();

	public AWTKeyListener(Component component)
	{
		component.addKeyListener(this);
	}

	public void addListener(IKeyListener l)
	{
		listeners.addElement(l);
	}

	public void removeListener(IKeyListener l)
	{
		listeners.removeElement(l);
	}

	public void keyPressed(KeyEvent e)
	{
		for (int i = 0; i < listeners.size(); i++)
			((IKeyListener) listeners.elementAt(i)).keyPressed(new AWTKeyEvent(e));
	}

	public void keyTyped(KeyEvent e)
	{
		for (int i = 0; i < listeners.size(); i++)
			((IKeyListener) listeners.elementAt(i)).keyTyped(new AWTKeyEvent(e));
	}

	public void keyReleased(KeyEvent e)
	{
		for (int i = 0; i < listeners.size(); i++)
			((IKeyListener) listeners.elementAt(i)).keyReleased(new AWTKeyEvent(e));
	}

	static class AWTKeyEvent implements IKeyEvent
	{
		private KeyEvent e;

		AWTKeyEvent(KeyEvent e)
		{
			this.e = e;
		}

		public void consume()
		{
			e.consume();
		}

		public boolean isConsumed()
		{
			return e.isConsumed();
		}

		/**
		 * AltGr arrives as Ctrl+Alt on Windows: the key is then taken as a plain character.
		 */
		public void filterAltGr()
		{
			if (e.isAltGraphDown() || (e.isControlDown() && e.isAltDown()))
				e.setModifiers(e.getModifiers() & ~(InputEvent.CTRL_MASK | InputEvent.ALT_MASK | InputEvent.ALT_GRAPH_MASK));
		}

		public char getKeyChar()
		{
			return e.getKeyChar();
		}

		public int getKeyCode()
		{
			return e.getKeyCode();
		}

		public Object getUIPeer()
		{
			return e;
		}

		public Object getSource()
		{
			return e.getSource();
		}

		public boolean isShiftDown()
		{
			return e.isShiftDown();
		}

		public boolean isControlDown()
		{
			return e.isControlDown();
		}

		public void transferFocus()
		{
			e.getComponent().transferFocus();
		}

		public void transferPreviousFocus()
		{
			e.getComponent().transferFocusBackward();
		}
	}
}
