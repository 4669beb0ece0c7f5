package com.genexus.uifactory.swt;

import com.genexus.ui.GXComponent;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IGraphics;
import com.genexus.uifactory.IMouseEvent;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.ISubfileControl;

import java.math.BigDecimal;
import java.util.Date;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Image cell of a grid: its value is the name of an image file (or resource), drawn scaled into
 * the cell with its proportions kept. It belongs to a panel for its colours but is not placed on
 * it: the grid draws it. Its peer is the SWT image, disposed with the grid.
 */
public class SWTSubfileImage extends SWTLightweightComponent implements ISubfileControl, GXComponent
{
	private String fileName = "";
	/**
	 * Never null: a 1 by 1 blank image stands in when there is no image, so the peer can always be
	 * disposed.
	 */
	private Image image = blank();
	private String cursor = "";

	public SWTSubfileImage(SWTPanel panel, int width, int height)
	{
		super(0, 0, width, height);
		setParent(panel);
		// An image takes no input: the grid outlines its current cell instead of editing it.
		setFocusTraversable(false);
		setEnabled(false);
	}

	private static Image blank()
	{
		return new Image(SWTUIFactory.getDisplay(), 1, 1);
	}

	public Object getUIPeer()
	{
		return image;
	}

	public void paint(GC gc)
	{
		Rectangle r = getBounds();
		drawValue(new SWTGraphics(gc), r.x, r.y, r.width, r.height);
	}

	public void drawValue(IGraphics g, int x, int y, int width, int height)
	{
		GC gc = (GC)g.getUIPeer();
		gc.fillRectangle(x, y, width, height);
		// With no image, only the background is filled.
		if (fileName.length() == 0)
			return;
		Rectangle size = image.getBounds();
		// The smaller ratio makes the whole image fit. For example, 200x100 into a 50x50 cell
		// gives scale 0.25, drawn at 50x25 and 12 pixels down.
		double scale = Math.min((double)width / size.width, (double)height / size.height);
		// At least 1 pixel, so a very thin image still draws.
		int w = Math.max(1, (int)(size.width * scale)), h = Math.max(1, (int)(size.height * scale));
		gc.drawImage(image, 0, 0, size.width, size.height, x + (width - w) / 2, y + (height - h) / 2, w, h);
	}

	/**
	 * Shows the named image; a name that cannot be read shows none.
	 */
	public void setValue(String name)
	{
		name = name == null ? "" : name.trim();
		// The same name again does not reload the image.
		if (name.equals(fileName))
			return;
		// The new image is loaded before the current one is disposed.
		Image loaded = name.length() == 0 ? null : SWTUIFactory.getImage(name);
		image.dispose();
		image = loaded != null ? loaded : blank();
		// Only a name that loaded is kept, so a failed name is tried again on the next set.
		fileName = loaded != null ? name : "";
	}

	public void setValue(long value)
	{
		setValue(String.valueOf(value));
	}

	public void setValue(double value)
	{
		setValue(String.valueOf(value));
	}

	public void setValue(BigDecimal value)
	{
		setValue(String.valueOf(value));
	}

	public void setValue(Date value)
	{
		setValue(String.valueOf(value));
	}

	public void setCaption(String caption)
	{
		setValue(caption);
	}

	public String getCaption()
	{
		return fileName;
	}

	public Object copy()
	{
		// The copy loads its own image, so each cell disposes only its own.
		SWTSubfileImage copy = new SWTSubfileImage(getParent(), getWidth(), getHeight());
		copy.setValue(fileName);
		return copy;
	}

	public IComponent getIComponent()
	{
		return this;
	}

	public void setGXCursor(String cursor)
	{
		this.cursor = cursor;
	}

	public String getGXCursor()
	{
		return cursor;
	}

	/** Nothing was typed into an image, so there is nothing to take when it loses the focus. */
	public void onFocusLost()
	{
	}

	/** A click on the image is its action. */
	public void addActionListener(final IActionListener listener)
	{
		addMouseListener(new IMouseListener()
		{
			public void mouseClicked(IMouseEvent e)
			{
				listener.actionPerformed(new SWTActionEvent(SWTSubfileImage.this, null));
			}
			public void mouseEntered(IMouseEvent e)
			{
			}
			public void mouseExited(IMouseEvent e)
			{
			}
			public void mousePressed(IMouseEvent e)
			{
			}
			public void mouseReleased(IMouseEvent e)
			{
			}
		});
	}
}
