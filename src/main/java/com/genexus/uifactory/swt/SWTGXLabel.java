/*
 * Draws a text label as a lightweight component on the SWT panel behind a GXPanel. Painting fills
 * an optional background, then draws the caption, and draws a border last. The caption is drawn on
 * one line, on several lines split at newlines, or word-wrapped, with alignment applied per line.
 * State set by the constructors and setters (text, align, border, fill, wordwrap, autoresize and
 * the side colors) is read on each paint call. Caption and font changes either re-measure the
 * label through resize when autoresize is on, or just invalidate it. The label's value is its
 * caption, and the numeric and date value accessors return fixed results.
 */
package com.genexus.uifactory.swt;

import com.genexus.DecimalUtil;
import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.ILabel;
import com.genexus.uifactory.UIFactory;

import java.math.BigDecimal;
import java.util.Date;
import java.util.StringTokenizer;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

public class SWTGXLabel extends SWTLightweightComponent implements com.genexus.uifactory.ILabel
{
	/**
	 * Compared against align only in the multi-line branch of paint; a value other than RIGHT or
	 * CENTER draws each line at the left text origin.
	 */
	public static int LEFT = 0;
	public static int RIGHT = 1;
	public static int CENTER = 2;

	/**
	 * BORDER_NONE, or any unlisted value, leaves the paint rectangle unchanged and draws no
	 * border.
	 */
	public static int BORDER_NONE = 0;
	public static int BORDER_SINGLE = 1;
	public static int BORDER_3D = 2;
	public static int BORDER_SUNKEN = 3;
	private boolean focusTraversable = false;

	private GXPanel panel;
	private boolean fill;
	private boolean wordwrap;
	private int align;
	private boolean multipleLines = false;
	private int border;
	private String p_Tag = "";
	private String gxCursor;
	private byte FontUnderline;
	private byte FontStrikethru;
	private int h;
	private int w;
	private String text = "";
	private String helpId;
	private boolean autoresize;

	public Object copy()
	{
		return this;
	}

	/**
	 * Delegates with LEFT alignment, no word wrap, zero bounds and shape as the border style, then
	 * sets fill to true, so the background is painted even when bkColor is Integer.MAX_VALUE.
	 */
	public SWTGXLabel(GXPanel parent, String label, int shape, int bkColor, int textColor, IFont iFont)
	{
		this(parent, label, LEFT, bkColor, textColor, iFont, false, shape, 0, 0, 0, 0);
		this.fill = true;
	}	

	public SWTGXLabel(GXPanel gxpanel, String caption, int align, boolean fill, int border)
	{
		super(0, 0, 0, 0);
		super.setParent(((SWTPanel)gxpanel.getIPanel()));
		this.panel = gxpanel;
		this.text = caption;
		setText(caption);
		this.align = align;
		this.border = border;
		this.fill = fill;
		this.multipleLines = (caption.indexOf('\n') != 0);
		autoresize = !wordwrap;
		if (gxpanel != null)
		{
			gxpanel.add(this);
		}
	}

	private Color leftColor = SWTColors.BLACK;
	private Color rightColor = SWTColors.BLACK;
	private Color topColor = SWTColors.BLACK;
	private Color bottomColor = SWTColors.BLACK;
	
	/**
	 * A bkColor of Integer.MAX_VALUE turns fill off, so no background rectangle is drawn. With
	 * autoresize false, the width and height given here stay fixed when the caption changes.
	 */
	public SWTGXLabel(GXPanel gxpanel, String caption, int align, int bkColor, int textColor, IFont iFont, boolean wordwrap, int border, int top, int left, int width, int height)
	{
		super(top, left, width, height);
		super.setParent(((SWTPanel)gxpanel.getIPanel()));
		this.panel = gxpanel;
		this.text = caption;
		this.align = align;
		this.wordwrap = wordwrap;
		this.border = border;
		this.fill = bkColor != Integer.MAX_VALUE;
		w = width;
		h = height;
		this.multipleLines = (caption.indexOf('\n') != 0);
		autoresize = false;
		if (gxpanel != null)
			gxpanel.setShape(this, top, left, width, height);
		setText(caption);
		super.setIFont(iFont);
		SWTUtil.disposeFont(iFont);
		
		// Without fill no background is set; getIBackground then falls back to the parent's color
		// if getBackColor returns null.
		if (fill)
			super.setIBackground(bkColor);
		
		super.setIForeground(textColor);
	}

	public void onFocusLost()	
	{
	}

	public void setWordwrap(boolean wordwrap)
	{
		this.wordwrap = wordwrap;
	}
	
	/**
	 * The four side colors are used only by paintFlat, which draws BORDER_SINGLE; each starts as
	 * black.
	 */
	public void setLeftColor(int color)
	{
		leftColor = SWTUtil.getColor(color);
	}

	public void setRightColor(int color)
	{
		rightColor = SWTUtil.getColor(color);
	}

	public void setTopColor(int color)
	{
		topColor = SWTUtil.getColor(color);
	}

	public void setBottomColor(int color)
	{
		bottomColor = SWTUtil.getColor(color);
	}
	
	public void setBorder(int border)
	{
		this.border = border;
		invalidate();
	}

	public void paint(GC paintGC)
	{
		if (!isVisible())
			return;

		try
		{
			if (paintGC == null)
				return;
		}
		catch (Exception e)
		{
			return;
		}

		Rectangle tmpRectangle = null;
		try 
		{
			tmpRectangle = getPaintRect();
		} 
		catch (Exception e) 
		{
			return ;
		}
		int paintX = tmpRectangle.x;
		int paintY = tmpRectangle.y;

		// Each bordered style insets the rectangle by 2 px on every side, so 100x20 at (0,0)
		// becomes 96x16 at (2,2). The text origin then moves 2 px down, and also 2 px right for
		// BORDER_SUNKEN. paintBorders expands the rectangle back out before drawing the frame.
		if (border == BORDER_SINGLE)
		{
			tmpRectangle.x += 2; 		
			tmpRectangle.y += 2;
			tmpRectangle.width -= 4;	
			tmpRectangle.height -= 4;	

			paintX = tmpRectangle.x;
			paintY = tmpRectangle.y + 2;
		}
		else if (border == BORDER_3D)
		{
			tmpRectangle.x += 2; 		
			tmpRectangle.y += 2;
			tmpRectangle.width -= 4;	
			tmpRectangle.height -= 4;	

			paintX = tmpRectangle.x;
			paintY = tmpRectangle.y + 2;
		}
		else if (border == BORDER_SUNKEN)
		{
			tmpRectangle.x += 2; 		
			tmpRectangle.y += 2;
			tmpRectangle.width -= 4;	
			tmpRectangle.height -= 4;	

			paintX = tmpRectangle.x + 2;
			paintY = tmpRectangle.y + 2;
		}
		paintGC.setFont(getFont());
		paintGC.setForeground(getForeColor());

		if(fill)
		{
			// The previous background is restored after filling, so later drawing with this GC is
			// not left using the label's color.
			Color oldColor = paintGC.getBackground();
			paintGC.setBackground(getBackColor());
			paintGC.fillRectangle(tmpRectangle.x, tmpRectangle.y, tmpRectangle.width, tmpRectangle.height);
			paintGC.setBackground(oldColor);
		}
	
		FontMetrics tmpIFontMetrics  = paintGC.getFontMetrics();
		if (wordwrap || multipleLines)
		{
			int tw = tmpRectangle.width;
			// With wrapping, 4 px of the width is reserved as a margin before wordWrap measures
			// the lines.
			if (wordwrap) tw -= 4;//Text margin
			String aText = this.wordwrap ? wordWrap(paintGC, getCaption(), getFont(), tw) : getCaption();
			int row = 0;
			// StringTokenizer returns no empty tokens, so blank lines from consecutive newlines
			// are dropped, and later lines move up.
			StringTokenizer stringtokenizer = new StringTokenizer(aText, "\n", false);
			int lineSpacing = 0;
			int newX = paintX;
			while (stringtokenizer.hasMoreTokens())
			{
				String line = stringtokenizer.nextToken();
				// RIGHT puts the line's end at the right edge: width 96 and a 40 px line give
				// paintX + 56. CENTER halves that gap, giving paintX + 28.
				if (align == RIGHT)
					newX = paintX + (tmpRectangle.width - SWTUtil.getStringWidth(paintGC, line));
				else if (align == CENTER)
					newX = paintX + ((tmpRectangle.width - SWTUtil.getStringWidth(paintGC, line)) / 2);

				// lineSpacing is 0, so line n is drawn n font-heights below paintY.
				paintGC.drawString(line, newX, paintY + (row * (tmpIFontMetrics.getHeight() + lineSpacing)), true);
				row++;
			}
		}
		else 
		{
			// The single-line path uses paintX for every alignment value.
			paintGC.drawString(getCaption(), paintX, paintY, true);			
		}

		// Borders are drawn after the fill and text, so they sit on top of both.
		paintBorders(paintGC, tmpRectangle);
	}

	/**
	 * Measures the text in the label's font with a temporary GC on the parent's Composite, which
	 * requires that peer to be a Composite. The GC is disposed before setSize because it holds a
	 * native resource. The width gets 2 px of padding; the height is exactly the text extent.
	 */
	private void resize()
	{
		GC gc = new GC((Composite )this.getParent().getUIPeer());
		gc.setFont(getFont());
		Point aSize = gc.stringExtent(text);
		gc.dispose();
		setSize(aSize.x + 2, aSize.y);
		repaint();
	}

	//ILabel
	public IComponent getIComponent(){return this;}
	/**
	 * The numeric getters always return zero, getDateValue returns the current time, and the
	 * non-string setValue overloads do nothing.
	 */
	public byte getByteValue(){return 0;}
	public short getShortValue(){return (short)0;}
	public int getIntValue(){return 0;}
	public long getLongValue(){return  0L;}
	public float getFloatValue(){return 0;}
	public double getDoubleValue(){return  0.0;}
	public String getStringValue(){return getCaption();}
	public BigDecimal getDecimalValue(){return DecimalUtil.ZERO;}
	public Date getDateValue(){return new Date();}

	public void setValue(long aValue){}
	public void setValue(java.math.BigDecimal aValue){}
	public void setValue(double aValue){}
	public void setValue(java.util.Date aValue){}
	/**
	 * Only the String value has an effect: it becomes the caption, which goes through the change
	 * check and the resize logic in setCaption.
	 */
	public void setValue(String aValue){setCaption(aValue);}
	public void Clear(){setCaption("");}

	/**
	 * Nothing happens when the caption is unchanged. Otherwise the label is re-measured when
	 * autoresize is on, or only invalidated when it is off.
	 */
	public void setCaption(String caption) 
	{
		if(!this.text.equals(caption))
		{	this.setText(caption);
			if(autoresize)
				resize();
			else
				invalidate();
		}
	}

	public String getCaption()
	{
		return getText();
	}

	/**
	 * Any nonzero value enables autoresize and resizes at once; passing zero keeps the current
	 * size.
	 */
	public void setAutoresize(int autoresize) 
	{
		this.autoresize = autoresize != 0;
		if(this.autoresize)
			resize();
	}

	public byte getAutoresize() 
	{
		return this.autoresize?(byte)1:(byte)0;
	}

	public void setGXEnabled(int enabled)
	{
		setEnabled(enabled != 0);
	}

	public byte getGXEnabled() 
	{
		return isEnabled() ? (byte)1 : (byte)0;
	}

	/**
	 * The font setters apply the change through UIFactory, then re-measure when autoresize is on;
	 * setFontStrikethru is the only one that does not resize.
	 */
	public void setFontBold(int bold)
	{
		UIFactory.setFontBold(this, bold);
		if(autoresize)
			resize();
	}

	public void setFontItalic(int italic)
	{
		UIFactory.setFontItalic(this, italic);
		if(autoresize)
			resize();
	}

	public void setFontName(String fontName)
	{
		UIFactory.setFontName(this, fontName);
		if(autoresize)
			resize();
	}

	public void setFontUnderline(int underline)
	{
		UIFactory.setFontUnderline(this, underline);
		if(autoresize)
			resize();
	}

	public void setFontStrikethru(int strike)
	{
		UIFactory.setFontStrikethru(this, strike);
	}

	public void setFontSize(int fontSize)
	{
		UIFactory.setFontSize(this, fontSize);
		if(autoresize)
			resize();
	}

	/**
	 * The font getters read the current IFont and return its GX values.
	 */
	public byte getFontItalic()
	{		
		return getIFont().getGXItalic();
	}

	public String getFontName()
	{		
		return getIFont().getName();
	}

	public byte getFontUnderline() 
	{		
		return getIFont().getGXUnderline();			
	}

	public byte getFontStrikethru() 
	{		
		return getIFont().getGXStrikethru();			
	}

	public int getFontSize()
	{		
		return getIFont().getGXSize();
	}

	public byte getFontBold() 
	{		
		return getIFont().getGXBold();			
	}

	public void setVisible1(boolean b)
	{
		super.setVisible(b);
	}

	public void setGXVisible(int visible)
	{
		setVisible(visible != 0);
	}

	public byte getGXVisible()
	{
		return isVisible() ? (byte)1 : (byte)0;
	}

	public byte getBackstyle()
	{
		return fill ? (byte)1 : (byte)0;
	}
	/**
	 * Any nonzero backstyle turns the fill on; a repaint is requested only while the label is
	 * visible.
	 */
	public void setBackstyle(int backstyle)
	{
		fill = backstyle != 0;
		if(isVisible())
			invalidate();
	}

	/**
	 * Splits on whitespace with StringTokenizer's default delimiters, so existing newlines count
	 * as spaces. Words are packed greedily into lines strictly narrower than maxWidth, so a line
	 * exactly maxWidth wide wraps. A word wider than the limit gets its own line and is never
	 * split. If the first word does not fit, a leading empty line is produced. With a limit of 50,
	 * "aa" (20) plus " bb" (25) gives 45 and fits. Adding " cc" (25) would give 70, so cc starts a
	 * new line.
	 */
	private String wordWrap(GC gc, String caption, Font font, int maxWidth)
	{
		String wrapped = "";
		String line = "";
		StringTokenizer words = new StringTokenizer(caption);
		int lineWidth = 0;
		while (words.hasMoreTokens())
		{
			String word = words.nextToken();
			String piece = word;
			if (line.length() != 0)
			{
				piece = " " + piece;
			}
			// The piece's width includes its leading space, so both the fit test and the running
			// lineWidth count the separator.
			if (lineWidth + gc.stringExtent(piece).x < maxWidth)
			{
				lineWidth += gc.stringExtent(piece).x;
				line = line + piece;
			}
			else
			{
				wrapped = wrapped + line + '\n';
				// A new line starts with the bare word's width, since a line's first word gets no
				// leading space.
				lineWidth = gc.stringExtent(word).x;
				line = word;
			}
		}
		// The last line is appended with no trailing newline, so paint's tokenizer yields exactly
		// the wrapped lines.
		wrapped = wrapped + line;
		return wrapped;
	}

	/**
	 * Falls back to the parent's color when no background color is returned.
	 */
	public int getIBackground()
	{
		Color color = getBackColor();
		if(color == null)
		{
			return getParent().getIBackground();
		}
		return SWTUtil.getRGB(color);
	}
	public int getIForeground()
	{
		return   SWTUtil.getRGB(getForeColor());
	}
	public void setTag(String tag)
	{
		p_Tag = tag;
	}
	public String getTag()
	{
		return p_Tag;
	}
	public String getGXCursor()
	{
		return gxCursor;
	}
	public void setGXCursor(String s)
	{
		gxCursor = s;
	}
	public Object getUIPeer()
	{
		return this;
	}
	public void addActionListener(IActionListener actionlistener)
	{
	}
	public boolean isValid()
	{
		return true;
	}
	public String getText() {
		return text;
	}
	/**
	 * Only stores the text; setCaption does the invalidation or resizing.
	 */
	public void setText(String text) {
		this.text = text;
	}
	public void setHelpId(String helpId) {
		this.helpId = helpId;
	}
	public String getHelpId() {
		return helpId;
	}
	/**
	 * Expands the inset rectangle back so the frame surrounds the text area. From (2,2,96,16),
	 * BORDER_SINGLE gives (1,1,98,18), BORDER_3D gives (0,0,100,20) and BORDER_SUNKEN gives
	 * (0,0,101,20).
	 */
	private void paintBorders(GC gc, Rectangle rect)
	{
		Rectangle borderRect = new Rectangle(rect.x, rect.y, rect.width, rect.height);
		
		if (border == BORDER_SINGLE)
		{
			borderRect.x -= 1;
			borderRect.y -= 1;
			borderRect.width += 2;
			borderRect.height += 2;

			paintFlat(gc, borderRect, 1);
		}
		else if (border == BORDER_3D)
		{
			borderRect.x -= 2;
			borderRect.y -= 2;
			borderRect.width += 4;

			if (fill)
			{
				borderRect.height += 4;
				paintEtchedFilled(gc, borderRect);
			}
			else
			{
				borderRect.height += 4;
				paintEtched(gc, borderRect, 2, SWTColors.GRAY);
			}
		}
		else if (border == BORDER_SUNKEN)
		{
			borderRect.x -= 2;
			borderRect.y -= 2;
			borderRect.width += 5;
			borderRect.height += 4;

			paintSunken(gc, borderRect);
		}
	}
	
	/**
	 * The right and bottom values are x+width and y+height. With (0,0,101,20), gray lines run
	 * along y=1 and x=0, and white lines run along y=21 and x=101, so the white edges fall past
	 * the rectangle's last pixel.
	 */
	public void paintSunken(GC gc, Rectangle rect)
	{
		gc.setForeground(SWTColors.GRAY);
		int right = rect.x + rect.width;
		int bottom = rect.y + rect.height;
		gc.drawLine(rect.x, rect.y + 1, right, rect.y + 1);
		gc.drawLine(rect.x, rect.y, rect.x, bottom);
		
		gc.setForeground(SWTColors.WHITE);
		gc.drawLine(rect.x, bottom + 1, right, bottom + 1);
		gc.drawLine(right, rect.y, right, bottom);
	}
	
	/**
	 * Draws a frame in the given color, then a white frame shifted one pixel right and down, which
	 * gives a double-line etched edge.
	 */
	public void paintEtched(GC gc, Rectangle rect, int lineWidth, Color color)
	{
		if (gc == null) {
			return;
		}
		int x = rect.x;
		int y = rect.y;
		// lastCol and lastRow are the offsets of the last pixel column and row, which are
		// width-1 and height-1.
		int lastCol = rect.width - 1;
		int lastRow = rect.height - 1;
		
        gc.setForeground(color);
		gc.drawLine(x, y, x + lastCol - 1, y);
		gc.drawLine(x, y, x, y + lastRow);
		gc.drawLine(x + 1, y + lastRow, x + lastCol, y + lastRow);
		gc.drawLine(x + lastCol, y, x + lastCol, y + lastRow + 1);
		
		gc.setForeground(SWTColors.WHITE);
		gc.drawLine(x + 1, y + 1, x + lastCol - 1, y + 1);
		gc.drawLine(x + 1, y + 1, x + 1, y + lastRow - 1);
		gc.drawLine(x + lastCol + 1, y + 1, x + lastCol + 1, y + lastRow);
		gc.drawLine(x + 1, y + lastRow + 1, x + lastCol + 1, y + lastRow + 1);
	}
	
	/**
	 * Top and left get an outer gray line and an inner black line. Bottom and right get an outer
	 * white line and an inner light gray line, all inside the rectangle except the right edge's
	 * final pixel.
	 */
	public void paintEtchedFilled(GC gc, Rectangle rect)
	{
		if (gc == null) {
			return;
		}
		int x = rect.x;
		int y = rect.y;
		int lastCol = rect.width - 1;
		int lastRow = rect.height - 1;
		
		gc.setForeground(SWTColors.GRAY);
		gc.drawLine(x, y, x + lastCol, y);
		gc.drawLine(x, y, x, y + lastRow);
		
		gc.setForeground(SWTColors.BLACK);
		gc.drawLine(x + 1, y + 1, x + lastCol - 1, y + 1);
		gc.drawLine(x + 1, y + 1, x + 1, y + lastRow - 1);
		
		gc.setForeground(SWTColors.WHITE);
		gc.drawLine(x, y + lastRow, x + lastCol, y + lastRow);
		gc.drawLine(x + lastCol, y, x + lastCol, y + lastRow + 1);

		gc.setForeground(SWTColors.LIGHTGRAY);
		gc.drawLine(x + lastCol - 1, y + 1, x + lastCol - 1, y + lastRow - 1);
		gc.drawLine(x + 1, y + lastRow - 1, x + lastCol - 1, y + lastRow - 1);
	}

    /**
     * Top and bottom are drawn first, then left and right, each in its own side color. The
     * foreground is changed for the second line of each pair only when the two colors differ.
     */
    private void paintFlat(GC gc, Rectangle rect, int lineWidth)
    {
        if (gc == null) {
            return;
        }
        int x = rect.x;
        int y = rect.y;
        int lastCol = rect.width - 1;
        int lastRow = rect.height - 1;

        gc.setForeground(topColor);
        gc.drawLine(x, y, x + lastCol, y);
        if(!topColor.equals(bottomColor))
        	gc.setForeground(bottomColor);
        gc.drawLine(x, y + lastRow, x + lastCol, y + lastRow);

        gc.setForeground(leftColor);
        gc.drawLine(x, y, x, y + lastRow);
        if(!leftColor.equals(rightColor))
        	gc.setForeground(rightColor);
        gc.drawLine(x + lastCol, y, x + lastCol, y + lastRow);
        
    }
}
