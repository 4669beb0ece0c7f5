package com.genexus.uifactory.wfc;

import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Form;
import com.ms.wfc.ui.ToolTip;

/**
 * Work-panel form; holds the tooltips of its controls.
 */
public class WFCFrame extends Form
{
	/**
	 * One ToolTip serves every control on the form.
	 */
	private ToolTip toolTip = new ToolTip();

	public void setTooltip(Control control, String tooltip)
	{
		toolTip.setToolTip(control, tooltip);
	}
}
