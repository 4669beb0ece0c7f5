// Stand-in for the Microsoft VM's com.ms.security.PermissionID: a named permission.
package com.ms.security;

public class PermissionID
{
	/**
	 * Only SYSTEM is defined here; the Microsoft VM's PermissionID names more permissions.
	 */
	public static final PermissionID SYSTEM = new PermissionID();

	private PermissionID()
	{
	}
}
