// Stand-in for Microsoft WFC's com.ms.wfc.core.Delegate: a bound (sender, event) method of an object, found by name
// (private ones too); two delegates are equal when they name the same method of the same object.
package com.ms.wfc.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class Delegate
{
	final Object target;
	final String name;
	private Method method;

	protected Delegate(Object target, String name)
	{
		this.target = target;
		this.name = name;
		for (Class c = target.getClass(); c != null && method == null; c = c.getSuperclass())
			for (Method m : c.getDeclaredMethods())
				if (m.getName().equals(name) && m.getParameterCount() == 2)
					method = m;
		if (method == null)
			throw new IllegalArgumentException("no method " + name + " in " + target.getClass().getName());
		method.setAccessible(true);
	}

	public Object dynamicInvoke(Object[] args)
	{
		try
		{
			return method.invoke(target, args);
		}
		catch (InvocationTargetException e)
		{
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw new IllegalStateException(e.getCause());
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public boolean equals(Object o)
	{
		return o instanceof Delegate && ((Delegate) o).target == target && ((Delegate) o).name.equals(name);
	}

	public int hashCode()
	{
		return name.hashCode();
	}
}
