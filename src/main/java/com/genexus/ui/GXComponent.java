package com.genexus.ui;

import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFocusListener;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A value control of a form (edit field, combo box) wrapped by a GUIObject.
 */
public interface GXComponent
{
	Object copy();
	IComponent getIComponent();
	void setGXCursor(String cursor);
	String getGXCursor();
	void onFocusLost();
	void addActionListener(IActionListener listener);
	void addFocusListener(IFocusListener listener);
	/**
	 * An int or short argument resolves to setValue(long), and a float argument to
	 * setValue(double).
	 */
	void setValue(long value);
	void setValue(double value);
	void setValue(BigDecimal value);
	void setValue(Date value);
	void setValue(String value);
	void setCaption(String caption);
	String getCaption();
}
