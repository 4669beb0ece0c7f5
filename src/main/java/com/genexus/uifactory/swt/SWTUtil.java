/*
 * Caches SWT colors and fonts by value with reference counts, so that repeated requests share one
 * native object, and converts between packed 0xRRGGBB integers and RGB. It also forwards native
 * window operations to one platform instance chosen once at class load. getColor and getFont add a
 * reference; disposeColor and disposeFont release one. When DEBUG is set at shutdown, a cleanup
 * hook registered with Application prints the resources still held.
 */
package com.genexus.uifactory.swt;

import com.genexus.Application;
import com.genexus.ICleanedup;
import com.genexus.platform.NativeFunctions;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.swt.win.SWTUtilWin;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Widget;

public class SWTUtil
{
	private static SWTUtil instance;
	/**
	 * Boolean.getBoolean reads system properties, so tracing is on when -Ddebug=true or
	 * -DDEBUG=true is given.
	 */
	public final static boolean TraceLeakedObjects = Boolean.getBoolean("debug") || Boolean.getBoolean("DEBUG");
	/**
	 * Maps each cached Color to an Exception made at its first request, whose stack trace shows
	 * where it was allocated; it is null when tracing is off, so every use sits behind a
	 * TraceLeakedObjects check.
	 */
	private final static Hashtable LeakedObjectsTraceMapping = TraceLeakedObjects? new Hashtable() : null;
	public static boolean DEBUG = TraceLeakedObjects;
	protected static boolean isWindows = true;
	private static Hashtable colorsTable;
	private static Hashtable fontsTable;

	static 
	{
		try
		{
			// SWTUtilWin is used only when NativeFunctions reports Windows; any exception falls
			// back to the base class, whose hooks return 0 or do nothing.
			isWindows = NativeFunctions.isWindows();
			if (isWindows)
				instance = new SWTUtilWin();
			else
				instance = new SWTUtil();
		}
		catch(Exception e)
		{
			instance = new SWTUtil();
		}

		// The hook returns at once unless DEBUG is set, and DEBUG is public and non-final, so it
		// can still be changed at runtime.
		Application.addCleanup(new ICleanedup()
		{
			public void cleanup()
			{
				if (!DEBUG)
					return;
				SWTColors.disposeColors();
				System.err.println("**************************** Listing Resources ****************************");
				System.err.println("Fonts: ");
				Enumeration enumeration = fontsTable.keys();
				while(enumeration.hasMoreElements())
				{
					FontData key = (FontData)enumeration.nextElement();
					RefData value = (RefData)fontsTable.get(key);
					System.err.println("\tFont: " + key.getName() + " - size: " + key.getHeight() + " - style: " + key.getStyle() + " count: " +value.getCount());
				}
				System.err.println("Colors: ");
				enumeration = colorsTable.elements();
				while(enumeration.hasMoreElements())
				{
					RefData value = (RefData)enumeration.nextElement();
					System.err.println("\tColor: " + value.getValue() + " count: " +value.getCount());
					if (TraceLeakedObjects)
					{
						System.err.println("ObjectTrace: ");
						((Exception)LeakedObjectsTraceMapping.get(value.getValue())).printStackTrace(); 
						System.err.println("(----(----(----(----(----(----(----(----(----(----(----(----(----(----(----(---");
						System.err.println();
					}
				}
			}
		});

		// The tables are created after addCleanup, which is safe because the hook reads them only
		// when it runs, not when it is registered.
		colorsTable = new Hashtable();
		fontsTable = new Hashtable();
	}
	// CLASS METHODS
	public static boolean isWindows()
	{
		return isWindows;
	}

	/**
	 * Looks for a public GXWidgetVersion method on Widget; getMethod throws when the method is
	 * absent, and the empty catch then leaves the result false.
	 */
	public static boolean checkModifiedClasses()
	{
		boolean foundModifiedClass = false;
		try
		{
			Method gxWidgetVersion = Widget.class.getMethod("GXWidgetVersion");
			foundModifiedClass = (gxWidgetVersion != null);

		}
		catch(Throwable e)
		{
		}
		// Setting the ignoreSWT property to any value suppresses the warning, not only "true".
		if (!foundModifiedClass && System.getProperty("ignoreSWT") == null)
		{
			System.err.println("Warning: Using untested SWT.jar: " + SWT.getPlatform() + " - " + SWT.getVersion());
			System.err.println("Use SystemProperty 'ignoreSWT=true' to avoid this message");
		}
		return foundModifiedClass;
	}

	public static int getRGB(RGB rgb)
	{
		// Packs the components as 0xRRGGBB with no alpha; for example RGB(255,128,0) gives
		// 0xFF8000.
		return (rgb.red << 16) | (rgb.green << 8) | (rgb.blue);
	}

	public static int getRGB(Color c)
	{
		return getRGB(c.getRGB());
	}

	public static RGB getRGB(int hex)
	{
		// Reverses the packing: 0xFF8000 gives red 255, green 128 and blue 0, and the masks drop
		// any bits above the low 24.
		return new RGB(((hex >> 16) & 0xff), ((hex >> 8) & 0xff), (hex & 0xff));
	}

	public static Color getColor(int hex)
	{
		hex = (hex & 0xFFFFFF); //No tiene en cuenta el alfa.
		// Because the key is the 24-bit value, 0x12FF8000 and 0xFF8000 share one entry and one
		// Color.
		Integer key = new Integer(hex);
		RefData data = (RefData) colorsTable.get(key);
		Color item = null;
		if (data != null)
		{
			// A hit adds a reference, so every getColor needs a matching disposeColor.
			data.incCount();
			item = (Color) data.getValue();
		}
		else
		{
		    // A miss creates the Color on the factory display and caches it; the RefData
		    // constructor sets its starting count.
		    item = new Color(SWTUIFactory.getDisplay(), getRGB(hex));
		    colorsTable.put(key, new RefData(item));
		    if (TraceLeakedObjects)
		    {
		    	LeakedObjectsTraceMapping.put(item, new Exception("First requested: " + new java.util.Date().toString()));
		    }
		}
	    return item;
	}
	
	public static void disposeColor(org.eclipse.swt.graphics.Color color)
	{
		if (color == null)
			return;
		// The key is rebuilt from the color's RGB value, which matches the 24-bit key getColor
		// used.
		Integer key = new Integer(getRGB(color));
		RefData data = (RefData) colorsTable.get(key);
		if (data == null)
		{
			// An unknown black color (0) returns silently, while other unknown colors are reported
			// when DEBUG is set.
			if (getRGB(color) == 0)
				return;
			if (DEBUG)
				System.err.println(new Error("Trying to dispose an unknown color: " + color).toString());
			return;
		}

		data.decCount();
		// At zero the entry and its trace are removed, so the next getColor for that value creates
		// a fresh Color.
		if (data.countIsZero())
		{
		    colorsTable.remove(key);
		    if (TraceLeakedObjects)
		    {
		    	LeakedObjectsTraceMapping.remove(data.getValue());
		    }
		}
	}
	
	public static org.eclipse.swt.graphics.Font getFont(String name, int fontType, int size)
	{
		return getFont(name, fontType, size, false, false);
	}

	public static org.eclipse.swt.graphics.Font getFont(String name, int fontType, int size, boolean strikeOut, boolean underline)
	{
		// Only the AWT BOLD and ITALIC bits are mapped, onto SWT.BOLD and SWT.ITALIC; fontType 3
		// (BOLD|ITALIC) gives SWT.BOLD|SWT.ITALIC, and other bits are ignored.
		FontData fontData = new FontData(name, size, ((fontType&java.awt.Font.BOLD)>0?SWT.BOLD:0)|((fontType&java.awt.Font.ITALIC)>0?SWT.ITALIC:0));
		if (strikeOut || underline)
		{
			// fontData.data is the Win32 LOGFONT; where that field is absent, the access fails
			// with a LinkageError, which is caught, and the font is cached without these flags.
			try
			{
				if (strikeOut)
					fontData.data.lfStrikeOut = new Byte((byte)1);
				if (underline)
					fontData.data.lfUnderline = new Byte((byte)1);
			}
			catch(Exception | LinkageError e)
			{
				System.err.println("Unable to set underline or strikeout (probably on a non-Windows platform). " + e);
			}
		}
		Font item = null;
		// The lookup relies on FontData equality, so requests with the same name, size, style and
		// flags share one Font.
		RefData refData = (RefData)fontsTable.get(fontData);
		if (refData != null)
		{
			refData.incCount();
			item = (Font)refData.getValue();
		}
		else
		{
			item = new Font(SWTUIFactory.getDisplay(), fontData);
			refData = new RefData(item);
			fontsTable.put(fontData, refData);
		}
		return item;
	}
	
	public static void disposeFont(org.eclipse.swt.graphics.Font font)
	{
		if (font == null)
			return;
		// Only the first FontData of the font is used to rebuild the key.
		FontData fontData = font.getFontData()[0];
		// The key is rebuilt from name, height and style, with the strikeout and underline getFont
		// put in the key the font was cached under.
		FontData key =  new FontData(fontData.getName(), fontData.getHeight(), fontData.getStyle());
		try
		{
			key.data.lfStrikeOut = fontData.data.lfStrikeOut;
			key.data.lfUnderline = fontData.data.lfUnderline;
		}
		catch(LinkageError e)
		{
			// No Win32 LOGFONT (GTK): getFont could not set them either.
		}
		RefData data = (RefData)fontsTable.get(key);
		// An unknown font is reported only under DEBUG and is not disposed.
		if (data == null)
		{
			if (DEBUG)
				System.err.println(new Error("Trying to dispose an unknown font:" + key.toString()).toString());
			return;
		}

		data.decCount();
		// Unlike colors, the last release disposes the native font along with the table entry.
		if (data.countIsZero())
		{
			fontsTable.remove(key);
			((Font)data.getValue()).dispose();
		}
	}
	
	public static void disposeFont(IFont font)
	{
		if (font == null)
			return;
		// The peer must be an SWT Font, or the cast throws ClassCastException.
		disposeFont((Font)font.getUIPeer());
	}
	
	public static int getStringWidth(GC gc, String text)
	{
		return gc.stringExtent(text).x;
	}
	/**
	 * Captures the current stack by throwing and catching an Error and renders it to text. The
	 * first two lines, the Error itself and this method's own frame, are skipped before up to nl
	 * lines are printed. When nl is zero or less, only the header is printed, and any failure is
	 * ignored.
	 */
	public static void printStackTrace(String title, int nl)
	{
		try
		{
			throw new Error(title);
		}
		catch(Throwable e)
		{
			try
			{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				e.printStackTrace(new PrintStream(baos, true));
				baos.close();
				BufferedReader br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(baos.toByteArray())));
				br.readLine();
				br.readLine();
				System.err.println("*** Showing " + nl + " lines of trace [" + title + "]");
				for(int i = 0; i < nl; i++)
				{
					String tr = br.readLine();
					if (tr == null ) break;
					System.err.println(tr);
				}
				br.close();
			}
			catch(Throwable ignored){}
		}
	}


	//----------------------------
	public SWTUtil getInstance()
	{
		// Although this is an instance method, it returns the shared platform instance chosen at
		// class load.
		return instance;
	}

	/**
	 * These static methods delegate to the chosen instance, so on non-Windows systems handles are
	 * 0 and the window operations do nothing.
	 */
	public static int getHandle(Control control)
	{
		return instance.getNativeHandle(control);
	}
	
	public static void setDesktopWindowActive()
	{
		instance.nativeSetDesktopWindowActive();
	}
	
	public static void setMDIParent(Control control, int mdiParentHwnd)
	{
		instance.setMDIParentHandle(control, mdiParentHwnd);
		
	}
	
	public static void setFrameVisibleFirstTime(SWTFrame frame)
	{
		instance.nativeSetFrameVisibleFirstTime(frame);
	}
	
	public static void processPaintMessages()
	{
		instance.nativeProcessPaintMessages();
	}
	//--------------------------------------------------------------------------------
	// PLATFORM-SPECIFIC HOOKS (overridden per platform)
	public int getNativeHandle(Control control)
	{
		return 0;
	}
	public void setMDIParentHandle(Control control, int mdiParentHwnd)
	{
	}

	public void nativeSetDesktopWindowActive()
	{
	}
	
	public void nativeSetFrameVisibleFirstTime(SWTFrame frame)
	{
	}

	public void nativeProcessPaintMessages()
	{
	}

}
