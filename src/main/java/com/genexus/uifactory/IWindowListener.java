/*
 * Window lifecycle callbacks for opening, closing, closed, iconify, restore, activate and
 * deactivate, registered through IFrame.addWindowListener.
 */
package com.genexus.uifactory;

public interface IWindowListener
{
	void windowOpened(IWindowEvent e);
	void windowClosing(IWindowEvent e);
	void windowClosed(IWindowEvent e);
	void windowIconified(IWindowEvent e);
	void windowDeiconified(IWindowEvent e);
	void windowActivated(IWindowEvent e);
	void windowDeactivated(IWindowEvent e);
}
