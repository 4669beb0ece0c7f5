package com.genexus.ui;

/**
 * One grid row. A window's row class shows its values in a column control (setColumn), reads them
 * back (setField), gives the cell text (getColumn) and orders rows by a column (compareTo). The
 * reference is the row's index in the grid's data; isDeleted() non-zero marks the row deleted.
 */
public abstract class GXSubfileElement
{
	/**
	 * -1 until setReference places the row in the grid's data.
	 */
	private int reference = -1;
	private boolean selected = false;
	protected byte deleted = 0;

	public abstract void setColumn(GXComponent control, int col);
	public abstract void setField(int col, GXComponent control);
	public abstract String getColumn(int col);
	public abstract int compareTo(GXSubfileElement other, int col);

	public void setReference(int reference)
	{
		this.reference = reference;
	}
	public int getReference()
	{
		return reference;
	}
	public boolean isSelected()
	{
		return selected;
	}
	/**
	 * Package-private: only code in com.genexus.ui changes a row's selection.
	 */
	void setSelected(boolean selected)
	{
		this.selected = selected;
	}
	public byte isDeleted()
	{
		return deleted;
	}
}
