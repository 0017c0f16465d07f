package db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/** 
 * Store management.
 * This class contains following functions: 
 * 			1. get store information based on store category, city zipcode
 * 			2. get store information based on store name
 *     		3. delete store
 * 			4. add a new store / update the info of an existed store
 */
public class Store {
	private Connection dbc;
	
	/** Constructor */
	public Store(Connection connector) {
		this.dbc = connector;
	}
	

	/** Search store by keywords */
	public List<String[]> getStores(String keywords) {
		return fetchStores("SELECT * FROM Store WHERE storename LIKE ?;", "%" + keywords + "%");
	}
	/** Search store by store type and zipcode */
	public List<String[]> getStores(int storeCategoryID, int city_zipcode) {
        return fetchStores("SELECT Store.storeID AS storeID, Store.storename AS storename, Store.phone AS phone, " +
                "Store.street AS street, Store.description AS description, Store.City_zipcode AS City_zipcode " +
                "FROM Store, store_is_type " +
                "WHERE store_is_type.StoreCategory_storecategoryID = " + storeCategoryID +
                " AND store_is_type.Store_storeID = Store.storeID " +
                "AND Store.City_zipcode = " + city_zipcode + ";"
        );
    }
    
    /** A helper function to get all stores from database; params are bound in order to the query's placeholders */
    private List<String[]> fetchStores(String query, String... params) {
        List<String[]> result = new ArrayList<String[]>();
        try (PreparedStatement statement = dbc.prepareStatement(query)) {
            for (int i = 0; i < params.length; i++)
                statement.setString(i + 1, params[i]);
            ResultSet rs = statement.executeQuery();
            while(rs.next()) {
                String[] store = new String[6];
                store[0] = rs.getString("storeID");
                store[1] = rs.getString("storename");
                store[2] = rs.getString("phone");
                store[3] = rs.getString("street");
                store[4] = rs.getString("description");
                store[5] = rs.getString("City_zipcode");
                result.add(store);
            }            
        } catch (Exception e) {
            e.printStackTrace();
        }     
        return result;
    }
    
    /** Delete a store from database */
    public boolean deleteStore(int storeID) {
        try (Statement statement = dbc.createStatement()) {
            statement.executeUpdate("DELETE FROM Store WHERE storeID = " + storeID + ";");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }  
        return false;
    } 
    
    
    /**
     * Add a new store to database
     * If a store has already exist, then its info will be updated
     * If both the store name and zipcode exist in the database, then the info should be updated
     * So does the phone to ensure that this store will not be inserted multiple times.
     * 
     * @param n storename
     * @param p phone
     * @param s street
     * @param d description
     * @param zip city zipcode
     */
	public boolean addUpdateStore(String n, String p, String s, String d, int zip) {
		int storeID = inDB(n, p, s, zip);
		if(storeID == -2)
			return false;
		if(storeID != -1)
			return updateStore(storeID, n, p, s, d);
		return insertStore(n, p, s, d, zip);
	}

	/**
     * Update a store's information
     * If this store is already exist in the database, then update it
     * 
     * @param storeID store id
     * @param n storename
     * @param p phone
     * @param s street
     * @param d description
     */
    private boolean updateStore(int storeID, String n, String p, String s, String d) {
        try (PreparedStatement statement = dbc.prepareStatement("UPDATE Store SET " +
                    "storename = ?, " +
                    "phone = ?, " +
                    "street = ?, " +
                    "description = ? " +
                    "WHERE storeID = ?;")) {
            statement.setString(1, n);
            statement.setString(2, p);
            statement.setString(3, s);
            statement.setString(4, d);
            statement.setInt(5, storeID);
            statement.executeUpdate();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Add a new store to database
     * If not exist in database, then add it as a new store.
     * 
     * @param n storename
     * @param p phone
     * @param s street
     * @param d description
     * @param zip city zipcode
     */
    private boolean insertStore(String n, String p, String s, String d, int zip) {
        try (PreparedStatement statement = dbc.prepareStatement("INSERT INTO Store(storename, phone, street, description, City_zipcode) VALUES(?, ?, ?, ?, ?);")) {
            statement.setString(1, n);
            statement.setString(2, p);
            statement.setString(3, s);
            statement.setString(4, d);
            statement.setInt(5, zip);
            statement.executeUpdate();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Whether this store is in the database already
     * Use both storename and zipcode / phone and zipcode to determine 
     * Returns the storeID, -1 when it is not there, -2 on a database error
     */
	 private int inDB(String n, String p, String s, int zip) {
        try (PreparedStatement statement = dbc.prepareStatement(
                            "SELECT * FROM Store WHERE " +
                            "(storename = ? AND City_zipcode = ?) OR " +
                            "(phone = ? AND City_zipcode = ?);"
                        )) {
            statement.setString(1, n);
            statement.setInt(2, zip);
            statement.setString(3, p);
            statement.setInt(4, zip);
            ResultSet rs = statement.executeQuery();
            if (rs.next()) {
            	return rs.getInt("storeID");
            } 
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        }
        return -1;
    }	
}
