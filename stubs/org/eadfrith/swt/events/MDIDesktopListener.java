/*
 * Stand-in for org.eadfrith.swt.events.MDIDesktopListener of the eadfrith SWT MDI widgets (not on
 * Maven Central): callbacks of an MDIDesktop about its child shells.
 */
package org.eadfrith.swt.events;

import java.util.EventListener;

public interface MDIDesktopListener extends EventListener
{
	void shellAdded(MDIDesktopEvent event);

	void shellRemoved(MDIDesktopEvent event);

	void shellActivated(MDIDesktopEvent event);

	void shellDeactivated(MDIDesktopEvent event);
}
