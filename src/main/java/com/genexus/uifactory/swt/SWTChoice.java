/*
 * Wraps an SWT Combo as an IChoice and routes every combo event through one handleEvent, which
 * turns the events into item, key and focus notifications for the listener lists kept here. The
 * style in gxStyle is fixed when the combo is created. setGXStyle therefore builds a second combo
 * on the same parent, copies the items and selection across, and lets replaceWidget dispose the
 * first one. Type-ahead search keeps the typed prefix and the time of the last key between calls.
 */
package com.genexus.uifactory.swt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IChoice;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IItemEvent;
import com.genexus.uifactory.IItemListener;
import com.genexus.uifactory.IKeyListener;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Combo box on an SWT Combo: a drop-down list (GX style 0) or a drop-down with an editable text
 * (any other style; SWT makes that a creation style, so changing it rebuilds the widget). A
 * sorted list searches as the user types: the typed characters, until a pause of a second,
 * select the first item that starts with them.
 */
public class SWTChoice extends SWTComponentBase implements IChoice, Listener
{
	/**
	 * Milliseconds, compared with SWT event times, which count in milliseconds.
	 */
	private static final int SEARCH_PAUSE = 1000;
	/**
	 * Registered by create on each new combo, so a rebuilt widget still reports to handleEvent.
	 */
	private static final int[] EVENTS = {SWT.Selection, SWT.KeyDown, SWT.KeyUp, SWT.FocusIn, SWT.FocusOut};

	private Combo combo;
	/**
	 * Zero gives a read-only combo; type-ahead search runs only in that style.
	 */
	private int gxStyle = 0;
	private boolean sorted;
	/**
	 * Lower-cased prefix typed so far; lastKeyTime starts at 0.
	 */
	private String typed = "";
	private long lastKeyTime;
	private Vector itemListeners = new Vector();
	private Vector keyListeners = new Vector();
	private Vector focusListeners = new Vector();

	public SWTChoice(GXPanel parent)
	{
		super(parent, 0, 0, 0, 0);
		// With no parent panel the combo goes into a new Shell on the factory's display.
		create(parent == null ? new Shell(SWTUIFactory.getDisplay()) : (Composite)parent.getIPanel().getUIPeer());
	}

	private void create(Composite composite)
	{
		combo = new Combo(composite, SWT.DROP_DOWN | (gxStyle == 0 ? SWT.READ_ONLY : 0));
		initializeBase(combo);
		for (int i = 0; i < EVENTS.length; i++)
			combo.addListener(EVENTS[i], this);
	}

	public void setGXStyle(int style)
	{
		// Only a move between zero and non-zero changes the SWT style. For example, going from 1
		// to 2 just stores the new value, while going from 0 to 1 rebuilds the combo.
		if ((style == 0) == (gxStyle == 0))
		{
			gxStyle = style;
			return;
		}
		gxStyle = style;
		Combo old = combo;
		create(old.getParent());
		// Items are copied before select, so the old selection index exists in the new combo.
		combo.setItems(old.getItems());
		combo.select(old.getSelectionIndex());
		replaceWidget(old);
	}

	public void handleEvent(Event e)
	{
		switch (e.type)
		{
			case SWT.Selection:
				fireItemStateChanged();
				break;
			case SWT.KeyDown:
			{
				// Listeners get a KeyEvent wrapping the raw event and can veto the key through its
				// doit, which is copied back below.
				KeyEvent keyEvent = new KeyEvent(e);
				SWTKeyEvent event = new SWTKeyEvent(keyEvent, this);
				// Listeners are called on a clone of the list, so one may add or remove listeners
				// while being notified.
				for (Enumeration en = ((Vector)keyListeners.clone()).elements(); en.hasMoreElements();)
					((IKeyListener)en.nextElement()).keyPressed(event);
				if (e.character >= ' ' && e.character != SWT.DEL)
					for (Enumeration en = ((Vector)keyListeners.clone()).elements(); en.hasMoreElements();)
						((IKeyListener)en.nextElement()).keyTyped(event);
				e.doit = keyEvent.doit;
				// Space is excluded here, unlike in keyTyped. Setting doit to false stops the
				// combo from handling the key natively after search has picked the item.
				if (e.doit && sorted && gxStyle == 0 && e.character > ' ' && e.character != SWT.DEL)
				{
					// The mask reads the int event time as an unsigned value.
					search(e.character, e.time & 0xFFFFFFFFL);
					e.doit = false;
				}
				break;
			}
			case SWT.KeyUp:
			{
				SWTKeyEvent event = new SWTKeyEvent(new KeyEvent(e), this);
				for (Enumeration en = ((Vector)keyListeners.clone()).elements(); en.hasMoreElements();)
					((IKeyListener)en.nextElement()).keyReleased(event);
				break;
			}
			case SWT.FocusIn:
			case SWT.FocusOut:
			{
				SWTFocusEvent event = new SWTFocusEvent(this);
				for (Enumeration en = ((Vector)focusListeners.clone()).elements(); en.hasMoreElements();)
				{
					IFocusListener l = (IFocusListener)en.nextElement();
					if (e.type == SWT.FocusIn)
						l.focusGained(event);
					else
						l.focusLost(event);
				}
				break;
			}
		}
	}

	private void search(char c, long time)
	{
		// For example, 'b' at 5000 and 'e' at 5400 are 400 apart, so typed becomes "be". A key at
		// 6600 is 1200 after the last one, so it starts a new prefix.
		if (time - lastKeyTime > SEARCH_PAUSE)
			typed = "";
		lastKeyTime = time;
		typed += Character.toLowerCase(c);
		String[] items = combo.getItems();
		for (int i = 0; i < items.length; i++)
		{
			// The first matching item in list order wins, ignoring case. If nothing matches, the
			// selection stays, and the extra character keeps later keys failing until a pause.
			if (items[i].toLowerCase().startsWith(typed))
			{
				// Listeners are told only when the selection actually moves.
				if (combo.getSelectionIndex() != i)
				{
					combo.select(i);
					fireItemStateChanged();
				}
				return;
			}
		}
	}

	private void fireItemStateChanged()
	{
		// The event carries no data, so listeners read the new state from the combo.
		IItemEvent event = new IItemEvent() {};
		for (Enumeration en = ((Vector)itemListeners.clone()).elements(); en.hasMoreElements();)
			((IItemListener)en.nextElement()).itemStateChanged(event);
	}

	public String getText()
	{
		return combo.getText();
	}

	public void addItem(String item)
	{
		combo.add(item);
	}

	public void insertItemAt(int index, String item)
	{
		combo.add(item, index);
	}

	public void changeItemAt(int index, String item)
	{
		combo.setItem(index, item);
	}

	public void removeItem(int index)
	{
		combo.remove(index);
	}

	public void removeAll()
	{
		combo.removeAll();
	}

	public void select(int index)
	{
		combo.select(index);
	}

	public int getSelectedIndex()
	{
		return combo.getSelectionIndex();
	}

	public void setSorted(boolean sorted)
	{
		this.sorted = sorted;
	}

	public void addItemListener(IItemListener l) { itemListeners.addElement(l); }
	/**
	 * These replace the base class's key and focus listener methods, so key and focus events come
	 * only through handleEvent, which stays attached when the combo is rebuilt.
	 */
	public void addKeyListener(IKeyListener l) { keyListeners.addElement(l); }
	public void removeKeyListener(IKeyListener l) { keyListeners.removeElement(l); }
	public void addFocusListener(IFocusListener l) { focusListeners.addElement(l); }
}
