// Stand-in for Microsoft WFC's com.ms.wfc.ui.Form: a top-level window or MDI child. Keeps its window state
// (0 normal, 1 minimized, 2 maximized), min/max boxes, active control and, as an MDI container, the MDI client
// with the child forms. close() asks the closing handlers, which may cancel.
package com.ms.wfc.ui;

import com.ms.wfc.core.CancelEvent;
import com.ms.wfc.core.CancelEventHandler;
import java.util.ArrayList;

public class Form extends Control
{
	boolean minimizeBox = true, maximizeBox = true;
	int windowState;
	MDIClient mdiClient;
	Control activeControl;

	public void setIsMDIContainer(boolean value)
	{
		if (value && mdiClient == null)
			add(mdiClient = new MDIClient());
		else if (!value && mdiClient != null)
		{
			remove(mdiClient);
			mdiClient = null;
		}
	}

	public boolean getIsMDIContainer() { return mdiClient != null; }
	public MDIClient getMDIClient() { return mdiClient; }

	/** Opens this form as an MDI child of the container. */
	public void setMDIParent(Form container)
	{
		container.getMDIClient().add(this);
	}

	public Form[] getMDIChildren()
	{
		ArrayList<Form> children = new ArrayList<>();
		if (mdiClient != null)
			for (Control c : mdiClient.controls)
				if (c instanceof Form)
					children.add((Form) c);
		return children.toArray(new Form[0]);
	}

	public void setWindowState(int state)
	{
		windowState = state;
		if (state == 2)
		{
			Rectangle area = parent != null ? parent.getClientRect() : Screen.getPrimary().workingArea;
			setBounds(area.x, area.y, area.width, area.height);
		}
	}

	public int getWindowState() { return windowState; }
	public void setMinimizeBox(boolean value) { minimizeBox = value; }
	public boolean getMinimizeBox() { return minimizeBox; }
	public void setMaximizeBox(boolean value) { maximizeBox = value; }
	public boolean getMaximizeBox() { return maximizeBox; }
	public void addOnClosing(CancelEventHandler h) { on("closing", h); }

	/** Closes the form unless a closing handler cancels; true when it closed. */
	public boolean close()
	{
		CancelEvent e = new CancelEvent();
		raise("closing", e);
		if (!e.cancel)
			dispose();
		return !e.cancel;
	}

	public void setActiveControl(Control c)
	{
		c.focus();
	}

	public Control getActiveControl() { return activeControl; }

	/** The next (or previous) control that can take the focus, in the order they were added, wrapping around. */
	public Control getNextControl(Control c, boolean forward)
	{
		ArrayList<Control> all = new ArrayList<>();
		collect(this, all);
		if (all.isEmpty())
			return c;
		int i = all.indexOf(c);
		if (i < 0)
			return all.get(forward ? 0 : all.size() - 1);
		return all.get((i + (forward ? 1 : all.size() - 1)) % all.size());
	}

	private static void collect(Control parent, ArrayList<Control> all)
	{
		ArrayList<Control> children = new ArrayList<>(parent.controls);
		children.sort((a, b) -> a.order - b.order);
		for (Control c : children)
			if (c.visible && c.enabled)
			{
				if (c.controls.isEmpty())
					all.add(c);
				collect(c, all);
			}
	}

	/** Tab and Shift+Tab move the focus. */
	protected boolean processDialogKey(int keyData)
	{
		if ((keyData & 0xFFFF) != 9 || activeControl == null)
			return false;
		getNextControl(activeControl, (keyData & KeyEvent.SHIFT) == 0).focus();
		return true;
	}
}
