// Stand-in for VisiBroker's ORB-side bind support, for the GlassFish ORB. Registered through the ORB property
// org.omg.PortableInterceptor.ORBInitializerClass.com.inprise.vbroker.PortableServerExt.BindSupportInitializer.
// It makes policy type 1447645953 (bind support) creatable with orb.create_policy, and stands in for VisiBroker's
// Smart Agent: an object activated on a POA created with BY_INSTANCE is reachable by name, as
// corbaloc:iiop:1.2@host:port/<POA name>/<object id>.
package com.inprise.vbroker.PortableServerExt;

import java.util.Hashtable;

import org.omg.CORBA.Any;
import org.omg.CORBA.LocalObject;
import org.omg.CORBA.Policy;
import org.omg.CORBA.PolicyError;
import org.omg.CORBA.BAD_POLICY_VALUE;
import org.omg.PortableInterceptor.IORInfo;
import org.omg.PortableInterceptor.IORInterceptor_3_0;
import org.omg.PortableInterceptor.NON_EXISTENT;
import org.omg.PortableInterceptor.ORBInitInfo;
import org.omg.PortableInterceptor.ORBInitializer;
import org.omg.PortableInterceptor.ObjectReferenceTemplate;
import org.omg.PortableInterceptor.PolicyFactory;

import com.sun.corba.ee.spi.legacy.interceptor.ORBInitInfoExt;
import com.sun.corba.ee.impl.oa.poa.BadServerIdHandler;
import com.sun.corba.ee.spi.ior.ObjectKey;
import com.sun.corba.ee.spi.protocol.ForwardException;

public class BindSupportInitializer extends LocalObject implements ORBInitializer
{
	public static final int BIND_SUPPORT_POLICY_TYPE = 1447645953;

	/** Object reference templates of the POAs that bind by instance, by POA name. */
	private final Hashtable<String, ObjectReferenceTemplate> poas = new Hashtable<String, ObjectReferenceTemplate>();

	public void pre_init(ORBInitInfo info)
	{
		info.register_policy_factory(BIND_SUPPORT_POLICY_TYPE, new PolicyFactoryImpl());
	}

	public void post_init(ORBInitInfo info)
	{
		try
		{
			info.add_ior_interceptor(new Agent());
		}
		catch (org.omg.PortableInterceptor.ORBInitInfoPackage.DuplicateName e)
		{
			throw new org.omg.CORBA.INITIALIZE(e.getMessage());
		}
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

	/** Notes each POA created with BY_INSTANCE, and forgets it when the POA is destroyed. */
	class Agent extends LocalObject implements IORInterceptor_3_0
	{
		public String name()
		{
			return "BindSupportAgent";
		}

		public void destroy()
		{
			poas.clear();
		}

		public void establish_components(IORInfo info)
		{
			// adds no IOR component: the template is only taken once it is complete, in components_established
		}

		public void components_established(IORInfo info)
		{
			Policy policy = info.get_effective_policy(BIND_SUPPORT_POLICY_TYPE);
			if	(policy instanceof BindSupportPolicy && ((BindSupportPolicy) policy).value == BindSupportPolicyValue.BY_INSTANCE)
			{
				String[] name = info.adapter_template().adapter_name();
				poas.put(name[name.length - 1], info.adapter_template());
			}
		}

		public void adapter_manager_state_changed(int id, short state)
		{
			// the templates stay valid while a manager holds or discards requests
		}

		public void adapter_state_changed(ObjectReferenceTemplate[] templates, short state)
		{
			if	(state == NON_EXISTENT.value)
				for (ObjectReferenceTemplate template : templates)
					poas.values().remove(template);
		}
	}

	/**
	 * Takes the requests whose object key is a plain string, as corbaloc makes it: "<POA name>/<object id>" of a POA
	 * that binds by instance is forwarded to that object; any other key stays unknown to the ORB.
	 */
	class Agency implements BadServerIdHandler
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
			ObjectReferenceTemplate template = slash < 0 ? null : poas.get(name.substring(0, slash));
			if	(template != null)
				throw new ForwardException(orb, template.make_object("", name.substring(slash + 1).getBytes()));
		}
	}
}
