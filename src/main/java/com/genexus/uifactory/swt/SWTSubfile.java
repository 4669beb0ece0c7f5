/*
 * Draws a grid of rows and columns on an SWT canvas and turns presses on it into action events.
 * The constructor clones each column's GUI object into a per-column cell renderer. paintControl
 * paints the whole grid through paintElement into an off-screen image and then copies that image
 * to the canvas. paintElement draws the title strip, a left border per row with selection and
 * deleted marks, and each cell, by loading the row's value into the cloned renderer and calling
 * drawValue. The first action listener hooks a mouse listener and a display-wide MouseDown filter,
 * handleEvent spots double-clicks that land on column edits, and mouseDoubleClick notifies every
 * listener.
 */
package com.genexus.uifactory.swt;

import com.genexus.ui.GUIObject;
import com.genexus.ui.GXColumna;
import com.genexus.ui.GXEdit;
import com.genexus.ui.GXPanel;
import com.genexus.ui.GXSubfileElement;
import com.genexus.ui.IGXSubfile;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IChoice;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IGraphics;
import com.genexus.uifactory.ISubfile;
import com.genexus.uifactory.ISubfileControl;
import com.genexus.util.FastVector;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public final class SWTSubfile extends SWTComponentBase implements ISubfile, PaintListener, MouseListener, DisposeListener, Listener
{
	private IGXSubfile subfile; 	
	private FastVector subfData;	
	private GXColumna[] columns;	
	/**
	 * Height in pixels of the title strip, which sits just below the top margin line.
	 */
	private int titleHeight;		
	private Image buffer;
	private static Color black=SWTColors.BLACK, white=SWTColors.WHITE, lightgray=SWTColors.LIGHTGRAY, gray=SWTColors.GRAY;
	private int widthColumns;
	/**
	 * One clone per column, reused to draw that column's value for every row; each is registered
	 * with its column as the pair component.
	 */
	private GUIObject rowCells[]; 
	private int subfDataSize=0; 
	/**
	 * Height of the black line drawn across the top of the grid, above the titles.
	 */
	private int topMargin=1;	
	private Canvas canvas;		
	/**
	 * Edit that draws choice columns as plain text.
	 */
	private GXEdit dumyControl;	
	/**
	 * Listeners told of double-clicks; its size decides when the mouse hooks are attached and
	 * removed.
	 */
	Vector actionList;
	/** Time of the last press on the grid or on an edit, and whether it may start a double-click. */
	private int pressTime;
	/**
	 * Cleared after a press that completes a double-click, so a third quick press starts a new
	 * pair.
	 */
	private boolean pressed;
	
	public SWTSubfile(GXPanel parent, GXColumna[] columns, FastVector subfData,
						int x, int y, int w, int h, int titleHeight, int viewColumns, IGXSubfile subfile) 
	{
 		super(parent,x,y,w,h);
 		actionList = new Vector();				
 		// The scroll bars come from the style bits but are hidden straight away; the scrollbar
 		// queries below report that state.
 		canvas = new Canvas((Composite)parent.getIPanel().getUIPeer(), SWT.VERTICAL | SWT.HORIZONTAL | SWT.V_SCROLL | SWT.H_SCROLL | SWT.NO_BACKGROUND);
		super.initializeBase(canvas);
		super.w = w;
		canvas.getVerticalBar().setVisible(false);
		canvas.getHorizontalBar().setVisible(false);		
		this.subfData=subfData;
		this.columns=columns;
		this.subfile=subfile;
		this.titleHeight=titleHeight;
		this.rowCells=new GUIObject[columns.length];
		for (int i=0; i<columns.length;i++) 
		{
			// Drawing rows through a clone keeps the column's own control unchanged.
			rowCells[i]=(GUIObject)columns[i].getGUIObject().clone();
			columns[i].setPairComponent(rowCells[i]);
		}
		setFocusTraversable(false);
		canvas.addPaintListener(this);
		dumyControl = new GXEdit(parent, 0, "", 0);	
	}
	/**
	 * Only schedules a repaint; the drawing itself happens in paintControl.
	 */
	public void paint()
	{
		canvas.redraw();
	}
	public void paintControl(PaintEvent e)
    {
		// An empty damage area draws nothing.
		if (e.width>0 && e.height>0)
		{
			// A grid resized since the last paint gets a buffer of its new size.
			if (buffer != null && !buffer.getBounds().equals(new org.eclipse.swt.graphics.Rectangle(0, 0, getSize().x, getSize().y)))
			{
				buffer.dispose();
				buffer = null;
			}
			if (buffer == null)
					buffer = new Image(SWTUIFactory.getDisplay(), getSize().x, getSize().y);
			// The image GC takes the canvas GC's colours and font, so paintElement starts from the
			// canvas settings.
			GC new_gc=new GC(buffer);
			new_gc.setForeground(e.gc.getForeground());
			new_gc.setBackground(e.gc.getBackground());
			new_gc.setFont(e.gc.getFont());
			// A new GC on the image clips to the whole image, so the full grid is repainted and
			// then copied in one drawImage.
			paintElement(new SWTGraphics(new_gc), new_gc.getClipping());
			e.gc.drawImage(buffer,0,0);
			new_gc.dispose();
		}
    }
	/**
	 * Redraws a region, widening short ones to three rows. With rowHeight 20 and r.height 15, the
	 * height becomes 60 and y moves up 20, covering the rows above and below.
	 */
	public void paintClipped(Rectangle r)
	{		
		int rowHeight=subfile.getRowHeight();	
		if (r.height < 2*rowHeight)
		{
			r.height=3*rowHeight;
			r.y-=rowHeight;
		}
	    canvas.redraw(r.x,r.y,r.width,r.height,false);
	}
	/**
	 * Draws directly on the canvas, outside the buffer. When in is true, the top and left edges
	 * are black and the others white (a sunken look); otherwise they are white and light gray.
	 */
	public void drawButtonBorder(Rectangle r, boolean in )
	{
		GC gc = new GC(canvas);	
		gc.setForeground(in ? black : white);
	    gc.drawLine(r.x + 1, r.y + 1, r.x + r.width - 2, r.y + 1);
		gc.drawLine(r.x + 1, r.y + 1, r.x + 1, r.y + r.height - 2);
		gc.setForeground(in ? white : lightgray);
		gc.drawLine(r.x + r.width - 1, r.y + 1, r.x + r.width - 1, r.y + r.height -2);
		gc.drawLine(r.x + 2, r.y + r.height - 2, r.x + r.width, r.y + r.height -2);
		gc.dispose();
	}
	/**
	 * Draws a black top and left edge, then one pixel inside a white top and left and a gray
	 * bottom and right. For x=0 and width=10, black runs 0 to 10, white starts at 1 and gray sits
	 * at column 9.
	 */
	private void draw3DBorderedArea(GC gc, int x, int y, int width, int height)
    {		
		gc.setForeground(black);
		int right = x+width;
		int bottom = y+height;
        gc.drawLine(x, y, right, y);
        gc.drawLine(x, y, x, bottom);
        x++;
		y++;
        right--;
		bottom--;
        gc.setForeground(white);
        gc.drawLine(x, y, right + 1, y);
        gc.drawLine(x, y, x, bottom);
        gc.setForeground(gray);
        gc.drawLine(x, bottom, right, bottom);
        gc.drawLine(right, y+1, right, bottom+1);
    }
	public void paintElement(IGraphics gr, org.eclipse.swt.graphics.Rectangle clip)
    {
    	GC gc = (GC)gr.getUIPeer();
		if (gc==null) return;
		org.eclipse.swt.graphics.Rectangle oldClip=gc.getClipping();
		int rows=subfile.getVisibleRows(); 			
	    int rowHeight=subfile.getRowHeight();		
		int i;
		int subfDataSize=subfData.size();	
		int leftMargin=subfile.getLeftBorderSize();	
		int numColumns=columns.length;	
		int pointX=clip.x, pointY=clip.y, width=clip.width, height=clip.height;
		Color backColor = gc.getBackground();		
		// When the clip reaches past the last row, the area below is filled light gray. With 10
		// rows of 20 and titleHeight 25, the fill starts at y=226.
		if (pointY+height >= rows*rowHeight+titleHeight)
		{
			gc.setBackground(lightgray);
			gc.fillRectangle(0, rows*rowHeight+titleHeight+1, canvas.getBounds().width, canvas.getBounds().height-(rows*rowHeight+titleHeight+1));
		}
	    // The title strip is redrawn only when the clip starts at or above its bottom edge.
	    if (pointY<=topMargin+titleHeight) {
			gc.setBackground(black);
			gc.fillRectangle(0, 0,  canvas.getBounds().width, topMargin);
			// 8/2 gives the 4-pixel padding used for the border test and for the title text.
			if (pointX <= leftMargin+8/2) {
				gc.setBackground(lightgray);
				gc.fillRectangle(1,topMargin+1,subfile.getLeftBorderSize() - 1,titleHeight -1);			
				draw3DBorderedArea(gc,0,topMargin,subfile.getLeftBorderSize(),titleHeight);
			}
			int x=0, w=0;
			for (i=0; i<numColumns; i++) {
				GXColumna col=columns[i];
				if (col.isVisible()) {				
					x=subfile.getWidthToCol(i);
					w=col.getInternalWidth();
					// The column overlaps the clip if the clip starts inside it, ends inside it,
					// or spans its left edge.
					if (pointX>=x && pointX<=x+w || pointX+width>=x && pointX+width<=x+w || pointX<=x && pointX+width>=x) {
						Color cl = SWTUtil.getColor(col.getTitleBackColor());
						gc.setBackground(cl);
						gc.fillRectangle(x,topMargin,w,titleHeight);
						draw3DBorderedArea(gc,x,topMargin,w+1,titleHeight);

						Color foreColor = SWTUtil.getColor(col.getTitleForeColor());
						gc.setForeground(foreColor);
						gc.setFont((Font)col.getTitleFont().getUIPeer());

						// Title text is clipped to the column width and inset 4 pixels from the
						// top.
						gc.setClipping(x, 2*2, w, titleHeight - 2*2);
						// Alignment 0 draws the title left, 4 pixels in; any other value
						// right-aligns it with the same padding.
						if (col.getAlignment()==0)
							gc.drawString(col.getTitle(),x+8/2, 3);
						else {
							Point textSize = gc.stringExtent(col.getTitle());
							gc.drawString(col.getTitle(),x+w-textSize.x-8/2, 3);
						}			
						gc.setClipping(oldClip);
						// Both colours come from getColor for each column, so they are released
						// after each title is drawn.
						SWTUtil.disposeColor(foreColor);
						SWTUtil.disposeColor(cl);
					}
				}
			}
			gc.setBackground(lightgray);
			// x and w hold the last visible column, so the strip to its right is filled light
			// gray; with no visible columns it fills from x=1.
			gc.fillRectangle(x+w + 1, topMargin, this.getWidth() - w - x, titleHeight);
		 }
		 int x=0, w=0;
		 for (int row=0; row < rows; row++) {
			int y=topMargin+titleHeight+row*rowHeight;
			if (pointY+height >= y && pointY<=y+rowHeight) {
				// Maps the screen row to a data index. An index outside the data leaves rowElement
				// null, and its cells are filled white.
				int dataRow=subfile.getDataRow(row);
				GXSubfileElement rowElement=null;
				if (dataRow < subfDataSize && dataRow>=0)
					rowElement = subfile.getElementAt(dataRow);
				// The row's left border is gray for a selected row, otherwise light gray, and gets
				// an X when isDeleted is nonzero.
				if (pointX < leftMargin + 8/2) {
					if (rowElement != null && rowElement.isSelected())
						gc.setBackground(gray);
					else
						gc.setBackground(lightgray);
					gc.fillRectangle(2, y + 2,leftMargin - 1,rowHeight-2);
					draw3DBorderedArea(gc,0,y,leftMargin,rowHeight);
					if (rowElement!=null && rowElement.isDeleted() != 0) {
						gc.setForeground(black);
						gc.drawLine(4, y + 4, leftMargin - 4, y + rowHeight - 4);
						gc.drawLine(4, y + rowHeight - 4, leftMargin - 4, y + 4);
					}
				}
				for (int col=0; col < numColumns; col++) {
					GXColumna column=columns[col];
					if (column.isVisible()) {
						x=subfile.getWidthToCol(col);
						w=column.getInternalWidth();
						
						if (pointX + width >= x && pointX <= x + w) {
							// Grid lines are black along the first row's top and the first
							// column's left edge, and gray elsewhere.
							gc.setForeground(row == 0 ? black : gray);
					        gc.drawLine(x, y, x + w + 1,y);
							gc.setForeground(col == 0 ? black : gray); 
					        gc.drawLine(x, y, x, y + rowHeight);

							if (rowElement != null) {
								gc.setClipping(x,y,w+1, rowHeight+1);
								IComponent rowElementCtrl=rowCells[col].getIComponent();
								// The conditional colour is applied before the renderer's
								// background is read below.
								subfile.setConditionalColor(rowCells[col],rowElement);
								if (rowElement.isSelected())
									gc.setBackground(gray);
								else if (rowElementCtrl instanceof SWTSubfileImage)
									gc.setBackground(white);
								else
									gc.setBackground(((SWTComponentBase)rowElementCtrl).getBackground());
								// Loads this row's value into the shared renderer before it draws.
								rowElement.setColumn(rowCells[col].getGXComponent(), col);
								rowElement.setField(col, rowCells[col].getGXComponent());
								// A choice column with a non-empty value draws its text through
								// the plain edit, in the choice's font.
								if(rowElement.getColumn(col) != null && rowElementCtrl instanceof IChoice && !rowElement.getColumn(col).equals(""))
								{
									// Choice controls are drawn through a plain edit showing the column text
									dumyControl.setValue(rowElement.getColumn(col));
									dumyControl.setFont(rowElementCtrl.getIFont());
									rowElementCtrl = dumyControl.getIComponent();
								}
								
								((ISubfileControl)rowElementCtrl).drawValue(gr, x+1, y+1,w, rowHeight-1);
								// A cell that is selected but not accepted gets a black frame,
								// except while tracking.
								if (subfile.isCellSelectedAndNoaccepted(dataRow,col) && !subfile.isTracking()) {
									gc.setForeground(black);
									gc.drawRectangle(x+1,
											y+1,
											w-1,
											rowHeight-2);
								}
								// Clip and background are restored so the next cell starts from
								// the canvas settings.
								gc.setClipping(oldClip);
								gc.setBackground(backColor);
							} else {
								gc.setBackground(white);
								gc.fillRectangle(x+1, y+1, w,rowHeight-1);
								gc.setBackground(backColor);
							}
						}
					}
				}
				gc.setBackground(backColor);
				// Fills the area right of the last visible column with the starting background.
				gc.fillRectangle(x+w,y,this.getWidth() - w - x,rowHeight);
			}
		}
    }
	public boolean isFocusTraversable()
	{
		return true;
	}
	public void removeActionListener(IActionListener l)
	{
		// The mouse listener goes with the last action listener, so the next first one attaches it once.
		if (actionList.removeElement(l) && actionList.isEmpty())
		{
			control.removeMouseListener(this);
			SWTUIFactory.getDisplay().removeFilter(SWT.MouseDown, this);
		}
	}
	/**
	 * The filter sees MouseDown on every widget of the display, so handleEvent must sort out the
	 * presses that belong to this grid.
	 */
	public void addActionListener(IActionListener l)
	{
		actionList.addElement(l);
		if (actionList.size()==1)
		{
			control.addMouseListener(this);
			SWTUIFactory.getDisplay().addFilter(SWT.MouseDown, this);
		}
	}
	/**
	 * Presses on the grid and on the edits of its columns. The edit put over a cell on the first
	 * press of a double-click takes the second one (as a plain press): a press on an edit within
	 * the double-click time of the press before it is a double-click on the grid.
	 */
	public void handleEvent(Event e)
	{
		boolean edit = false;
		for (int i=0; i<columns.length; i++)
			edit |= columns[i].getGUIObject().getIComponent().getUIPeer() == e.widget;
		if (e.widget != canvas && !edit)
			return;
		// A press counts as the second click only on an edit, with a press pending, with button 1,
		// and within the display's double-click time of the last press.
		boolean second = edit && pressed && e.button == 1 && e.time - pressTime <= SWTUIFactory.getDisplay().getDoubleClickTime();
		pressed = !second;
		pressTime = e.time;
		if (second)
		{
			// A synthetic event makes the canvas the source the listeners receive.
			Event click = new Event();
			click.widget = canvas;
			click.display = e.display;
			mouseDoubleClick(new MouseEvent(click));
		}
	}
	/**
	 * Reached both from the canvas mouse listener and from handleEvent; each listener gets a new
	 * action event whose source is the event's widget.
	 */
	public void mouseDoubleClick(MouseEvent e)
	{
		Enumeration en=actionList.elements();
		while (en.hasMoreElements())
		{
			IActionListener l=(IActionListener)en.nextElement();
			l.actionPerformed(new SWTActionEvent(e.getSource(), null));
		}
	}
	public void mouseDown(MouseEvent e){}
	public void mouseUp(MouseEvent e){}	
	/**
	 * A grid with no parent, or with a hidden or disabled parent, cannot take focus.
	 */
	public boolean canGetFocus()
	{
		Control parent = canvas.getParent();
		boolean parentEnabled = parent != null ? parent.getVisible() && parent.getEnabled() : false;
		return isEnabled() && isVisible() && parentEnabled;
	}
	/**
	 * Removes the display filter, then frees the buffer, each column's title font and each
	 * renderer's peer, disposing an Image for image cells and a Control for the rest.
	 */
	protected void dispose()
	{
		SWTUIFactory.getDisplay().removeFilter(SWT.MouseDown, this);
		if (buffer!=null)
		{
			buffer.dispose();
			buffer=null;
		}
		for (int i=0; i<columns.length; i++)
		{
			IComponent c=rowCells[i].getIComponent();
			SWTUtil.disposeFont(columns[i].getTitleFont());
			if (c instanceof SWTSubfileImage)
				((Image)c.getUIPeer()).dispose();
			else
				((Control)c.getUIPeer()).dispose();
		}
	}
	public boolean canGetFocusVisible()
    {
		return canGetFocus();    
    }
	
	public boolean hasHorizontalScrollbar()
    {
		return canvas.getHorizontalBar().isVisible();
    }
	public boolean hasVerticalScrollbar()
    {
		return canvas.getVerticalBar().isVisible();
    }
}
