package com.genexus;

/**
 * Action that returns a result and may throw, run by NativeFunctions.executeWithPermissions.
 */
public interface RunnableThrows
{
	Object run() throws Exception;
}
