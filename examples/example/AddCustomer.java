package example;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import com.genexus.GXRuntimeException;
import com.genexus.db.ServerConnectionManager;
import com.genexus.distributed.GXApplicationServer;
import com.genexus.distributed.IRemoteProcedureWrapper;

/**
 * Example application procedure, run by the application server for a connection handle: adds a customer
 * (parameters {Integer id, String name}) in the handle's transaction and returns {Integer customers now}.
 */
public class AddCustomer implements IRemoteProcedureWrapper
{
	private final int handle;

	public AddCustomer(int handle)
	{
		this.handle = handle;
	}

	public byte[] execute_r(byte[] inBuffer)
	{
		// parms[0] is the id and parms[1] the name, in the order of the insert's placeholders.
		Object[] parms = (Object[]) GXApplicationServer.deserialize(inBuffer);
		// The connection belongs to the handle and carries its transaction, so it is neither
		// closed nor committed here; only the statements are closed.
		Connection connection = ServerConnectionManager.getInstance().getConnection(handle);
		try (PreparedStatement insert = connection.prepareStatement("INSERT INTO CUSTOMER (CUSTOMERID, CUSTOMERNAME) VALUES (?, ?)");
			PreparedStatement count = connection.prepareStatement("SELECT COUNT(*) FROM CUSTOMER"))
		{
			insert.setObject(1, parms[0]);
			insert.setObject(2, parms[1]);
			insert.executeUpdate();
			ResultSet rs = count.executeQuery();
			// COUNT(*) always yields one row, so next() is not checked.
			rs.next();
			return GXApplicationServer.serialize(new Object[] {Integer.valueOf(rs.getInt(1))});
		}
		catch (SQLException e)
		{
			// execute_r declares no checked exception; only the driver's message is kept.
			throw new GXRuntimeException(e.getMessage());
		}
	}
}
