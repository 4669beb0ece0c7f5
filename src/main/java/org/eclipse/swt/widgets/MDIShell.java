/*
 * Extends Shell as the frame window that hosts at most one MDIDesktop and passes the frame's own
 * messages through DefFrameProc once a desktop is set. setDesktop records the desktop and hooks
 * its Dispose event so the reference is cleared again. On WM_SIZE the desktop is placed between
 * the tool bar and a status bar strip of statusBarHeight pixels, and resizeListener is told
 * afterwards. callWindowProc and the onCallWindowProc flag work together so that a nested call for
 * the frame does not go back into DefFrameProc.
 */
package org.eclipse.swt.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.internal.win32.LRESULT;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.OSMDI;

public class MDIShell extends Shell
{

    private MDIDesktop   m_desktop;
    private Listener     m_disposeListener;
    private Composite    m_toolBar;

    public int           statusBarHeight = 0;

    private ControlListener resizeListener;

    boolean onCallWindowProc           = false;

    public MDIShell()
    {
        super();
    }

    public MDIShell(int style)
    {
        super(style);
    }

    public MDIShell(Display display)
    {
        super(display);
    }

    public MDIShell(Display display, int style)
    {
        super(display, style);
    }

    public MDIShell(Shell parent, int style)
    {
        super(parent, style);
    }

    public MDIShell(Shell parent)
    {
        super(parent);
    }
    
    public Composite getToolBar()
    {
        return m_toolBar;
    }
    
    public void setToolBar(Composite toolBar)
    {
        m_toolBar = toolBar;
    }

    public MDIDesktop getDesktop()
    {
        return m_desktop;
    }

    /**
     * Passing null clears the desktop. A second, different desktop throws while one is set. The
     * dispose listener lets the desktop clear itself here when it is disposed.
     */
    protected void setDesktop(MDIDesktop desktop)
    {
        if(null != desktop)
        {
            if(null != m_desktop && m_desktop != desktop)
            {
                throw new IllegalArgumentException(
                        "An MDIShell can only host a single MDIDesktop");
            }

            desktop.addListener(SWT.Dispose, getDisposeListener());
        }

        m_desktop = desktop;
    }

    /**
     * Only when the active child is maximized are all child shells disposed, from last to first,
     * before the frame itself.
     */
    public void dispose()
    {
        if(null != m_desktop)
        {
            InternalShell selectedShell = m_desktop.getSelectedShell();
            if(null != selectedShell && selectedShell.getMaximized())
            {
                InternalShell[] shells = m_desktop.getShells();
                for(int i = shells.length - 1; i >= 0; i--)
                {
                    shells[i].dispose();
                }
            }
        }
        super.dispose();
    }

    /**
     * Created on first use, so every call returns the same listener instance.
     */
    protected Listener getDisposeListener()
    {
        if(null == m_disposeListener)
        {
            m_disposeListener = new Listener()
            {
                public void handleEvent(Event e)
                {
                    setDesktop(null);
                }
            };
        }

        return m_disposeListener;
    }

    void setActiveControl(Control control)
    {
    }

    /**
     * Returning null leaves the message to callWindowProc, and so to DefFrameProc when a desktop
     * is set.
     */
    LRESULT WM_MOUSEACTIVATE(int wParam, int lParam)
    {
        return null;
    }

    /**
     * The superclass handler runs first, but its result is dropped and the frame procedure's
     * result is returned.
     */
    LRESULT WM_COMMAND(int wParam, int lParam)
    {
        super.WM_COMMAND(wParam, lParam);
        return OSMDI.getLRESULT(callWindowProc(handle, OS.WM_COMMAND, wParam, lParam));
    }

    LRESULT WM_MENUCHAR(int wParam, int lParam)
    {
        return OSMDI.getLRESULT(callWindowProc(handle, OS.WM_MENUCHAR, wParam, lParam));
    }

    public void setStatusBarHeight(int statusBarHeight)
    {
        this.statusBarHeight = statusBarHeight;
    }

    public void setResizeListener(ControlListener resizeListener)
    {
        this.resizeListener = resizeListener;
    }

    LRESULT WM_SETFOCUS(int wParam, int lParam)
    {
        return OSMDI
                .getLRESULT(callWindowProc(handle, OS.WM_SETFOCUS, wParam, lParam));
    }

    LRESULT WM_SIZE(int wParam, int lParam)
    {
        if (null != m_desktop && null != m_toolBar)
        {
            int toolBarHeight = m_toolBar.getBounds().height;
            // The new client height is in the high word of lParam. With height 600 and a 30-pixel
            // tool bar, lParam now carries 570, and the width in the low word is kept.
            lParam = lParam - (toolBarHeight << 16);

            // Redraw stays off while both the frame and the desktop are resized, so neither is
            // painted in between.
            setRedraw(false);
            LRESULT result = OSMDI.getLRESULT(callWindowProc(handle, OS.WM_SIZE,
                    wParam, lParam));

            // Place the MDI desktop below the tool bar and above the status bar.
            OS.SetWindowPos(m_desktop.handle, 0, 0, toolBarHeight, lParam & 0xFFFF, (lParam >>> 16) - statusBarHeight, OS.SWP_DRAWFRAME | OS.SWP_NOACTIVATE | OS.SWP_NOZORDER);

            setRedraw(true);
            if (null != resizeListener) {
                // The listener is given a null event, so it must not read its argument.
                resizeListener.controlResized(null);
            }

            return result;
        }

        return OSMDI.getLRESULT(callWindowProc(handle, OS.WM_SIZE, wParam, lParam));
    }

    int callWindowProc(int hwnd, int msg, int wParam, int lParam)
    {
        // While DefFrameProc is running, a nested call for the frame goes to the superclass
        // procedure instead of back into DefFrameProc. The flag is cleared at that point.
        if(onCallWindowProc && hwnd == handle)
        {
            onCallWindowProc = false;
            return super.callWindowProc(hwnd, msg, wParam, lParam);
        }
        
        // Messages of other windows (tool tips) go to their own procedure.
        if(null != m_desktop && hwnd == handle)
        {
            onCallWindowProc = true;
            // The desktop handle is passed so DefFrameProc can manage the MDI client, and its
            // result is returned unchanged.
            int result = OSMDI.DefFrameProc(handle, m_desktop.handle, msg, wParam, lParam);
            onCallWindowProc = false;
            return result;
        }

        return super.callWindowProc(hwnd, msg, wParam, lParam);
    }
}
