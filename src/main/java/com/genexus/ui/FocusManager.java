/*
 * Keeps a window's tab order over a list of controls. keyPressed turns Tab and Shift+Tab into
 * move, which steps forward or back from the remembered position, wrapping around, to the first
 * control canFocus accepts, and gives it the focus; focusGained and setFocus keep that position in
 * step when the focus changes by other means.
 */
package com.genexus.ui;

import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IKeyEvent;
import com.genexus.uifactory.UIFactory;

/**
 * Tab order of a window: the controls in list order. Tab moves to the next control that can
 * take the focus, Shift+Tab to the previous one, wrapping around.
 */
public class FocusManager
{
	private IFocusableControl[] controls;
	private int current = -1;

	public FocusManager(IFocusableControl[] controls)
	{
		setControlList(controls);
	}

	public void setControlList(IFocusableControl[] controls)
	{
		this.controls = controls;
		// With no position, the next Tab goes to the first focusable control and Shift+Tab to the
		// last.
		current = -1;
	}

	IFocusableControl[] getControlList()
	{
		return controls;
	}

	public void keyPressed(IKeyEvent e)
	{
		if (UIFactory.getKeyCodes().isTab(e.getKeyCode()))
		{
			e.consume();
			if (e.isShiftDown())
				move(-1);
			else
				move(1);
		}
	}

	public void transferFocus()
	{
		move(1);
	}

	public void setFocus(IFocusableControl control)
	{
		focusGained(control);
		requestFocus(control);
	}

	/** The control got the focus by other means (mouse, toolkit). */
	void focusGained(IFocusableControl control)
	{
		// A control not in the list leaves the position as it was.
		for (int i = 0; i < controls.length; i++)
			if (controls[i] == control)
				current = i;
	}

	private void move(int step)
	{
		int n = controls.length;
		for (int k = 1; k <= n; k++)
		{
			// With no position, forward starts from -1 and back from 0; with 4 controls and
			// current 3, step 1 gives 4 % 4 = 0, and step -1 with no position gives -1, then 3.
			int i = ((current < 0 ? (step > 0 ? -1 : 0) : current) + step * k) % n;
			if (i < 0)
				i += n;
			if (canFocus(controls[i]))
			{
				current = i;
				requestFocus(controls[i]);
				return;
			}
		}
	}

	private static boolean canFocus(IFocusableControl control)
	{
		if (control == null || !control.isFocusTraversable())
			return false;
		if (control instanceof IComponent)
			return ((IComponent) control).isEnabled() && UIFactory.isShowing((IComponent) control);
		if (control instanceof GUIObject)
			return ((GUIObject) control).isEnabled() && UIFactory.isShowing(((GUIObject) control).getIComponent());
		return true;
	}

	private static void requestFocus(IFocusableControl control)
	{
		if (control instanceof IComponent)
			((IComponent) control).requestFocus();
		else if (control instanceof GUIObject)
			((GUIObject) control).requestFocus();
	}
}
