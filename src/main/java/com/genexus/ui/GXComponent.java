package com.genexus.ui;

import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFocusListener;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Value control wrapped by a GUIObject.
 */
public interface GXComponent
{
	Object copy();
	IComponent getIComponent();
	void setGXCursor(String cursor);
	String getGXCursor();
	void onFocusLost();
	void addActionListener(IActionListener l);
	void addFocusListener(IFocusListener l);
	void setValue(long value);
	void setValue(double value);
	void setValue(BigDecimal value);
	void setValue(Date value);
	void setValue(String value);
	void setCaption(String caption);
	String getCaption();
}
