package com.genexus;

/**
 * An action that may throw; NativeFunctions.executeWithPermissions runs it and hands back its result.
 */
public interface RunnableThrows
{
	/**
	 * Any exception thrown here comes out of executeWithPermissions unchanged.
	 */
	Object run() throws Exception;
}
