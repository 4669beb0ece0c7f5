package com.genexus.ui;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

/**
 * The mask behind a GXEdit: it formats the text on focus and value changes, reads the value as
 * each type and gives the text shown for each type of value.
 */
interface IGXEditPicture
{
	void formatOnFocusGained();
	void formatOnFocusLost();
	void formatOnValueChange();
	byte getByteValue() throws ParseException;
	short getShortValue() throws ParseException;
	int getIntValue() throws ParseException;
	long getLongValue() throws ParseException;
	float getFloatValue() throws ParseException;
	double getDoubleValue() throws ParseException;
	/**
	 * Unlike the other getters, this one declares no ParseException.
	 */
	BigDecimal getDecimalValue();
	String getStringValue() throws ParseException;
	Date getDateValue() throws ParseException;
	String getPicture();
	void setFixedLength(boolean fixedLength);
	/**
	 * The overload is chosen by the static argument type; an int or short argument widens to the
	 * long version.
	 */
	String getValueString(long value);
	String getValueString(double value);
	String getValueString(BigDecimal value);
	String getValueString(Date value);
	String getValueString(String value);
	void releasePicture();
}
