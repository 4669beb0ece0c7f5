// Stand-in for Microsoft WFC's com.ms.wfc.ui.ToolTip: tip texts per control; a control's tip shows while the mouse
// is over it (the desktop shows one at a time).
package com.ms.wfc.ui;

import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import java.util.HashMap;

public class ToolTip
{
	static String shown;
	final HashMap<Control, String> texts = new HashMap<>();

	public void setToolTip(Control c, String text)
	{
		if (!texts.containsKey(c))
		{
			c.addOnMouseEnter(new EventHandler(this, "show"));
			c.addOnMouseLeave(new EventHandler(this, "hide"));
		}
		texts.put(c, text);
	}

	/** Host: the tip on the screen, null when none. */
	public static String getShown() { return shown; }

	/**
	 * Shown at once, without a hover delay.
	 */
	void show(Object sender, Event e) { shown = texts.get(sender); }
	void hide(Object sender, Event e) { shown = null; }
}
