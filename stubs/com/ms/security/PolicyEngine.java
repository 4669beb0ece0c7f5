// Stand-in for the Microsoft VM's com.ms.security.PolicyEngine. Off that VM all code runs fully trusted, so every
// named permission is granted; asserting none is an error.
package com.ms.security;

public class PolicyEngine
{
	public static void assertPermission(PermissionID id)
	{
		if (id == null)
			throw new SecurityException("no permission named");
	}
}
