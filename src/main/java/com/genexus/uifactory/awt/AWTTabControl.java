package com.genexus.uifactory.awt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.ITabControl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Tab control drawn in AWT: a row of tabs over the panel of the selected page. Each page's tab
 * spans x from its begin to its end; a hidden page (getVisible() 0) has an empty tab and cannot be
 * selected. Only the selected page's panel is a child of the control.
 */
public class AWTTabControl extends Panel implements ITabControl
{
	private static final int TAB_PADDING = 8;
	private Vector pages = new Vector();
	private AWTTabPage selected;

	public AWTTabControl()
	{
		// No layout manager, so the page panel keeps the bounds setSelectedPage gives it.
		super((LayoutManager) null);
		setFont(new Font("Dialog", Font.PLAIN, 12));
		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				AWTTabPage page = getPageAt(e.getX(), e.getY());
				if (page != null)
					setSelectedPage(page);
			}
		});
	}

	/**
	 * Adds a page over the panel's AWT Panel, width by height pixels. The first page is selected.
	 */
	public AWTTabPage addPage(GXPanel panel, String title, int width, int height)
	{
		AWTTabPage page = new AWTTabPage(panel, title, width, height);
		// The page must count as visible before layoutTabs runs, or it would get an empty tab and
		// could not become the first selection.
		page.setVisible(1);
		pages.addElement(page);
		((Component) page.getUIPeer()).addComponentListener(new ComponentAdapter()
		{
			public void componentShown(ComponentEvent e)
			{
				pageVisibilityChanged();
			}

			public void componentHidden(ComponentEvent e)
			{
				pageVisibilityChanged();
			}
		});
		// When this is the first visible page, layoutTabs also selects it.
		layoutTabs();
		return page;
	}

	public AWTTabPage getPage(int index)
	{
		return (AWTTabPage) pages.elementAt(index);
	}

	public AWTTabPage getSelectedPage()
	{
		return selected;
	}

	public void setSelectedPage(AWTTabPage page)
	{
		// Removing the old panel before adding the new one keeps the selected page's panel as the
		// only child; a null page leaves none.
		if (selected != null)
			remove((Component) selected.getUIPeer());
		selected = page;
		if (page != null)
		{
			Component panel = (Component) page.getUIPeer();
			add(panel);
			// The panel goes below the tab row, inside the one-pixel frame drawn in paint.
			panel.setBounds(1, getTabHeight() + 1, page.width, page.height);
		}
		validate();
		repaint();
	}

	public AWTTabPage getPageAt(int x, int y)
	{
		// Clicks on the page area never change the selection.
		if (y >= getTabHeight())
			return null;
		for (int i = 0; i < pages.size(); i++)
		{
			AWTTabPage page = getPage(i);
			// End is exclusive; a hidden page has begin equal to end, so no x can match it.
			if (page.getVisible() != 0 && x >= page.getBegin() && x < page.getEnd())
				return page;
		}
		return null;
	}

	public Object getUIPeer()
	{
		return this;
	}

	int getTabHeight()
	{
		// With a font height of 15 the tab row is 23 pixels tall.
		return getFontMetrics(getFont()).getHeight() + TAB_PADDING;
	}

	/**
	 * Lays the tabs out left to right from the titles' widths, and moves the selection to the first
	 * visible page when the selected one is hidden or none is selected.
	 */
	void layoutTabs()
	{
		FontMetrics fm = getFontMetrics(getFont());
		int x = 2;
		AWTTabPage firstVisible = null;
		for (int i = 0; i < pages.size(); i++)
		{
			AWTTabPage page = getPage(i);
			page.setBegin(x);
			if (page.getVisible() != 0)
			{
				// A title 40 pixels wide gives a tab 56 pixels wide; a hidden page adds nothing,
				// so its begin and end are equal.
				x += fm.stringWidth(page.getName()) + 2 * TAB_PADDING;
				if (firstVisible == null)
					firstVisible = page;
			}
			page.setEnd(x);
		}
		// With no visible page this selects null and the control shows no panel.
		if (selected == null || selected.getVisible() == 0)
			setSelectedPage(firstVisible);
	}

	private void pageVisibilityChanged()
	{
		layoutTabs();
		repaint();
	}

	public Dimension getPreferredSize()
	{
		int width = 0, height = 0;
		for (int i = 0; i < pages.size(); i++)
		{
			width = Math.max(width, getPage(i).width);
			height = Math.max(height, getPage(i).height);
		}
		// The 2 pixels leave room for the frame's line on each side.
		return new Dimension(width + 2, getTabHeight() + height + 2);
	}

	public void paint(Graphics g)
	{
		// Tabs are laid out again on each paint, so a changed font or title shows without other
		// calls.
		layoutTabs();
		FontMetrics fm = g.getFontMetrics(getFont());
		int th = getTabHeight();
		g.setFont(getFont());
		g.setColor(Color.gray);
		g.drawRect(0, th, getWidth() - 1, getHeight() - th - 1);
		for (int i = 0; i < pages.size(); i++)
		{
			AWTTabPage page = getPage(i);
			if (page.getVisible() == 0)
				continue;
			// End is exclusive, so the tab's right edge is one pixel before it.
			int begin = page.getBegin(), end = page.getEnd() - 1;
			g.setColor(Color.gray);
			g.drawLine(begin, th, begin, 2);
			g.drawLine(begin, 2, end, 2);
			g.drawLine(end, 2, end, th);
			if (page == selected)
			{
				// The selected tab opens onto its page.
				g.setColor(getBackground());
				// Erasing the frame's top line under the tab joins it to the page.
				g.drawLine(begin + 1, th, end - 1, th);
			}
			g.setColor(getForeground());
			// The baseline sits 6 pixels below the tab top plus the ascent.
			g.drawString(page.getName(), begin + TAB_PADDING, 2 + TAB_PADDING / 2 + fm.getAscent());
		}
	}
}
