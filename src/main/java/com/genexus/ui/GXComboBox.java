/*
 * Wraps a platform choice widget as a keyed combo box: each entry pairs a key object with a
 * display description, kept in a row list whose indexes match the widget's item indexes. Typed
 * addItem, setValue and get*Value overloads convert primitives to boxed keys, look entries up by
 * key, and read the key of the current or a numbered entry. Changes to the item list are repeated
 * on every registered brother combo box and announced through an observable. The selection seen
 * when focus was last lost is cached, so reads still work when the widget reports no selection,
 * and reload asks the owning workpanel to refill the list.
 */
package com.genexus.ui;

import com.genexus.Application;
import com.genexus.DecimalUtil;
import com.genexus.GXObservable;
import com.genexus.GXutil;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IChoice;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFocusEvent;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IItemCollection;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.UIFactory;
import com.genexus.util.FastVector;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Enumeration;
import java.util.Observable;

public class GXComboBox implements GXComponent, IGUIObjectDescription
{
	/**
	 * Underlying widget; its item positions must stay in step with the rows in vec.
	 */
	protected IItemCollection		choice		;
	
	private GXObservable observable = new GXObservable();
	
	/**
	 * Rows of Object[2]: slot 0 is the key, slot 1 the description; row i backs widget item i.
	 */
	private FastVector 	vec			; 
	/**
	 * Selection index captured when focus is lost, or -1 when none is known; key and description
	 * reads fall back to it.
	 */
	protected int		currentIdx	; 

	/**
	 * Owning workpanel and control index used by reload to refill the list; when the workpanel is
	 * null, reload does nothing.
	 */
	private GXWorkpanel	wkp			;
	private	int			ctrlIdx		;
	/**
	 * Panel handed to the new combo box built by copy; only the panel constructors set it.
	 */
	private GXPanel 	panel		;
	
	private byte		sorted		= 0;
	private int			style		;
	
	/**
	 * Combo boxes that mirror every add, remove, reload and description change made here; each one
	 * is cast to GXComboBox when a change is passed on.
	 */
	private FastVector	brothers = new FastVector(1); 
	private String gxCursor;

	private String helpId;

	public GXComboBox(GXPanel panel)
	{
		this(UIFactory.getChoice(panel), null, 0);
		this.panel = panel;
	}
	
	public GXComboBox(GXPanel panel, boolean visible)
	{
		this(UIFactory.getChoice(panel), null, 0);
		this.panel = panel;
		choice.setVisible(visible);
	}

	public GXComboBox()
	{
		this(UIFactory.getChoice(null), null, 0);
	}
	
	public GXComboBox(GXPanel p, GXWorkpanel w, int i)
	{
		this(UIFactory.getChoice(p), w, i);
	}

	public GXComboBox(GXWorkpanel w, int i) 
	{
		this(UIFactory.getChoice(new GXPanel(w.getIPanel())), w, i);
	}

	public GXComboBox(IItemCollection comboBox) 
	{
		this(comboBox, null, 0);
	}

	/**
	 * Every constructor ends here; registering the focus listener is what keeps currentIdx
	 * updated, and -1 marks that no selection has been seen yet.
	 */
	public GXComboBox(IItemCollection comboBox, GXWorkpanel w, int i)
	{	
		choice = comboBox;		
	
		vec = new FastVector();
		addFocusListener(new ComboFocusListener());
		currentIdx = -1;
		wkp 	= w;
		ctrlIdx	= i;
	}

	public void onFocusLost()
	{
	}

	class ComboFocusListener implements IFocusListener
	{
		
		public void focusGained(IFocusEvent e)
		{
		}
		
		public void focusLost(IFocusEvent e)
		{
			// Caches the widget's selection so currentKey and currentDescription can still answer
			// once the widget reports -1.
			currentIdx = choice.getSelectedIndex();
		}
	}

	/**
	 * Any nonzero value turns widget sorting on; the raw value is kept so the getter returns
	 * exactly what was set.
	 */
	public void setIncrementalSearch(int b)
	{
		choice.setSorted(b != 0);
		sorted = (byte) b;
	}

	public int getIncrementalSearch()
	{
		return sorted;
	}
	
	public void setGXStyle(int s)
	{
		((IChoice)choice).setGXStyle(s);
		style = s;
	}
	
	public int getGXStyle()
	{
		return style;
	}
	
	public Observable getObservable()
	{
		return observable;
	}

	/**
	 * Builds a combo box on the same panel with the same rows, font, colours and enabled state;
	 * brothers, style, sorting and workpanel are not carried over.
	 */
	public Object copy()
	{
		GXComboBox cb = new GXComboBox(panel);

		for (int i = 0; i < vec.size(); i++)
		{
			cb.addItem(((Object[])vec.elementAt(i))[0], ((Object[])vec.elementAt(i))[1]);
		}

		cb.getIComponent().setIFont(getIComponent().getIFont());
		cb.getIComponent().setIBackground(getIComponent().getIBackground());
		cb.getIComponent().setIForeground(getIComponent().getIForeground());
		cb.getIComponent().setEnabled(getIComponent().isEnabled());
		
		return cb;
	}
	
	public void setBrother(GXComponent brother)
	{
		brothers.addElement(brother);
	}
	
	/**
	 * Linear scan comparing each key with equals, so a Long key does not match an Integer of the
	 * same value.
	 */
	public boolean containsKey(Object key)
	{
		for (int i = 0; i < vec.size(); i++)
		{
			if (getKey(i).equals(key))
			{
				return true;
			}
		}
		return false;
	}
	
	public void addFocusListener(IFocusListener aListener)
	{
		choice.addFocusListener(aListener);
	}
	
	public void addMouseListener(IMouseListener aListener)
	{
		choice.addMouseListener(aListener);
	}
	
	public IComponent getIComponent()
	{
		return choice;	
	}

	public String getGXCursor()
	{
		return gxCursor;
	}

	public void setGXCursor(String aCursor)
	{
		gxCursor = aCursor;
	}

	public String getText()
	{
		String aText = (String)currentDescription();
		return (aText==null)? "": aText;
	}
	
	/**
	 * With style 0 the stored description of the current entry is returned; any other style
	 * returns the widget's own text instead.
	 */
	public String getDescription()
	{
		if (style == 0)
		{
			return getText();
		}
		else
		{
			return (((IChoice)choice).getText());
		}
	}
	
	/**
	 * idx is 1-based: idx 1 reads row 0, and 0 or anything past the item count gives "".
	 */
	public String getItemText(int idx)
	{
		if (idx > 0 && idx <= vec.size()) 
		{
			return (String)(((Object[])vec.elementAt(idx-1))[1]);
		}
		
		return "";
	}
	
	public short getItemCount()
	{
		return (short) vec.size();
	}
	
	/**
	 * Acts only when a selection has been cached and the widget still has one; the row and the
	 * widget item are rewritten, the entry is selected again, and then each brother selects the
	 * same index and applies the same text before observers are notified.
	 */
	public void setDescription(String descText)
	{
		if (currentIdx != -1 && choice.getSelectedIndex() != -1)
		{
			int index = choice.getSelectedIndex();
			
			((Object[])vec.elementAt(index))[1] = descText;
			choice.changeItemAt(index, descText);
			choice.select(index);
	
			for (Enumeration e = brothers.elements(); e.hasMoreElements();)
			{
				GXComboBox b = (GXComboBox)e.nextElement();
				((IItemCollection)b.getIComponent()).select(index);
				b.setDescription(descText);
			}
			
			observable.forceNotify();
		}
	}
	
	public void setFocus()
	{
	}
	
	public void refresh()
	{
		reload();
	}

	/**
	 * listIndex is 1-based and 0 means append: listIndex 1 inserts at row 0 and widget item 0, so
	 * the new entry becomes the first one.
	 */
	public void addItem(Object key, Object description, int listIndex)
	{
		if (listIndex == 0)
		{
			addItem(key, description);
			return;
		}

		Object vecRow[] = new Object[2];

		// Dates are turned into text with the client locale before storing, so the row, the widget
		// and brothers all receive the same string.
		if (description instanceof Date)
		{
			description = Application.getClientLocalUtil().dtoc((Date)description);
		}

		vecRow[0] = key;
		vecRow[1] = description;

		vec.insertElementAt(vecRow, listIndex-1);
		choice.insertItemAt(listIndex-1, description.toString());
		// The first entry to go into an empty list is selected and announced, so a newly filled
		// combo box always has a selection.
		if (vec.size() == 1)
		{
			choice.select(vec.size()-1);
			observable.forceNotify();
		}

		for (Enumeration e = brothers.elements(); e.hasMoreElements();)
		{
			GXComboBox b = (GXComboBox)e.nextElement();
			b.addItem(key, description, listIndex);
		}
	}

	/**
	 * Appends at the end; the same selection and mirroring rules apply as for the indexed insert.
	 */
	public void addItem(Object key, Object description)
	{
		Object vecRow[] = new Object[2];

		if (description instanceof Date)
		{
			description = Application.getClientLocalUtil().dtoc((Date)description);
		}

		vecRow[0] = key;
		vecRow[1] = description;

		vec.addElement(vecRow);
		choice.addItem(description.toString());
		if (vec.size() == 1)
		{
			choice.select(vec.size()-1);
			observable.forceNotify();
		}
		
		for (Enumeration e = brothers.elements(); e.hasMoreElements();)
		{
			GXComboBox b = (GXComboBox)e.nextElement();
			b.addItem(key, description);
		}
	}
	
	/**
	 * Numeric descriptions are stored as their decimal text, e.g. 2.5 becomes "2.5".
	 */
	public void addItem(long key, long description, int listIndex)
	{
		addItem(new Long(key), Long.toString(description), listIndex);
	}
	
	public void addItem(long key, double description, int listIndex)
	{
		addItem(new Long(key), Double.toString(description), listIndex);
	}

	public void addItem(byte key, String description, int listIndex)
	{
		addItem(new Byte(key), description, listIndex);
	}
	
	public void addItem(short key, String description, int listIndex)
	{
		addItem(new Short(key), description, listIndex);
	}
	
	public void addItem(int key, String description, int listIndex)
	{
		addItem(new Integer(key), description, listIndex);
	}
	
	public void addItem(long key, String description, int listIndex)
	{
		addItem(new Long(key), description, listIndex);
	}
	
	public void addItem(byte key, String description)
	{
		addItem(new Byte(key), description);
	}
	
	public void addItem(short key, String description)
	{
		addItem(new Short(key), description);
	}
	
	public void addItem(int key, String description)
	{
		addItem(new Integer(key), description);
	}
	
	public void addItem(long key, String description)
	{
		addItem(new Long(key), description);
	}
	
	public void addItem(long key, long description)
	{
		addItem(new Long(key), Long.toString(description));
	}
	
	public void addItem(long key, double description)
	{
		addItem(new Long(key), Double.toString(description));
	}
	
	public void addItem(double key, String description, int listIndex)
	{
		addItem(new Double(key), description, listIndex);
	}
	
	public void addItem(double key, long description, int listIndex)
	{
		addItem(new Double(key), Long.toString(description), listIndex);
	}
	
	public void addItem(double key, double description, int listIndex)
	{
		addItem(new Double(key), Double.toString(description), listIndex);
	}
	
	public void addItem(double key, String description)
	{
		addItem(new Double(key), description);
	}
	
	public void addItem(double key, long description)
	{
		addItem(new Double(key), Long.toString(description));
	}
	
	public void addItem(double key, double description)
	{
		addItem(new Double(key), Double.toString(description));
	}

	// Inserts an empty first entry unless an empty key or description is already present
	public void setTransactionMode(Class c)
	{
		Object emptyKey;
		Object vecRow[];
		int addEmpty = 1;

		for (int j = 0; j < vec.size(); j++)
		{
			vecRow = (Object[])vec.elementAt(j);
	    	if (
	    		(c.equals(Byte.class) 
	    		&& ((Byte)vecRow[0]).byteValue() == 0)
	    		||
	    		(c.equals(Short.class)  
	    		&& ((Short)vecRow[0]).shortValue() == 0)
	    		||
	    		(c.equals(Long.class)
	    		&& ((Long)vecRow[0]).longValue() == 0)
	    		||
	    		(c.equals(Integer.class)
	    		&&  ((Integer)vecRow[0]).intValue() == 0)
	    		||
	    		(c.equals(Float.class)
	    		&& ((Float)vecRow[0]).floatValue() == 0)
	    		|| 
	    		(c.equals(Double.class)
	    		&& ((Double)vecRow[0]).doubleValue() == 0)
	    		||
	    		(c.equals(String.class)
	    		&& ((String)vecRow[0]).trim().equals(""))
	    		||  
	    		(c.equals(Date.class)
	    		&&  ((Date)vecRow[0]).equals(GXutil.nullDate()))
	    			)
	    	{
	    			addEmpty = 0;
	    			break;
	    	}
	    	else if (vecRow[1].equals(""))
	    	{
	    			addEmpty = 0;
	    			break;
	    	}
		}
    
		if (addEmpty != 0)
		{
			emptyKey = null;
			if (c.equals(Long.class))
			{
				emptyKey = new Long(0L);
			}
			else if (c.equals(Short.class))
			{
				emptyKey = new Short((short)0);
			}
			else if (c.equals(Byte.class))
			{
				emptyKey = new Byte((byte)0);
			}
			else if (c.equals(Integer.class))
			{
				emptyKey = new Integer(0);
			}
			else if (c.equals(Double.class))
			{
				emptyKey = new Double(0);
			}
			else if (c.equals(Float.class))
			{
				emptyKey = new Float(0);
			}
			else if (c.equals(BigDecimal.class))
			{
				emptyKey = DecimalUtil.ZERO;
			}
			else if (c.equals(String.class))
			{
				emptyKey = "";
			}
			else if (c.equals(Date.class))
			{
				emptyKey = GXutil.nullDate(); 
			}
      

			// Position 1 places the empty entry first, which is the entry setValue selects for a
			// zero or empty key that is not found.
			addItem(emptyKey, "", 1);
    	}
	}
	
	/**
	 * Clears this box and its brothers, asks the workpanel to refill the list for ctrlIdx, then
	 * has each brother reload itself before observers hear of the change.
	 */
	public void reload()
	{
		if (wkp == null) return;

		removeAllItems();
		wkp.reloadDynamicLists(ctrlIdx);
		
		for (Enumeration e = brothers.elements(); e.hasMoreElements();)
		{
			GXComboBox b = (GXComboBox)e.nextElement();
			b.reload();
		}

		observable.forceNotify();
	}
	
	/**
	 * 0-based, unlike the public itemNo getters; an out-of-range index yields null, which the
	 * getters turn into a default value.
	 */
	private Object getKey(int idx) 
	{
		if (idx >= 0 && idx < vec.size())
		{
			return ((Object[])vec.elementAt(idx))[0];
		}
		return null;
	}
	
	/**
	 * 0-based with no range check, unlike getItemText.
	 */
	public Object getObjectDescription(int idx)
	{
		return ((Object[])vec.elementAt(idx))[1];
	}
	
	/**
	 * Prefers the widget's live selection and falls back to currentIdx. If querying the widget
	 * throws, the cached index alone decides, e.g. currentIdx 2 with four rows returns the key of
	 * row 2.
	 */
	private Object currentKey()
	{
		try
		{
			if ((currentIdx == -1 || currentIdx >= vec.size()) && choice.getSelectedIndex() == -1) 
			{
				return null;
			}
			int aux = choice.getSelectedIndex() == -1?currentIdx:choice.getSelectedIndex();
			return getKey(aux);
		}
		catch (Exception e)
		{
			if (currentIdx == -1 || (currentIdx >= vec.size()))
			{
				return null;
			}else
			{
				return getKey(currentIdx);
			}
		}
		
	}
	
	/**
	 * Same choice of index as currentKey but without the exception fallback; null when neither
	 * index is usable.
	 */
	private Object currentDescription()
	{
		if ((currentIdx == -1 || currentIdx >= vec.size()) && choice.getSelectedIndex() == -1)
		{
			return null;
		}
		
		return getObjectDescription(choice.getSelectedIndex() == -1?currentIdx:choice.getSelectedIndex());
	}
	
	/**
	 * itemNo is 1-based: 1 reads row 0, and a missing row gives 0.
	 */
	public byte getByteValue(int itemNo)
	{
		Object aux;
		itemNo -= 1;
		
		aux = getKey(itemNo);

		return aux != null? ((Number)aux).byteValue():0;
	}

	public byte getByteValue()
	{
		Object aux;
		return (aux = currentKey()) != null? ((Number)currentKey()).byteValue():0;
	}
	
	public short getShortValue(int itemNo)
	{
		Object aux;
		itemNo -= 1;
		
		aux = getKey(itemNo);

		return aux != null? ((Number)aux).shortValue():0;
	}

	public short getShortValue()
	{
		Object aux;
		return (aux = currentKey()) != null? ((Number)currentKey()).shortValue():0;
	}

	public int getIntValue(int itemNo)
	{
		Object aux;
		itemNo -= 1;
		
		aux = getKey(itemNo);

		return aux != null? ((Number)aux).intValue():0;
	}

	public int getIntValue()
	{
		Object aux;
		return (aux = currentKey()) != null? ((Number)currentKey()).intValue():0;
	}

	public long getLongValue(int itemNo)
	{
		Object aux;
		itemNo -= 1;
		
		aux = getKey(itemNo);

		return aux != null? ((Number)aux).longValue():0;
	}

	public long getLongValue()
	{
		Object aux;
		return (aux = currentKey()) != null? ((Number)currentKey()).longValue():0;
	}

	public float getFloatValue(int itemNo)
	{
		Object aux;
		itemNo -= 1;
		
		aux = getKey(itemNo);

		return aux != null? ((Number)aux).floatValue():0;
	}

	public float getFloatValue()
	{
		Object aux;
		return (aux = currentKey()) != null? ((Number)currentKey()).floatValue():0;
	}

	public double getDoubleValue(int itemNo)
	{
		Object aux;
		itemNo -= 1;
		
		aux = getKey(itemNo);

		return aux != null? ((Number)aux).doubleValue():0;
	}
	public BigDecimal getDecimalValue(int itemNo)
	{
		Object aux;
		itemNo -= 1;
		
		aux = getKey(itemNo);

		// The key is cast straight to BigDecimal, so this suits only lists whose keys were stored
		// as BigDecimal.
		return aux != null? (BigDecimal)aux:DecimalUtil.ZERO;
	}
	public BigDecimal getDecimalValue()
	{
		Object aux;
		return (aux = currentKey()) != null? (BigDecimal)aux:DecimalUtil.ZERO;
	}

	public double getDoubleValue()
	{
		Object aux;
		return (aux = currentKey()) != null? ((Number)currentKey()).doubleValue():0;
	}

	public Date getDateValue(int itemNo)
	{
		Object aux;
		itemNo -= 1;
		
		aux = getKey(itemNo);

		return aux != null? (Date)aux:GXutil.nullDate();
	}

	public Date getDateValue()
	{
		Object aux;
		return (aux = currentKey()) != null? (Date)currentKey():GXutil.nullDate();
	}

	public String getStringValue(int itemNo)
	{
		Object aux;
		itemNo -= 1;
		
		aux = getKey(itemNo);

		return aux != null? (String)aux:"";
	}

	public String getStringValue()
	{
		Object aux;
		return (aux = currentKey()) != null? (String)currentKey():"";
	}

	/**
	 * Keys are compared numerically, so Integer 5 matches 5L. When nothing matches and the key is
	 * 0, the first entry is selected; any other unmatched key leaves the selection as it was.
	 */
	public void setValue(long key)
	{	
		boolean found = false;
		
		for (int i = 0; i < vec.size(); i++)
		{
			if ((((Number)getKey(i)).longValue() == key) )
			{
				found = true;
				choice.select(i);
				break;
			}
		}

		if (!found && (vec.size() > 0))
		{
			if (key == 0)
			{
				choice.select(0);
			}
		}
	}

	public void setValue(double key)
	{
		boolean found = false;
		
		for (int i = 0; i < vec.size(); i++)
		{
			if ((((Number)getKey(i)).doubleValue() == key) )
			{
				found = true;
				choice.select(i);
				break;
			}
		}

		if (!found && (vec.size() > 0))
		{
			if (key == 0)
			{
				choice.select(0);
			}
		}
	}
	
	/**
	 * Matches with equals; only an unmatched BigDecimal whose double value is 0 falls back to the
	 * first entry, while an unmatched Date leaves the selection unchanged.
	 */
	private void setValueObject(Object key)
	{	
		boolean found = false;
		
		for (int i = 0; i < vec.size(); i++)
		{
			if (getKey(i).equals(key))
			{
				found = true;
				choice.select(i);
				break;
			}
		}

		if (!found && (vec.size() > 0))
		{
			if (key instanceof BigDecimal)
			{
				if (0== ((BigDecimal)key).doubleValue())
				{
					choice.select(0);
				}		
			}
		}
	}

	public void setValue(Date key)
	{
		setValueObject(key);
	}
	
	public void setValue(BigDecimal key)
	{
		setValueObject(key);
	}

	/**
	 * Both sides are trimmed, so "AB " matches a stored "AB"; an unmatched "" selects the first
	 * entry.
	 */
	public void setValue(String key)
	{
		boolean found = false;
		
		for (int i = 0; i < vec.size(); i++)
		{
			if ((((String)getKey(i)).trim().equals(key.trim())) )
			{
				found = true;
				choice.select(i);
				break;
			}
		}

		if (!found && (vec.size() > 0))
		{
			if ("".equalsIgnoreCase(key))
			{
				choice.select(0);
			}
		}
	}

	/**
	 * Removes only the first matching row, taking the widget item and the row out at the same
	 * index so the two stay aligned. Brothers are asked to remove the key even when no row here
	 * matched.
	 */
	public void removeItem(long key)
	{
		for (int i = 0; i < vec.size(); i++)
		{
			if ((((Number)getKey(i)).longValue() == key))
			{
				choice.removeItem(i);
				vec.removeElementAt(i);

				break;
			}
		}

		for (Enumeration e = brothers.elements(); e.hasMoreElements();)
		{
			GXComboBox b = (GXComboBox)e.nextElement();
			b.removeItem(key);
		}

		observable.forceNotify();
	}
	
	public void removeItem(double key)
	{
		for(int i = 0; i < vec.size(); i++)
		{
			if ((((Number)getKey(i)).doubleValue() == key))
			{
				choice.removeItem(i);
				vec.removeElementAt(i);

				break;
			}
		}

		for (Enumeration e = brothers.elements(); e.hasMoreElements();)
		{
			GXComboBox b = (GXComboBox)e.nextElement();
			b.removeItem(key);
		}
		observable.forceNotify();
	}
	
	/**
	 * Matches with Date.equals, i.e. the exact same instant.
	 */
	public void removeItem(Date key)
	{
		for(int i = 0; i < vec.size(); i++)
		{
			if (((Date)getKey(i)).equals(key))
			{
				choice.removeItem(i);
				vec.removeElementAt(i);

				break;
			}
		}

		for (Enumeration e = brothers.elements(); e.hasMoreElements();)
		{
			GXComboBox b = (GXComboBox)e.nextElement();
			b.removeItem(key);
		}
		observable.forceNotify();
	}

	/**
	 * Exact match without trimming, unlike setValue(String).
	 */
	public void removeItem(String key)
	{
		for(int i = 0; i < vec.size(); i++)
		{
			if (((String)getKey(i)).equals(key))
			{
				choice.removeItem(i);
				vec.removeElementAt(i);

				break;
			}
		}

		for (Enumeration e = brothers.elements(); e.hasMoreElements();)
		{                                       
			GXComboBox b = (GXComboBox)e.nextElement();
			b.removeItem(key);
		}
		observable.forceNotify();
   	}

	/**
	 * Selects the first entry and caches it without removing anything; an empty list is left as it
	 * is.
	 */
	public void Clear()
	{
		if (vec.size() > 0)
		{
			currentIdx = 0;
			choice.select(0);
		}
	}

	/**
	 * currentIdx is reset even when the list was already empty, and brothers are cleared and
	 * observers notified in every case.
	 */
	public void removeAllItems()
	{
		if (vec.size() > 0)
		{
			choice.removeAll();
			vec = new FastVector();
		}
		currentIdx = -1;
		
		for (Enumeration e = brothers.elements(); e.hasMoreElements();)
		{
			GXComboBox b = (GXComboBox)e.nextElement();
			b.removeAllItems();
		}
		observable.forceNotify();
	}

	/**
	 * Always throws InternalError; action listeners cannot be registered on this combo box.
	 */
	public void addActionListener(IActionListener listener)
	{
		throw new InternalError();
	}

	public String getCaption()
	{
		return "";
	}

	public void setCaption(String s)
	{
	}
	
	public boolean isValid()
	{
		return true;
	}
	
	/**
	 * Target c is emptied first and then receives these rows in order; since it goes through
	 * c.addItem, c's own brothers get them too.
	 */
	public void copyElements(GXComboBox c)
	{
		c.removeAllItems();

		for (int i = 0; i < vec.size(); i++)
		{
			c.addItem(((Object[])vec.elementAt(i))[0], ((Object[])vec.elementAt(i))[1]);
		}
	}
	
	/**
	 * Column index 0 selects the key slot of each row; getDescriptions passes 1 for the
	 * description slot.
	 */
	public Enumeration getKeys()
	{
		return new GXComboBoxEnumerator(vec,0);
	}
	
	public Enumeration getDescriptions()
	{
		return new GXComboBoxEnumerator(vec,1);
	}

	public void setHelpId(String helpID)
	{
		this.helpId = helpID;
	}

	public String getHelpId()
	{
		return helpId;
	}	
}
