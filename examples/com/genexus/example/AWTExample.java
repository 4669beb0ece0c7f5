/*
 * Builds a plain java.awt.Frame from the uifactory AWT classes and shows it: a menu bar whose File
 * menu holds Exit, a form panel with two labels, and a tab control whose two pages each hold one
 * label. The Exit item and the window's close box both dispose the frame.
 */
package com.genexus.example;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IMenu;
import com.genexus.uifactory.awt.AWTFont;
import com.genexus.uifactory.awt.AWTMenu;
import com.genexus.uifactory.awt.AWTMenuBar;
import com.genexus.uifactory.awt.AWTPanel;
import com.genexus.uifactory.awt.AWTTabControl;
import com.genexus.uifactory.awt.GXLabel;

import java.awt.Font;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A java.awt.Frame with two labels, a tab control with two pages and a menu bar.
 */
public class AWTExample
{
	public static void main(String[] args)
	{
		// Final so that both anonymous listeners below can capture it and dispose the same frame.
		final Frame frame = new Frame("AWT controls");
		// One font object is shared by all four labels.
		IFont font = new AWTFont(new Font("Dialog", Font.PLAIN, 12));

		AWTMenuBar menuBar = new AWTMenuBar();
		AWTMenu file = new AWTMenu("File");
		MenuItem exit = new MenuItem("Exit");
		exit.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				frame.dispose();
			}
		});
		file.add(exit);
		menuBar.add((IMenu) file);
		AWTMenu help = new AWTMenu("Help");
		help.add(new MenuItem("About"));
		menuBar.add((IMenu) help);
		frame.setMenuBar(menuBar);

		AWTPanel form = new AWTPanel();
		GXPanel gxForm = new GXPanel(form);
		new GXLabel(gxForm, "A label with a single border", GXLabel.LEFT, 0xFFFFCC, 0x000000, font, false, 1, 10, 10, 200, 24);
		new GXLabel(gxForm, "A sunken label whose caption wraps over two lines", GXLabel.CENTER, Integer.MAX_VALUE, 0x000080, font, true, 3, 220, 10, 200, 44);

		AWTTabControl tabs = new AWTTabControl();
		for (int i = 1; i <= 2; i++)
		{
			AWTPanel page = new AWTPanel();
			GXPanel gxPage = new GXPanel(page);
			new GXLabel(gxPage, "Contents of page " + i, GXLabel.LEFT, Integer.MAX_VALUE, 0x000000, font, false, 0, 10, 10, 200, 20);
			// Each page is added with a size of 406 by 120.
			tabs.addPage(gxPage, "Page " + i, 406, 120);
		}
		form.add(tabs);
		// The tab control's preferred size is read only after both pages are added, so it covers
		// them; the control is then placed below the labels at 10, 70.
		tabs.setBounds(10, 70, tabs.getPreferredSize().width, tabs.getPreferredSize().height);

		frame.add(form);
		frame.setSize(450, 280);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				frame.dispose();
			}
		});
		frame.setVisible(true);
	}
}
