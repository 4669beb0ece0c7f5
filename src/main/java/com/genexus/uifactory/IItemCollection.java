package com.genexus.uifactory;

/**
 * List peer by index; getSelectedIndex() is -1 when nothing is selected.
 */
public interface IItemCollection extends IComponent
{
	void addItem(String item);
	void addItemListener(IItemListener l);
	void changeItemAt(int index, String item);
	/**
	 * -1 means nothing is selected, so check it before using the result as an index.
	 */
	int getSelectedIndex();
	void insertItemAt(int index, String item);
	void removeAll();
	void removeItem(int index);
	void select(int index);
	void setSorted(boolean sorted);
}
