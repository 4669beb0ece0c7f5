package com.genexus.uifactory.swt;

import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IMenuItem;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * A menu entry made before its menu: the SWT item is created when the entry is added to a menu
 * (initialize). Choosing it is an action whose source is this entry.
 */
public class SWTMenuItem implements IMenuItem
{
	private String caption;
	private String name;
	private String shortcut;
	private int key;
	private boolean checkable;
	private boolean enabled;
	private boolean checked;
	private int modifiers;
	private MenuItem item;
	private Vector actionListeners = new Vector();

	/**
	 * shortcut is the text shown after the caption, key and modifiers (SWT.CTRL, SWT.SHIFT...) the
	 * accelerator (key 0 for none); a checkable entry shows checked as its state.
	 */
	public SWTMenuItem(String caption, String name, String shortcut, int key, boolean checkable, boolean enabled, boolean checked, int modifiers)
	{
		this.caption = caption;
		this.name = name;
		this.shortcut = shortcut;
		this.key = key;
		this.checkable = checkable;
		this.enabled = enabled;
		this.checked = checked;
		this.modifiers = modifiers;
	}

	public void initialize(Menu menu)
	{
		// Only a CHECK item shows the state given by setSelection.
		item = new MenuItem(menu, checkable ? SWT.CHECK : SWT.PUSH);
		// A tab separates the caption from the shortcut text. A null or empty shortcut shows the
		// caption alone.
		item.setText(shortcut == null || shortcut.length() == 0 ? caption : caption + "\t" + shortcut);
		item.setEnabled(enabled);
		item.setSelection(checked);
		if (key != 0)
			item.setAccelerator(key | modifiers);
		item.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				SWTActionEvent event = new SWTActionEvent(SWTMenuItem.this, e);
				// Iterates a copy, so a listener may add listeners while it is called.
				for (Enumeration en = ((Vector)actionListeners.clone()).elements(); en.hasMoreElements();)
					((IActionListener)en.nextElement()).actionPerformed(event);
			}
		});
	}

	public Object getUIPeer()
	{
		// Null until initialize has run.
		return item;
	}

	public void addActionListener(IActionListener listener)
	{
		actionListeners.addElement(listener);
	}

	public String getName()
	{
		return name;
	}
}
