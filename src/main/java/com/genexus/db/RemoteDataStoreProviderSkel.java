package com.genexus.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import com.genexus.GXRuntimeException;
import com.genexus.distributed.GXApplicationServer;

/**
 * Server half of a remote data store. An application data store extends it, naming one SQL statement per cursor
 * and the number of rows sent in a block; the server builds it by class name with the connection handle.
 * execute takes the serialized request {cursor number, parameters}, runs the cursor's statement with the parameters
 * bound as JDBC parameters and returns the first block; readNext(cursor) returns the next block, close(cursor)
 * releases the cursor. A block is a serialized Object[][] of rows, shorter than the block size once the rows are
 * exhausted; a statement that is not a query returns one row holding its update count.
 */
public class RemoteDataStoreProviderSkel
{
	private final int handle;
	private final String[] statements;
	private final int blockSize;
	private final PreparedStatement[] open;
	private final ResultSet[] results;

	protected RemoteDataStoreProviderSkel(int handle, String[] statements, int blockSize)
	{
		this.handle = handle;
		this.statements = statements;
		this.blockSize = blockSize;
		// Each cursor number has one slot for its statement and one for its result set.
		// checkCursor keeps the index below statements.length.
		this.open = new PreparedStatement[statements.length];
		this.results = new ResultSet[statements.length];
	}

	public synchronized byte[] execute(byte[] request)
	{
		// req[0] must be an Integer cursor and req[1] an Object[]; any other shape fails with a
		// ClassCastException.
		Object[] req = (Object[]) GXApplicationServer.deserialize(request);
		int cursor = checkCursor(((Integer) req[0]).intValue());
		Object[] parms = (Object[]) req[1];
		// Running a cursor again first closes its previous statement, so a cursor holds at most
		// one open result.
		close(cursor);
		try
		{
			PreparedStatement stmt = ServerConnectionManager.getInstance().getConnection(handle).prepareStatement(statements[cursor]);
			open[cursor] = stmt;
			// Parameters bind in order: parms[0] goes to JDBC index 1.
			for (int i = 0; i < parms.length; i++)
				stmt.setObject(i + 1, parms[i]);
			// true means a result set. The statement stays open so that readNext can keep reading
			// it.
			if (stmt.execute())
			{
				results[cursor] = stmt.getResultSet();
				return readNext(cursor);
			}
			// An update sends back one row of one column, such as {{3}} for three rows changed.
			// Its statement is closed at once.
			Object[][] count = {{Integer.valueOf(stmt.getUpdateCount())}};
			close(cursor);
			return GXApplicationServer.serialize(count);
		}
		catch (SQLException e)
		{
			// On failure the half-prepared cursor is closed before the error goes out.
			close(cursor);
			throw new GXRuntimeException(e.getMessage());
		}
	}

	public synchronized byte[] readNext(int cursor)
	{
		ResultSet rs = results[checkCursor(cursor)];
		if (rs == null)
			throw new GXRuntimeException("Cursor " + cursor + " is not open");
		try
		{
			ArrayList<Object[]> rows = new ArrayList<Object[]>();
			int columns = rs.getMetaData().getColumnCount();
			// A block stops at blockSize rows. A shorter block, even an empty one, tells the
			// client the rows are exhausted. With blockSize 0 every block is empty.
			while (rows.size() < blockSize && rs.next())
			{
				Object[] row = new Object[columns];
				for (int i = 0; i < columns; i++)
					row[i] = rs.getObject(i + 1);
				rows.add(row);
			}
			return GXApplicationServer.serialize(rows.toArray(new Object[rows.size()][]));
		}
		catch (SQLException e)
		{
			throw new GXRuntimeException(e.getMessage());
		}
	}

	public synchronized void close(int cursor)
	{
		checkCursor(cursor);
		try
		{
			// Closing a cursor that was never opened is allowed and only clears its slots. Closing
			// a JDBC statement also closes its result set.
			if (open[cursor] != null)
				open[cursor].close();
		}
		catch (SQLException e)
		{
			throw new GXRuntimeException(e.getMessage());
		}
		finally
		{
			// The slots are cleared even when the close fails, so readNext then reports the cursor
			// as not open.
			open[cursor] = null;
			results[cursor] = null;
		}
	}

	private int checkCursor(int cursor)
	{
		if (cursor < 0 || cursor >= statements.length)
			throw new GXRuntimeException("Unknown cursor " + cursor);
		return cursor;
	}
}
