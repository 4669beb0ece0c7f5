// Stand-in for VisiBroker's ORB-side bind support, for the GlassFish ORB. Registered through the ORB property
// org.omg.PortableInterceptor.ORBInitializerClass.com.inprise.vbroker.PortableServerExt.BindSupportInitializer.
// It makes policy type 1447645953 (bind support) creatable with orb.create_policy, and stands in for VisiBroker's
// Smart Agent: an object activated on a POA created with BY_INSTANCE is reachable by name, as
// corbaloc:iiop:1.2@host:port/<POA name>/<object id>.
package com.inprise.vbroker.PortableServerExt;

import org.omg.CORBA.Any;
import org.omg.CORBA.LocalObject;
import org.omg.CORBA.Policy;
import org.omg.CORBA.PolicyError;
import org.omg.CORBA.UserException;
import org.omg.CORBA.BAD_POLICY_VALUE;
import org.omg.PortableInterceptor.ORBInitInfo;
import org.omg.PortableInterceptor.ORBInitializer;
import org.omg.PortableInterceptor.PolicyFactory;
import org.omg.PortableServer.POAHelper;

import com.sun.corba.ee.spi.legacy.interceptor.ORBInitInfoExt;
import com.sun.corba.ee.impl.oa.poa.BadServerIdHandler;
import com.sun.corba.ee.impl.oa.poa.POAImpl;
import com.sun.corba.ee.spi.ior.ObjectKey;
import com.sun.corba.ee.spi.protocol.ForwardException;

public class BindSupportInitializer extends LocalObject implements ORBInitializer
{
	public static final int BIND_SUPPORT_POLICY_TYPE = 1447645953;

	public void pre_init(ORBInitInfo info)
	{
		info.register_policy_factory(BIND_SUPPORT_POLICY_TYPE, new PolicyFactoryImpl());
	}

	public void post_init(ORBInitInfo info)
	{
		com.sun.corba.ee.spi.orb.ORB orb = ((ORBInitInfoExt) info).getORB();
		orb.setBadServerIdHandler(new Agency(orb));
	}

	static class BindSupportPolicy extends LocalObject implements Policy
	{
		final BindSupportPolicyValue value;

		BindSupportPolicy(BindSupportPolicyValue value)
		{
			this.value = value;
		}

		public int policy_type()
		{
			return BIND_SUPPORT_POLICY_TYPE;
		}

		public Policy copy()
		{
			return new BindSupportPolicy(value);
		}

		public void destroy()
		{
			// holds no resources
		}
	}

	static class PolicyFactoryImpl extends LocalObject implements PolicyFactory
	{
		public Policy create_policy(int type, Any value) throws PolicyError
		{
			try
			{
				return new BindSupportPolicy(BindSupportPolicyValueHelper.extract(value));
			}
			catch (RuntimeException e)
			{
				throw new PolicyError(BAD_POLICY_VALUE.value);
			}
		}
	}

	/**
	 * Takes the requests whose object key is a plain string, as corbaloc makes it: "<POA name>/<object id>" of a POA
	 * that binds by instance is forwarded to that object; any other key stays unknown to the ORB.
	 */
	static class Agency implements BadServerIdHandler
	{
		private final com.sun.corba.ee.spi.orb.ORB orb;

		Agency(com.sun.corba.ee.spi.orb.ORB orb)
		{
			this.orb = orb;
		}

		public void handle(ObjectKey key)
		{
			String name = new String(key.getId().getId());
			int slash = name.indexOf('/');
			if (slash < 0)
				return;
			try
			{
				POAImpl poa = (POAImpl) POAHelper.narrow(orb.resolve_initial_references("RootPOA")).find_POA(name.substring(0, slash), false);
				Policy policy = poa.getEffectivePolicy(BIND_SUPPORT_POLICY_TYPE);
				if (policy instanceof BindSupportPolicy && ((BindSupportPolicy) policy).value == BindSupportPolicyValue.BY_INSTANCE)
					throw new ForwardException(orb, poa.id_to_reference(name.substring(slash + 1).getBytes()));
			}
			catch (UserException e)
			{
				// no such POA or no active object of that id
			}
		}
	}
}
