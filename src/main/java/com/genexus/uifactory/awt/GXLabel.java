/*
 * Draws a text caption as an AWT component placed on a GXPanel, with optional background fill, one
 * of three border styles, left, right or center alignment, and multi-line or word-wrapped text.
 * The constructors register the label with the panel. Position and size getters and setters
 * delegate to the panel, and paint reads the panel's width and height to build its layout
 * rectangle. Caption and font setters refresh the cached FontMetrics when the font changes, then
 * either resize the label to fit the caption through the panel when autoresize is on, or only
 * request a repaint. paint shrinks the rectangle by the border inset, fills it, draws the text,
 * then restores the rectangle and draws the border.
 */
package com.genexus.uifactory.awt;

import com.genexus.platform.NativeFunctions;
import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.ILabel;
import com.genexus.uifactory.UIFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.math.BigDecimal;
import java.util.Date;
import java.util.StringTokenizer;

public class GXLabel extends AWTComponent implements ILabel
{
	/**
	 * Alignment codes compared in paint; any other value is drawn like LEFT, at offset xb.
	 */
	public static int LEFT = 0;
	public static int RIGHT = 1;
	public static int CENTER = 2;

	private GXPanel panel = null;
	private String text = null;
	private byte FontUnderline = 0;
	private byte FontStrikethru = 0;
	/**
	 * When true, caption and font changes call resize instead of a plain repaint.
	 */
	private boolean autoresize;
	/**
	 * Also chooses between the two etched border painters in paint.
	 */
	private boolean fill;
	private int align;
	private boolean wordwrap;
	/**
	 * Values other than 1, 2 and 3 give no inset, no text offset and no border.
	 */
	private int border;
	/**
	 * Padding added by getPreferredSize when there is no border; with a border it is replaced by
	 * 10 and 4.
	 */
	private int w;
	private int h;
	private Color leftColor = Color.black;
	private Color rightColor = Color.black;
	private Color topColor = Color.black;
	private Color bottomColor = Color.black;
	/**
	 * Set only by the constructors from the initial caption; later setCaption calls leave it
	 * unchanged.
	 */
	private boolean multipleLines = false;
	private String p_Tag = "";
	private GraphicBuffer buffer = new GraphicBuffer();
	public Object copy(){return this;}
	/**
	 * Cached for paint; the underline and strikethru setters do not refresh it.
	 */
	private FontMetrics fm;
    /**
     * On Unix, paint adds the font descent to every text baseline.
     */
    private static boolean isUnix = NativeFunctions.isUnix();
    private String gxCursor;
    private AWTFocusListener FocusListener;
    private String helpId;
	
	/**
	 * Delegates with LEFT alignment, no wrapping and zero geometry, then forces fill on whatever
	 * background was passed.
	 */
	public GXLabel(GXPanel p, String capt, int BorderStyle, int background, int foreground, IFont font)
	{
		this(p, capt, LEFT, background, foreground, font, false, BorderStyle, 0, 0, 0, 0);
		fill = true;
	}

	public GXLabel(GXPanel p, String capt, int align, boolean fill, int BorderStyle)
	{
		panel = p;
		text = capt;
		this.align = align;
		wordwrap = false;
		border = BorderStyle;
		this.fill = fill;
		// capt must be non-null because indexOf is called on it.
		multipleLines = capt.indexOf('\n') >= 0;
		autoresize = false;
		if ( panel != null ){
			panel.add(this);
		}
	}

	public GXLabel(GXPanel p, String capt, int align, int background, int foreground, IFont font, boolean wordwrap, int BorderStyle,
		int left, int top, int width, int height)
	{
		panel = p;
		text = capt;
		this.align = align;
		this.wordwrap = wordwrap;
		border = BorderStyle;
		// Integer.MAX_VALUE as the background means no fill.
		fill = (background != Integer.MAX_VALUE);
		w = width;
		h = height;
		multipleLines = capt.indexOf('\n') >= 0;
		autoresize = false;
		if ( panel != null ){
			panel.add(this);
			// Records the bounds on the panel; the position getters, size getters and paint later
			// read them back.
			panel.setShape(this, left, top, width, height);
		}
		setIBackground(background);
		setIForeground(foreground);
		setIFont(font);
	}

	public void onFocusLost() {
	}

	public void setWordwrap(boolean wordwrap)
	{
		this.wordwrap = wordwrap;
	}

	/**
	 * Paints at once with the current Graphics rather than queueing a repaint, and never resizes.
	 * When getGraphics returns null, paint returns early.
	 */
	public void setText(String txt)
	{
		text = txt;
		Graphics g = getGraphics();
		update(g);
		if (g != null)
			g.dispose();
	}

	public String getText()
	{
		return text;
	}

	public void setLeftColor(int c)
	{
		leftColor = new Color(c);
	}

	public void setRightColor(int c)
	{
		rightColor = new Color(c);
	}

	public void setTopColor(int c)
	{
		topColor = new Color(c);
	}

	public void setBottomColor(int c)
	{
		bottomColor = new Color(c);
	}

	public void setBorder(int border){
		this.border = border;
		internalRepaint();
	}


	/**
	 * Example: with border 2, a 40-pixel-wide caption and a 16-pixel font height, the result is 50
	 * by 20.
	 */
	public Dimension getPreferredSize(){
		int l2 = w, h2 = h;
		if (border != 0){
			l2 = 10;
			h2 = 4;
		}
		return new Dimension(getFontMetrics(getFont()).stringWidth(text)+l2, getFontMetrics(getFont()).getHeight()+h2);	
	}
	public Dimension getMaximumSize(){
		return getPreferredSize();
	}
    /**
     * Keeps the panel's left and top and sets the size to exactly the caption width and the font
     * height, without border padding; panel must be non-null.
     */
    private void resize(){
        FontMetrics fm = getFontMetrics(getFont());
        int width = fm.stringWidth(getCaption());
        int height = fm.getHeight();
        panel.setShape(this, panel.getComponentLeft(this), panel.getComponentTop(this), width, height);
        panel.refreshResizeComponent();
    }
	public byte getByteValue(){return 0;}
	public BigDecimal getDecimalValue(){return null;}
	public short getShortValue(){return 0;}
	public int getIntValue(){return 0;}
	public long getLongValue(){return 0;}
	public float getFloatValue(){return 0;}
	public double getDoubleValue(){return 0;}
	public String getStringValue(){return getCaption();}
	public Date getDateValue(){return new Date();}
	public void setValue(long val){}
	public void setValue(BigDecimal val){}
	public void setValue(double val){}
	public void setValue(Date val){}

	/**
	 * Resizes again after setCaption when autoresize is on.
	 */
	public void setValue(String val)
	{
		setCaption(val);
		if (autoresize)
			resize();
	}

	public void paint(Graphics g){
		if (g == null) return;
		Graphics b = g;
		Rectangle rect = new Rectangle();
		// Any exception, such as a null panel or a label the panel does not know, falls back to
		// the preferred size.
		try{
			rect.width = panel.getComponentWidth(this);
			rect.height = panel.getComponentHeight(this);
		}catch (Exception e){
			rect.width = getPreferredSize().width;
			rect.height = getPreferredSize().height;
		}
		int xb = 0, yb = 0;
		rect.x = 0;
		rect.y = 0;
		// border styles: 1 = flat, 2 = etched, 3 = sunken
		if (border == 1){
			// A flat border takes 1 pixel per side; the text starts 5 pixels in and 4 down.
			rect.x++;
			rect.y++;
			rect.width-=2;
			rect.height-=2;
			xb = 5;
			yb = 4;
		}else if (border == 2){
			rect.x+=2;
			rect.y+=2;
			rect.width-=4;
			rect.height-=4;
			xb = 5;
			yb = 4;
		}else if (border == 3){
			// Same 2-pixel inset as etched, but the text sits only 2 pixels in and down.
			rect.x+=2;
			rect.y+=2;
			rect.width-=4;
			rect.height-=4;
			xb = 2;
			yb = 2;
		}
		if (fill){
			b.setColor(getBackground());
			b.fillRect(rect.x, rect.y, rect.width, rect.height);
		}
		b.setFont(getFont());
		b.setColor(getForeground());
		// A label made without a font takes its metrics from the font it inherits.
		if (fm == null)
			fm = getFontMetrics(getFont());
		if (wordwrap || multipleLines){
			int linePointer = 0;
			int interLine = 0;
            int width = rect.width;
            if (wordwrap)
                width = width - 4;
            // Example: a 100-pixel etched label has rect.width 96 and x 2, so width is 92 and
            // lines wrap within 90 pixels.
            String sText = (wordwrap) ? wordWrap(getCaption(), getFont(), width - rect.x) : getCaption();
            // Empty tokens are dropped, so blank lines in the caption collapse.
            StringTokenizer st = new StringTokenizer(sText, "\n", false);
            // LEFT keeps cut at xb. RIGHT ends the line xb short of the outer right edge, so a
            // 100-pixel etched label and a 40-pixel line give 100 - 5 - 40 = 55. CENTER with inner
            // width 96 gives xb + 28.
            int cut=xb;
            while (st.hasMoreTokens()){
            	String lineText = st.nextToken();
				if (align == RIGHT)
					cut = rect.width+2*rect.x-xb-fm.stringWidth(lineText);
				else if (align == CENTER)
					cut = xb+(rect.width-fm.stringWidth(lineText))/2;
	            // Each line drops by one font height; interLine stays 0, so lines are packed with
	            // no extra gap.
	            b.drawString(lineText, cut, fm.getAscent() + ((isUnix)?fm.getDescent():0)+yb +  linePointer * (fm.getHeight() + interLine));
                linePointer++;
			}
		}else{
			int cut=xb;
			if (align == RIGHT)
				cut = rect.width+2*rect.x-xb-fm.stringWidth(getCaption());
			else if (align == CENTER)
				cut = xb+(rect.width-fm.stringWidth(getCaption()))/2;
			if (!isUnix){
				b.drawString(getCaption(), cut, fm.getAscent()+yb);
			}else{
				b.drawString(getCaption(), cut, fm.getAscent()+yb+fm.getDescent());
			}
		}
		// The border is drawn after the text, on the rectangle grown back to the full component
		// size.
		if (border == 1){
			rect.x--;
			rect.y--;
			rect.width+=2;
			rect.height+=2;
			paintFlat(b, rect, 1);
		}
		else if (border == 2){
			rect.x-=2;
			rect.y-=2;
			rect.width+=4;
			rect.height+=4;
			// Filled labels get a four-tone bevel; unfilled ones get a two-tone groove via
			// paintEtched with size 2.
			if (fill){
				paintEtchedFilled(b, rect);
			}else{
				paintEtched(b, rect, 2, Color.gray);
			}
		}
		else if (border == 3){
			rect.x-=2;
			rect.y-=2;
			// Grows by 3, not 4, so width is the outer width minus 1 and the right and bottom
			// lines land on the last pixel.
			rect.width+=3;
			rect.height+=3;
			paintSunken(b, rect);
		}
	}

	/**
	 * Skips AWT's default background clear, so only fill decides whether earlier pixels are
	 * painted over.
	 */
	public void update(Graphics gr)
	{
		paint(gr);
	}

	/**
	 * setCaption already resizes when autoresize is on, so resize runs twice.
	 */
	public void Clear()
	{
		setCaption("");
		if ( autoresize )
			resize();
	}

	public void setCaption(String s)
	{
		text = s;
		if ( autoresize )
			resize();
		else
			internalRepaint();
	}

	public String getCaption()
	{
		return text;
	}

	/**
	 * Only 1 enables autoresize, and the label resizes at once; any other value disables it
	 * without changing the size.
	 */
	public void setAutoresize(int b)
	{
		autoresize = b == 1;
		if ( autoresize )
			resize();
	}

	public byte getAutoresize()
	{
		return autoresize ? (byte)1 : (byte)0;
	}

	/**
	 * Metrics are read from the new font before resizing, so resize and paint measure with it.
	 */
	public void setFont(Font f){
		super.setFont(f);
		fm = getFontMetrics(f);
		if ( autoresize )
			resize();
		else
			internalRepaint();
	}
	/**
	 * UIFactory changes the font first, so the metrics read afterwards reflect the new size.
	 */
	public void setFontSize(int size)
	{
		UIFactory.setFontSize(this, size);
		fm = getFontMetrics(getFont());
		if ( autoresize )
			resize();
		else
			internalRepaint();
	}

	public int getFontSize()
	{
		return getIFont().getGXSize();
	}

	public void setGXEnabled(int value)
	{
		setEnabled(value != 0);
	}

	public byte getGXEnabled()
	{
		return isEnabled() ? (byte)1 : (byte)0;
	}

	public void setFontBold(int b)
	{
		UIFactory.setFontBold(getIComponent(), b);
		fm = getFontMetrics(getFont());
		if ( autoresize )
			resize();
		else
			internalRepaint();
	}

	public byte getFontBold()
	{
		return getIFont().getGXBold();
	}

	public void setFontItalic(int b)
	{
		UIFactory.setFontItalic(getIComponent(), b);
		fm = getFontMetrics(getFont());
		if ( autoresize )
			resize();
		else
			internalRepaint();
	}

	public byte getFontItalic()
	{
		return getIFont().getGXItalic();
	}

	public void setFontName(String name)
	{
		UIFactory.setFontName(getIComponent(), name);
		fm = getFontMetrics(getFont());
		if ( autoresize )
			resize();
		else
			internalRepaint();
	}

	public String getFontName()
	{
		return getIFont().getName();
	}

	/**
	 * Underline does not change metrics, so the cached fm is kept.
	 */
	public void setFontUnderline(int b)
	{
		UIFactory.setFontUnderline(getIComponent(), b);
		if ( autoresize )
			resize();
		else
			internalRepaint();
	}

	public byte getFontUnderline()
	{
		return getIFont().getGXUnderline();
	}

	public void setFontStrikethru(int b)
	{
		UIFactory.setFontStrikethru(getIComponent(), b);
		if ( autoresize )
			resize();
		else
			internalRepaint();
	}

	public byte getFontStrikethru()
	{
		return getIFont().getGXStrikethru();
	}
    /**
     * Changes visibility without the invalidate, parent repaint and validate that setVisible
     * performs.
     */
    public void setVisible1(boolean visible)
    {
		super.setVisible(visible);
    }
	/**
	 * Requires a parent, since getParent is dereferenced directly.
	 */
	public void setVisible(boolean visible){
		super.setVisible(visible);
		invalidate();
		getParent().repaint();
		getParent().validate();
	}
	public void setGXVisible(int visible){
		setVisible(visible != 0);
	}
	public byte getGXVisible(){
		return isVisible() ? (byte)1 : (byte)0;
	}
	/**
	 * All geometry lives in the panel; these accessors need a non-null panel.
	 */
	public int getHeight(){
		return panel.getComponentHeight(this);
	}
	public int getLeft(){
		return panel.getComponentLeft(this);
	}
	public int getTop(){
		return panel.getComponentTop(this);
	}
	public int getWidth(){
		return panel.getComponentWidth(this);
	}
	public void setHeight(int h){
		panel.setComponentHeight(this, h);
	}
	public void setLeft(int l){
		panel.setComponentLeft(this, l);
	}
	public void setTop(int t){
		panel.setComponentTop(this, t);
	}
	public void setWidth(int w){
		panel.setComponentWidth(this, w);
	}
	public byte getBackstyle(){
		return (fill) ?  (byte)1 : (byte)0;
	}
	public void setBackstyle(int backstyle){
		fill = (backstyle != 0);
		internalRepaint();
	}

    /**
     * Gray top and left edges with white bottom and right edges make the area look pressed in.
     */
    public void paintSunken(Graphics g, Rectangle rect){
    	if (g != null){
			g.setColor(Color.gray);
    		g.drawLine(rect.x, rect.y, rect.x + rect.width, rect.y);
    		g.drawLine(rect.x, rect.y, rect.x, rect.y + rect.height);
			g.setColor(Color.white);
    		g.drawLine(rect.x, rect.y + rect.height, rect.x + rect.width, rect.y + rect.height);
    		g.drawLine(rect.x + rect.width, rect.y, rect.x + rect.width, rect.y + rect.height);
    	}
    }
    /**
     * Draws size/2 rectangles in colour, then the same number in a much brighter shade offset by
     * size/2. With size 2 that gives one dark rectangle at (x, y) and one light one at (x+1, y+1),
     * both width minus 2 wide.
     */
    public void paintEtched(Graphics g, Rectangle rect, int size, Color colour){
    	if (g != null){
    		g.setColor(colour);
    		int xRight = rect.width - size;
    		int yBottom = rect.height - size;
    		for (int i = 0; i < size / 2; i++){
    			g.drawRect(rect.x + i, rect.y + i, xRight, yBottom);
    		}
    		g.setColor(colour.brighter().brighter().brighter().brighter());
     		for (int i = 0; i < size/2; i++){
     			g.drawRect(rect.x + size / 2 + i, rect.y + size/2+i, xRight, yBottom);
     		}
    	}
    }
    /**
     * The outer gray and inner black edges on the top and left, and the outer white and inner
     * light-gray edges on the bottom and right, form a two-pixel bevel.
     */
    public void paintEtchedFilled(Graphics g, Rectangle rect){
    	if (g != null){
    		int xs = rect.x;
    		int ys = rect.y;
    		int xRight = rect.width - 1;
    		int yBottom = rect.height - 1;
    		g.setColor(Color.gray);
    		g.drawLine(xs, ys, xs + xRight, ys);
    		g.drawLine(xs, ys, xs, ys + yBottom);
    		g.setColor(Color.black);
    		g.drawLine(xs + 1, ys + 1, (xs + xRight) - 2, ys + 1);
    		g.drawLine(xs + 1, ys + 1, xs + 1, (ys + yBottom) - 2);
    		g.setColor(Color.white);
    		g.drawLine(xs, ys + yBottom, xs + xRight, ys + yBottom);
    		g.drawLine(xs + xRight, ys, xs + xRight, ys + yBottom);
    		g.setColor(Color.lightGray);
    		g.drawLine((xs + xRight) - 1, ys + 1, xs + xRight - 1, (ys + yBottom) - 1);
    		g.drawLine(xs + 1, (ys + yBottom) - 1, (xs + xRight) - 1, (ys + yBottom) - 1);
    	}
    }
    /**
     * Opposite edges share a colour unless the setters gave them different ones.
     */
    private void paintFlat(Graphics g, Rectangle rect, int size){
    	if (g != null){
    		int xs = rect.x;
    		int ys = rect.y;
    		int xRight = rect.width - 1;
    		int yBottom = rect.height - 1;
    		g.setColor(topColor);
    		g.drawLine(xs, ys, xs + xRight, ys);
    		if (!topColor.equals(bottomColor))
    			g.setColor(bottomColor);
    		g.drawLine(xs, ys + yBottom, xs + xRight, ys + yBottom);
    		g.setColor(leftColor);
    		g.drawLine(xs, ys, xs, ys + yBottom);
    		if (!leftColor.equals(rightColor))
    			g.setColor(rightColor);
    		g.drawLine(xs + xRight, ys, xs + xRight, ys + yBottom);
    	}
    }
	/**
	 * Wraps greedily on whitespace: words are appended while the running width stays strictly
	 * below base. A word that does not fit starts a new line, even if it alone is wider than base.
	 * Example: with base 90 and words of width 50 and 45, where a space is 5 wide, 50 + 50 is not
	 * below 90, so the second word goes to a new line.
	 */
	private String wordWrap(String inString, Font font, int base){
		String returnvalue="";
		String sAux = "";
		String tempString = "";
		FontMetrics fm = getFontMetrics(font);
		int width=0, spaceLeft = base;

		StringTokenizer st = new StringTokenizer(inString);

		while (st.hasMoreTokens()){
			
			String s = st.nextToken();

			tempString = "";
			tempString += s;
			if (sAux.length() != 0)				//if not the first word
				tempString = " " + tempString;	//add leading space

			if ((width+fm.stringWidth(tempString)) < spaceLeft){

				width += fm.stringWidth(tempString);
				sAux += tempString;
			}
			else{
				// If the first word alone overflows, this emits an empty line, which paint's
				// tokenizer then drops.
				returnvalue += sAux + "\n";
				width = fm.stringWidth(s);
				sAux=s;
			}
		}
		returnvalue+=sAux;
		return returnvalue;
	}    

	public void setIBackground(int color){
		super.setIBackground(color);
		internalRepaint();
	}
	public void setIForeground(int color){
		super.setIForeground(color);
		internalRepaint();
	}
	private void internalRepaint(){
		super.repaint();
	}
	/**
	 * Under JFC, paints synchronously through update; otherwise it queues an ordinary AWT repaint.
	 */
	public void repaint(){
		if (UIFactory.isJFC()){
			update(getGraphics());
		}else{
			internalRepaint();
		}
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

	public void setGXCursor(String gxCursor)
	{
		this.gxCursor = gxCursor;
	}

	/**
	 * Created on first use, so labels with no focus listeners never build one.
	 */
	private AWTFocusListener getFocusListener()
	{
		if (FocusListener == null)
		{
			FocusListener = new AWTFocusListener(this);
		}
		return FocusListener;
	}

	public void removeFocusListener(IFocusListener l)
	{
		getFocusListener().removeListener(l);
	}

	public void addFocusListener(IFocusListener l)
	{
		getFocusListener().addListener(l);
	}

	/**
	 * Action listeners are accepted and ignored.
	 */
	public void addActionListener(IActionListener l)
	{
	}
	public void setHelpId(String helpId)
	{
		this.helpId = helpId;
	}
	public String getHelpId()
	{
		return helpId;
	}
}
