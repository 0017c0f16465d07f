/*
 * Reads every StoreCategory row through the connection given at construction, returning each as a
 * two-element string array of id then type, in result-set order.
 */
package db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/** Get all store categories */
public class Categories {
	private Connection dbc;
	
	/** Constructor */
	public Categories(Connection connector) {
		this.dbc = connector;
	}
	
	/** Get all store types from database */
	public List<String[]> getCategories() {
		List<String[]> result = new ArrayList<String[]>();
		try (Statement statement = dbc.createStatement()) {
			ResultSet rs = statement.executeQuery("SELECT storecategoryID, storetype FROM StoreCategory");
			while(rs.next()) {
				String[] category = new String[2];
				category[0] = rs.getString("storecategoryID");
				category[1] = rs.getString("storetype");
				result.add(category);
			}            
		} catch (Exception e) {
			e.printStackTrace();
		}     
		// On a failed query the error is only printed, and the rows read so far, possibly none,
		// are returned instead of an exception.
		return result;
	}
}
