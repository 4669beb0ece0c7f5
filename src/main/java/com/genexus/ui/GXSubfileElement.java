package com.genexus.ui;

/**
 * Placeholder declaration (issue 5 gives its behaviour).
 */
public abstract class GXSubfileElement
{
	private int reference;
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
		return false;
	}
	public byte isDeleted()
	{
		return 0;
	}
}
