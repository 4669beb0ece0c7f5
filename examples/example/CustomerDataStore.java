package example;

import com.genexus.db.RemoteDataStoreProviderSkel;

/**
 * Example application data store: cursor 0 lists the customers from a given id on, two rows a block;
 * cursor 1 renames a customer.
 */
public class CustomerDataStore extends RemoteDataStoreProviderSkel
{
	public CustomerDataStore(int handle)
	{
		// The position in the array is the cursor number, so reordering the statements renumbers
		// the cursors.
		super(handle, new String[] {
			"SELECT CUSTOMERID, CUSTOMERNAME FROM CUSTOMER WHERE CUSTOMERID >= ? ORDER BY CUSTOMERID",
			"UPDATE CUSTOMER SET CUSTOMERNAME = ? WHERE CUSTOMERID = ?"}, 2);
	}
}
