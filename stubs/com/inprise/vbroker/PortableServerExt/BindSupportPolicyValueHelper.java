// Stand-in for VisiBroker's com.inprise.vbroker.PortableServerExt.BindSupportPolicyValueHelper: puts the
// bind-support policy value into an Any (as an IDL enum) and takes it out again.
package com.inprise.vbroker.PortableServerExt;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.OutputStream;

/**
 * Unlike IDL-generated helpers, this stub has no id, read or write method; it has only type,
 * insert and extract.
 */
public abstract class BindSupportPolicyValueHelper
{
	private static TypeCode type;

	public static synchronized TypeCode type()
	{
		if (type == null)
			type = ORB.init().create_enum_tc("IDL:com/inprise/vbroker/PortableServerExt/BindSupportPolicyValue:1.0",
				"BindSupportPolicyValue", new String[] {"BY_INSTANCE", "BY_POA", "NONE"});
		return type;
	}

	public static void insert(Any any, BindSupportPolicyValue value)
	{
		OutputStream out = any.create_output_stream();
		out.write_long(value.value());
		any.read_value(out.create_input_stream(), type());
	}

	public static BindSupportPolicyValue extract(Any any)
	{
		if (!any.type().equal(type()))
			throw new org.omg.CORBA.BAD_OPERATION("Any holds no BindSupportPolicyValue");
		return BindSupportPolicyValue.from_int(any.create_input_stream().read_long());
	}
}
