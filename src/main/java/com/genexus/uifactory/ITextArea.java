/*
 * Text-entry peer returned by UIFactory's getTextArea, getTextField, getTextFieldSuggest and
 * getPasswordField. It covers text and caret, selection and clipboard edits, key, mouse, action
 * and text-change listeners, margins and widths, and drawing its value into a grid cell.
 */
package com.genexus.uifactory;

import com.genexus.internet.StringCollection;

/**
 * Text peer: text, caret, selection, alignment (0 left, 1 right), IME mode (1 on, 0 off), suggest list.
 */
public interface ITextArea extends IComponent, ITooltipable
{
	void addActionListener(IActionListener l);
	void addGXKeyListener(IGXKeyListener l);
	void removeGXKeyListener(IGXKeyListener l);
	void addTextChangedListener(ITextChangedListener l);
	void deselectAll();
	int getCaretPosition();
	void setCaretPosition(int position);
	byte getIsPassword();
	void setIsPassword(int isPassword);
	String getSelectedText();
	int getSelectionStart();
	int getSelectionEnd();
	void setSelectionStart(int start);
	void setSelectionEnd(int end);
	String getText();
	void setText(String text);
	boolean isFocusOwner();
	void selectAllLeft();
	void setAlignment(int alignment);
	void setBorderType(int type);
	void setColumns(int columns);
	void setGXWidth(int width);
	void setIMEMode(int mode);
	void setScrollbars(int x, int y, int width, int height);
	/**
	 * Fills the suggestion list of fields created by UIFactory.getTextFieldSuggest.
	 */
	void suggestListBoxSetValue(StringCollection values);
	void toUpperCase(IKeyEvent e);
	void doCut();
	void doCopy();
	void doPaste();
	void doDelete();
	void doSelectAll();
	void removeTextChangedListener(ITextChangedListener l);
	void removeMouseListener(IMouseListener l);
	void removeActionListener(IActionListener l);
	IPopupMenu getPopupMenu();
	void cancelContextMenu();
	int getWidthInChars();
	void setColWidth(int width);
	int getTopMargin();
	int getBottomMargin();
	int getLeftMargin();
	/**
	 * Has the same signature as ISubfileControl.drawValue, the hook a grid uses to paint a value
	 * into a cell at (x, y, width, height).
	 */
	void drawValue(IGraphics g, int x, int y, int width, int height);
	void parentUpdate();
}
