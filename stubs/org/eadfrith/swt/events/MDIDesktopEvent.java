/*
 * Stand-in for org.eadfrith.swt.events.MDIDesktopEvent of the eadfrith SWT MDI widgets (not on
 * Maven Central): names the child shell that an MDIDesktop added, removed, activated or
 * deactivated.
 */
package org.eadfrith.swt.events;

import java.util.EventObject;

import org.eclipse.swt.widgets.InternalShell;
import org.eclipse.swt.widgets.MDIDesktop;

public class MDIDesktopEvent extends EventObject
{
	private final InternalShell shell;

	public MDIDesktopEvent(MDIDesktop desktop, InternalShell shell)
	{
		super(desktop);
		this.shell = shell;
	}

	public InternalShell getShell()
	{
		return shell;
	}
}
