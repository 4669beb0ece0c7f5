/*
 * Stand-in for org.eadfrith.swt.events.SafeEventListenerList of the eadfrith SWT MDI widgets (not
 * on Maven Central): a listener list that may change while it is being fired. A subclass fires by
 * pointing m_firingListeners at m_listeners for the length of the loop; adding or removing a
 * listener meanwhile works on a fresh copy, so the loop keeps walking the list it started with.
 */
package org.eadfrith.swt.events;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

public class SafeEventListenerList
{
	protected List m_listeners = new ArrayList();
	protected List m_firingListeners;
	private final Class m_listenerClass;

	public SafeEventListenerList(Class listenerClass)
	{
		m_listenerClass = listenerClass;
	}

	public void addListener(EventListener listener)
	{
		if (!m_listenerClass.isInstance(listener))
			throw new IllegalArgumentException("Listener is not a " + m_listenerClass.getName());
		copyWhileFiring();
		m_listeners.add(listener);
	}

	public void removeListener(EventListener listener)
	{
		copyWhileFiring();
		m_listeners.remove(listener);
	}

	private void copyWhileFiring()
	{
		if (m_firingListeners != null && m_firingListeners == m_listeners)
			m_listeners = new ArrayList(m_listeners);
	}
}
