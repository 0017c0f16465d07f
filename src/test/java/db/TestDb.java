package db;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/** Test helper: a Connection from the settings, with schema.sql loaded and the four tables empty */
final class TestDb {

	static Connection open() throws Exception {
		Connection dbc = Example.connect();
		String schema = new String(TestDb.class.getResourceAsStream("/schema.sql").readAllBytes(), StandardCharsets.UTF_8);
		try (Statement statement = dbc.createStatement()) {
			for (String sql : schema.split(";"))
				if (!sql.isBlank())
					statement.execute(sql);
			for (String table : new String[] {"Admin", "StoreCategory", "Store", "store_is_type"})
				statement.execute("DELETE FROM " + table);
		}
		return dbc;
	}

	/** The first column of the first row of a query, as a string */
	static String first(Connection dbc, String query) throws Exception {
		try (ResultSet rs = dbc.createStatement().executeQuery(query)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
