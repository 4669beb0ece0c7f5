package com.genexus.ui;

import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IInitializable;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.UIFactory;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Form container over a toolkit panel: places the controls, keeps the panel's key listeners
 * (each control made later copies them) and sizes the panel.
 */
public class GXPanel
{
	private IPanel panel;
	private Vector keyListeners = new Vector();
	private GXWorkpanel workpanel;

	public GXPanel(IPanel panel)
	{
		this.panel = panel;
	}

	/**
	 * The form panel of a work panel: a new toolkit panel in the work panel's window, the size of
	 * the form. left and top are where the form's client area starts in the designer's window
	 * (its border and title bar); the toolkit window draws its own, so the panel starts at 0, 0.
	 */
	public GXPanel(GXWorkpanel workpanel, int left, int top, int width, int height)
	{
		// A fresh toolkit panel each time; workpanel is set only on the next line.
		this(UIFactory.getPanel());
		this.workpanel = workpanel;
		// Under SWT the panel is built inside the frame's peer; otherwise it is added to the
		// frame's "Center" region.
		if (UIFactory.isSWT())
			((IInitializable) panel).initialize(workpanel.getFrame().getUIPeer());
		else
			workpanel.getFrame().add(panel, "Center");
		panel.setBounds(0, 0, width, height);
		// Registered only after the panel is in the frame and sized.
		workpanel.addPanel(this);
	}

	/** The work panel whose form this is (null for a panel made from an IPanel). */
	public GXWorkpanel getWorkpanel()
	{
		return workpanel;
	}

	public IPanel getIPanel()
	{
		return panel;
	}

	public void add(IComponent component)
	{
		panel.add(component);
	}

	public void add(IComponent component, int x, int y, int width, int height)
	{
		panel.add(component, x, y, width, height);
	}

	public void setShape(IComponent component, int x, int y, int width, int height)
	{
		panel.setShape(component, x, y, width, height);
	}

	public void addKeyListener(IKeyListener listener)
	{
		keyListeners.addElement(listener);
		// The listener goes both to the list that later controls copy and to the panel itself. A
		// control made before this call does not get it from the list.
		panel.addKeyListener(listener);
	}

	public Enumeration getKeyListeners()
	{
		// Not a copy: the enumeration walks the live vector.
		return keyListeners.elements();
	}

	/** Lays out and repaints the panel. */
	public void refreshFrame()
	{
		// Layout comes before repaint, so the repaint draws the new positions.
		panel.validate();
		panel.repaint();
	}

	/** Sizes the panel. */
	public void setLayout(int width, int height)
	{
		panel.setSize(width, height);
	}

	public void refreshResizeComponent()
	{
		panel.refreshResizeComponent();
	}

	public int getComponentLeft(IComponent component)
	{
		return panel.getComponentLeft(component);
	}

	public int getComponentTop(IComponent component)
	{
		return panel.getComponentTop(component);
	}

	public int getComponentWidth(IComponent component)
	{
		return panel.getComponentWidth(component);
	}

	public int getComponentHeight(IComponent component)
	{
		return panel.getComponentHeight(component);
	}

	public void setComponentLeft(IComponent component, int left)
	{
		panel.setComponentLeft(component, left);
	}

	public void setComponentTop(IComponent component, int top)
	{
		panel.setComponentTop(component, top);
	}

	public void setComponentWidth(IComponent component, int width)
	{
		panel.setComponentWidth(component, width);
	}

	public void setComponentHeight(IComponent component, int height)
	{
		panel.setComponentHeight(component, height);
	}
}
