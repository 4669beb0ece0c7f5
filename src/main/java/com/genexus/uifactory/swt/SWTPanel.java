/*
 * Wraps an SWT Composite as a toolkit-neutral panel that also hosts lightweight components, which
 * are not SWT controls but are kept in a list, painted by the panel's paint handler and hit-tested
 * by it. initialize creates the Composite and hooks paint, dispose and mouse-move handling, so it
 * must run before any other call that touches the panel. Mouse moves are cached and matched
 * against a region of lightweight bounds to show the tooltip of the component under the cursor,
 * and bound or visibility changes replay the last position to refresh it. Colors, fonts and
 * regions created here are released when the Composite is disposed, and background changes are
 * pushed to registered fill-parent components.
 */
package com.genexus.uifactory.swt;

import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFillParent;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IInitializable;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.ILayoutManager;
import com.genexus.uifactory.IMouseEvent;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.ITooltipable;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Widget;

/**
 * Acts as its own paint, dispose, mouse-move and mouse listener on the wrapped Composite.
 */
public class SWTPanel implements IPanel, PaintListener, DisposeListener, MouseMoveListener, IMouseListener, IInitializable {


	private Composite panel;

	/**
	 * Ordered front to back: index 0 is the topmost component, painted last and found first by the
	 * hit-tests.
	 */
	private Vector lightweightComponents = new Vector();
	private Color background, foreground;
	private boolean isMainPanel = false; 
	private boolean focusTraversable = false;

	IFont font;


	private SWTFocusListener FocusListener;

	/**
	 * Contains no point: with x -1 and width -1, contains needs x >= -1 and x < -2 at once. Using
	 * it as the current region forces mouseMove to search again.
	 */
	private static final Rectangle voidRectangle = new Rectangle(-1,-1,-1,-1);

	/**
	 * Bounds of the component currently under the cursor; the component below is null whenever
	 * this is voidRectangle.
	 */
	private Rectangle currentLightweightRegion = voidRectangle;
	private SWTLightweightComponent currentLightweightComponent = null;

	/**
	 * Covers only components with a non-empty tooltip; it is rebuilt in setLightweightBounds and
	 * stays empty until that runs.
	 */
	private Region tooltipLightweightRegion = new Region();
	/**
	 * Grows by each added component's bounds and serves getComponentAt as a quick test before the
	 * list is scanned.
	 */
	private Region unionLightweightRegion = new Region();

	/**
	 * Last cursor position over the panel, -1 until the first move; performMoveMouse replays it.
	 */
	private int mouseX = -1;
	private int mouseY = -1;

	private SWTMouseListener mouseListener;
	private SWTKeyListener KeyListener;


	Vector fillParentListener; //Componentes que escuchan cambios en el color del panel
	
	public void initialize(Object parent) {
		// Style 0 requests no style bits. The Composite must exist before the listener getters
		// below, since they hand it to their wrappers.
		panel =  new Composite((Composite)parent, 0);
		panel.addPaintListener(this);
		panel.addDisposeListener(this);
		panel.addMouseMoveListener(this); 
		// Registers the panel as one of its own mouse listeners; its mouse handlers below are
		// empty.
		addMouseListener(this);		
	}
	
	public void setMainPanel(boolean value) {
		this.isMainPanel  = value;
	}

	public boolean getMainPanel() {
		return isMainPanel; 
	}

	public boolean isEventSource(Object maybeMainPanel){
		// True only for this very instance.
		return maybeMainPanel == this;
	}

  public boolean isManagingFocus()
  {
    return true;
  }
		
	public  void validateParent(){
		// Redraws the parent Composite rather than this one.
		panel.getParent().redraw();
	}

	public void add(IComponent comp, int left, int top, int width, int height) {
		// Bounds are set after the component is registered; only lightweight components end up
		// listed.
		add(comp);
		comp.setBounds(left, top, width, height);
	}

	public void setShape(IComponent comp, int left, int top, int width, int height) {
		comp.setBounds(left, top, width, height);
	}

	public void add(SWTLightweightComponent comp) {
		lightweightComponents.addElement(comp);
		unionLightweightRegion.add(comp.getBounds());
	}

	public IComponent add(IComponent comp) {
		// Other components are not listed; they are returned as given.
		if (comp instanceof SWTLightweightComponent) add((SWTLightweightComponent)comp);
		return comp;
	}

	public void moveLightweightToFront(IComponent component)
	{
		// Moving to index 0 makes the component paint on top and win hit-tests; nothing happens if
		// it was not listed.
		if (component instanceof SWTLightweightComponent)
			if (lightweightComponents.remove(component))
					lightweightComponents.insertElementAt(component, 0);
	}

	public void moveLightweightToBack(IComponent component)
	{
		// Appending puts it at the bottom of the paint order.
		if (component instanceof SWTLightweightComponent)
			if (lightweightComponents.remove(component))
					lightweightComponents.addElement(component);
	}
	
	public IComponent add(IComponent comp, String scrollbars) {
		// The scrollbar setting is ignored.
		return add(comp);
	}

	public void remove(IComponent comp) {
		if (comp instanceof SWTLightweightComponent){
			// Replays the last mouse position once the component is no longer listed, so the
			// tooltip is re-evaluated.
			lightweightComponents.remove(comp);
			setLightweightVisible((SWTLightweightComponent)comp, false); 
			repaint();
		}
		else if (comp instanceof SWTScrollbar) {
			System.err.println("ScrollBar");
			comp.setVisible(false);
		}
		else ((Widget)comp.getUIPeer()).dispose();
	}

	public void setLayout(ILayoutManager lm) {
	}

	public Object getUIPeer(){
		return panel;
	}

	public boolean isFocusTraversable() {
		return focusTraversable;
	}

	public void setFocusTraversable(boolean focusTraversable) {
		this.focusTraversable = focusTraversable;
	}

	public int getParentIBackground() {
		// Returns Integer.MAX_VALUE when the panel has no parent.
		if (panel.getParent() !=null){
			return SWTUtil.getRGB(panel.getParent().getBackground().getRGB());
		}
		else return Integer.MAX_VALUE;
	}

	public int getIBackground() {
		return SWTUtil.getRGB(panel.getBackground().getRGB());
	}

	public int getIForeground() {
		return SWTUtil.getRGB(panel.getForeground().getRGB());
	}

	public void setIBackground(int rgb) {
		// The previous color is disposed before the new one is made, then fill-parent listeners
		// are told, with this panel as source, so they can follow the new background.
		SWTUtil.disposeColor(background);
		background = SWTUtil.getColor(rgb);
		panel.setBackground(background);
		fireFillParentChanged(this); //Notifico al resto que el color del panel cambio 		
	}

	public void setIForeground(int rgb) {
		SWTUtil.disposeColor(foreground);
		foreground = SWTUtil.getColor(rgb);
		panel.setForeground(foreground);
	}

	public IFont getIFont() {
		return font;
	}

	public int getWidth() {
		return panel.getBounds().width;
	}

	public int getHeight() {
		return panel.getBounds().height;
	}

	public void setIFont(IFont font) {
		// The Composite shows the caller's font peer, while the stored value is a new SWTFont
		// built from it, which the panel disposes on the next change or on disposal.
		panel.setFont((Font)font.getUIPeer());
		SWTUtil.disposeFont(this.font);
		this.font = new SWTFont(font);
	}

	public void setLocation(IComponent comp, int x, int y) {
		comp.setLocation(x, y);
	}

	public void setComponentLeft(IComponent comp, int x) {
		Object peer = comp.getUIPeer();
		if(peer instanceof Control ){
			// Keeps the control's current y and changes only x; a lightweight peer is moved
			// through its own setter.
			comp.setLocation(x, ((Control)peer).getLocation().y);
		}
		else if(peer instanceof SWTLightweightComponent){
			((SWTLightweightComponent)peer).setLeft(x);
		}
		refreshResizeComponent();
	}

	public void setComponentTop(IComponent comp, int y) {
		Object peer = comp.getUIPeer();
		if(peer instanceof Control  ){
			comp.setLocation(((Control)peer).getLocation().x, y);
		}
		else if(peer instanceof SWTLightweightComponent){
			((SWTLightweightComponent)peer).setTop(y);
		}
		refreshResizeComponent();
	}

	public void setComponentWidth(IComponent comp, int w) {
		Object peer = comp.getUIPeer();
		if(peer instanceof Control){
			((Control) peer).setSize(w, ((Control) peer).getSize().y);
		}
		else if(peer instanceof SWTLightweightComponent){
			((SWTLightweightComponent)peer).setWidth(w);
		}
		refreshResizeComponent();
	}

	public void setComponentHeight(IComponent comp, int h) {
		Object peer = comp.getUIPeer();
		if(peer instanceof Control){								
			((Control) peer).setSize(((Control) peer).getSize().x, h);
		}
		else if(peer instanceof SWTLightweightComponent){
			((SWTLightweightComponent)peer).setHeight(h);
		}
	}



	public int getComponentLeft(IComponent comp) {
		return ((Control) comp.getUIPeer()).getLocation().x;
	}

	public int getComponentTop(IComponent comp) {
		return ((Control) comp.getUIPeer()).getLocation().y;
	}

	public int getComponentWidth(IComponent comp) {
		// For a subfile with a vertical scrollbar the bar is subtracted, so a 200-pixel subfile
		// reports 200 - BAR_WIDTH.
		if (comp instanceof SWTSubfile && ((SWTSubfile) comp).hasVerticalScrollbar())
			return ((Control) comp.getUIPeer()).getSize().x - SWTScrollbar.BAR_WIDTH;
		else return ((Control) comp.getUIPeer()).getSize().x ;

	}

	public int getComponentHeight(IComponent comp) {
		if (comp instanceof SWTSubfile && ((SWTSubfile) comp).hasHorizontalScrollbar())
			return ((Control) comp.getUIPeer()).getSize().y - SWTScrollbar.BAR_WIDTH;
		else return ((Control) comp.getUIPeer()).getSize().y;

	}

	public void refreshResizeComponent(){


	}
	
	private SWTFocusListener getFocusListener(){
		// Created on first use with the wrapped Composite, so initialize must have run.
		if (FocusListener == null) FocusListener = new SWTFocusListener(panel, this);		
		return FocusListener;

	}
	public void removeFocusListener(IFocusListener fc) {
		getFocusListener().removeListener(fc);
		
	}

	public void addFocusListener(IFocusListener fc) {
		getFocusListener().addListener(fc);

	}

	public void requestFocus(){

	}

	public boolean isEnabled() {
		// The disposed check comes first because SWT throws when getEnabled is called on a
		// disposed widget.
		return !panel.isDisposed() && panel.getEnabled();
	}

	public boolean isVisible() {
		return panel.getVisible();
	}

	public void validate() {
		panel.redraw();		
	}

	public void invalidate() {
		panel.redraw();		
	}

	public void repaint() {
		// All three only schedule an SWT redraw, which later runs paintControl.
		validate();
	}

	/** El panel intercepta los mouseMove y define si el mouse est encima de un lightweight    
	 * @see org.eclipse.swt.events.MouseMoveListener#mouseMove(org.eclipse.swt.events.MouseEvent)
	 */
	public void mouseMove(MouseEvent event){
		this.mouseX = event.x;
		this.mouseY = event.y;

		// Keeps the current tooltip while the cursor stays inside a still-visible current
		// component. With voidRectangle the region test fails first, so the null component is
		// never read.
		if (currentLightweightRegion.contains(mouseX, mouseY) && currentLightweightComponent.isVisible()) return;

		// Outside the tooltip region no search is done; inside it the frontmost visible
		// ITooltipable component at the point is taken.
		if (tooltipLightweightRegion.contains(mouseX, mouseY)){
			currentLightweightComponent = seekLightweightAtPos(mouseX, mouseY);
			if (currentLightweightComponent == null){
				currentLightweightRegion = voidRectangle;
				panel.setToolTipText(null);
				return;
			}
			currentLightweightRegion = currentLightweightComponent.getBounds();

			// The cast holds because seekLightweightAtPos returns only ITooltipable components.
			setTooltip(((ITooltipable)currentLightweightComponent).getTooltip());					
		}
		else if (currentLightweightComponent != null){
			currentLightweightComponent = null;
			currentLightweightRegion = voidRectangle;
			panel.setToolTipText(null);
		}
	}

	private void setTooltip(String text){
		panel.setToolTipText(text);
	}

	/** Busca entre los componentes lightweight si alguno es de tipo "ITooltipable" y
	 * est encima de las coordenadas x,y
	 * @param x coordenada X
	 * @param y coordenada Y
	 * @return el Lightweight con el tooltip asociado
	 */
	private SWTLightweightComponent seekLightweightAtPos(int x, int y){
		// Scans from index 0, so the frontmost match wins where components overlap.
		Enumeration list = lightweightComponents.elements();
		while (list.hasMoreElements()){	
			SWTLightweightComponent comp = (SWTLightweightComponent)list.nextElement();
			if (comp.isVisible() && comp instanceof ITooltipable){
				Rectangle bounds = comp.getBounds();
				if (bounds.contains(x, y)){
					return comp;
				}
			}
		}
		return null;
	}

	protected void setLightweightBounds(SWTLightweightComponent comp, Rectangle oldRect, Rectangle newRect){

		// The arguments are not read: the tooltip region is rebuilt from every listed component's
		// current bounds, and the union region gains those bounds as well.
		tooltipLightweightRegion.dispose();
		tooltipLightweightRegion = new Region();	
		Enumeration list = lightweightComponents.elements();
		while (list.hasMoreElements()){	
			SWTLightweightComponent auxComp = (SWTLightweightComponent)list.nextElement();
			unionLightweightRegion.add(auxComp.getBounds());
			// Null and empty tooltips are left out, so no lookup happens over such a component.
			if (auxComp.getTooltip() != null && !auxComp.getTooltip().equals("")){
				tooltipLightweightRegion.add(auxComp.getBounds());
			}
		}	
		performMoveMouse();
	}
	protected void setLightweightVisible(SWTLightweightComponent comp, boolean value){
		// Both parameters are ignored; any visibility change only replays the last mouse position.
		performMoveMouse();
	}

	private void performMoveMouse(){
		// A synthetic event built from the cached coordinates. Before any real move these are
		// -1,-1. The current component is found again, as it may have moved or gone.
		currentLightweightRegion = voidRectangle;
		Event event = new Event();
		event.widget = this.panel;
		event.x = mouseX;
		event.y = mouseY;
		mouseMove(new MouseEvent(event));
	}

	private SWTMouseListener getMouseListener(){
		if (mouseListener == null) mouseListener = new SWTMouseListener(panel, this);
		return mouseListener;
	}
	
	public void removeMouseListener(IMouseListener ml) {
		getMouseListener().removeListener(ml);
	}
	public void addMouseListener(IMouseListener ml) {
		getMouseListener().addListener(ml);		
	}

	public void mouseExited(IMouseEvent event) {
	}

	public void mouseEntered(IMouseEvent event) {
	}

	public void mouseReleased(IMouseEvent event) {
	}

	public void mousePressed(IMouseEvent event) {
	}

	public void mouseClicked(IMouseEvent event) {
	}

	
	private SWTKeyListener getKeyListener(){
		if (KeyListener == null) KeyListener = new SWTKeyListener(panel, this);
		return KeyListener;
	}
	
	public void removeKeyListener(IKeyListener ml) {
		getKeyListener().removeListener(ml);
	}
	public void addKeyListener(IKeyListener ml) {
		getKeyListener().addListener(ml);		
	}

	
	public void paintControl(PaintEvent e) {
		if (!isVisible()) return;
		// Paints from the last index down to 0, so the front component is drawn last and ends on
		// top; hidden components are skipped.
		for (int i = lightweightComponents.size()-1; i>= 0 ; i--){			
			SWTLightweightComponent comp = (SWTLightweightComponent)lightweightComponents.elementAt(i);
			if (comp.isVisible()) comp.paint(e.gc);
		}		
	}
	public void setWaitCursor() {		
		// Uses cursors held by SWTUIFactory, which this panel does not dispose.
		panel.setCursor(SWTUIFactory.WaitCursor);
	}
	public void setNormalCursor() {		
		panel.setCursor(SWTUIFactory.NormalCursor);
	}

	public void setBounds(int x, int y, int width, int height){
		panel.setBounds(x, y, width, height);
	}

	public void setSize(int width, int height){
		panel.setSize(width, height);

	}
	public void setLocation(int x, int y){
		panel.setLocation(x, y);
	}
	public void setVisible(boolean visible){
		panel.setVisible(visible);
	}
	public void setEnabled(boolean enabled){
		panel.setEnabled(enabled);
	}

	public void widgetDisposed(DisposeEvent e) {
		SWTUtil.disposeColor(background);
		SWTUtil.disposeColor(foreground);
		// Lightweight components and the colors, font and regions created here are not SWT
		// children, so the panel releases them itself on disposal.
		SWTUtil.disposeFont(font);
		tooltipLightweightRegion.dispose();
		unionLightweightRegion.dispose();

		// Each listed lightweight component is disposed in list order.
		Enumeration list = lightweightComponents.elements();
		while (list.hasMoreElements()) 
			((SWTLightweightComponent)list.nextElement()).dispose();
	}

	public void addFillParentListener(IComponent comp) {
		// Duplicates are ignored. Entries must implement IFillParent, since fireFillParentChanged
		// casts each one.
		if (fillParentListener == null) fillParentListener = new Vector();
		if (! fillParentListener.contains(comp)) 		
			fillParentListener.addElement(comp);
	}

	public void removeFillParentListener(IComponent comp) {
		if (fillParentListener != null) 
			fillParentListener.remove(comp);
	}

	public void fireFillParentChanged(IComponent comp) {
		// Does nothing when no listener was ever added.
		if (fillParentListener != null){			
			Enumeration list = fillParentListener.elements();
			while (list.hasMoreElements())
				((IFillParent)list.nextElement()).fillParentChanged(comp);			
		}
	}

	public SWTLightweightComponent getComponentAt(Point point) {
		// The union region rules out points outside every component before the list is scanned
		// front to back; unlike seekLightweightAtPos, visibility and tooltips are not checked.
		if (unionLightweightRegion.contains(point)){
			Enumeration elements = lightweightComponents.elements();
			while(elements.hasMoreElements()) {
				SWTLightweightComponent component = (SWTLightweightComponent)elements.nextElement();
				if (component.getBounds().contains(point))
					return component;
			}
		}
		return null;
	}

}
