package com.genexus.uifactory.swt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IGXButton;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Push button on its panel; a press is an action whose source is this component. A button that
 * fires events first takes the focus, so the field being left is validated before the action,
 * and no action follows if the focus cannot move; one that does not fire events (handled
 * directly, like an OK button) acts at once. As in the fields, Tab reaches the key listeners (the
 * window's focus list) and moves the focus natively only when the button has none.
 */
public class SWTGXButton extends SWTComponentBase implements IGXButton, SelectionListener, Listener
{
	private Button button;
	private Vector actionListeners = new Vector();
	private boolean firesEvents = true;

	public SWTGXButton(GXPanel parent, String caption, int x, int y, int width, int height, IFont font)
	{
		super(parent, x, y, width, height);
		button = new Button((Composite)parent.getIPanel().getUIPeer(), SWT.PUSH);
		initializeBase(button);
		button.setText(caption);
		button.addSelectionListener(this);
		button.addListener(SWT.Traverse, this);
		if (font != null)
		{
			setIFont(font);
			// setIFont keeps a copy with its own reference, so the font passed in is released
			// here.
			SWTUtil.disposeFont(font);
		}
	}

	public void addActionListener(IActionListener listener)
	{
		actionListeners.addElement(listener);
	}

	public IComponent getIComponent()
	{
		return this;
	}

	public void setGXVisible(int visible)
	{
		setVisible(visible != 0);
	}

	public void setTooltip(String tooltip)
	{
		button.setToolTipText(tooltip);
	}

	public void setFiresEvents(boolean firesEvents)
	{
		this.firesEvents = firesEvents;
	}

	public void setCaption(String caption)
	{
		button.setText(caption);
	}

	public void widgetSelected(SelectionEvent e)
	{
		// If the button cannot take the focus, the press is dropped and no action follows.
		if (firesEvents && !button.isFocusControl() && !button.setFocus())
			return;
		SWTActionEvent event = new SWTActionEvent(this, e);
		for (Enumeration en = ((Vector)actionListeners.clone()).elements(); en.hasMoreElements();)
		{
			// A listener may dispose the button, for instance by closing its window; the remaining
			// listeners are skipped.
			if (button.isDisposed())
				return;
			((IActionListener)en.nextElement()).actionPerformed(event);
		}
	}

	public void handleEvent(Event e)
	{
		// With key listeners attached, native Tab traversal is cancelled so they move the focus
		// instead.
		if ((e.detail == SWT.TRAVERSE_TAB_NEXT || e.detail == SWT.TRAVERSE_TAB_PREVIOUS) && button.isListening(SWT.KeyDown))
			e.doit = false;
	}

	public void widgetDefaultSelected(SelectionEvent e)
	{
		// Default selection, such as Enter, acts as a press.
		widgetSelected(e);
	}
}
