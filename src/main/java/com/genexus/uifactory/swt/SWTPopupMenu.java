package com.genexus.uifactory.swt;

import com.genexus.ui.GXWorkpanel;
import com.genexus.uifactory.IActionEvent;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.IMenuItem;
import com.genexus.uifactory.IPopupMenu;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Context menu of a control. An entry added with a work panel and a button acts as that button
 * of the work panel.
 */
public class SWTPopupMenu implements IPopupMenu
{
	private Menu menu;
	private Vector items = new Vector();

	public SWTPopupMenu(Control control)
	{
		menu = new Menu(control);
	}

	public Object getUIPeer()
	{
		return menu;
	}

	public void add(IMenuItem item)
	{
		((SWTMenuItem)item).initialize(menu);
		// Entries are kept so removeItem can find them by name; separators are not kept.
		items.addElement(item);
	}

	public void add(final GXWorkpanel workpanel, final IGXButton button, IMenuItem item)
	{
		add(item);
		item.addActionListener(new IActionListener()
		{
			public void actionPerformed(IActionEvent e)
			{
				// The source is the button, so the work panel handles the choice as an action of
				// that button.
				workpanel.actionPerformed(new SWTActionEvent(button, null));
			}
		});
	}

	public void addSeparator()
	{
		new MenuItem(menu, SWT.SEPARATOR);
	}

	/** Removes the entries of that name. */
	public void removeItem(String name)
	{
		// Goes backwards so removing an entry does not skip the next one. Every entry needs a
		// non-null name.
		for (int i = items.size() - 1; i >= 0; i--)
		{
			SWTMenuItem item = (SWTMenuItem)items.elementAt(i);
			if (item.getName().equals(name))
			{
				((MenuItem)item.getUIPeer()).dispose();
				items.removeElementAt(i);
			}
		}
	}
}
