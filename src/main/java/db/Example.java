package db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

/**
 * Example caller.
 * Opens the Connection from DB_URL, DB_USER and DB_PASSWORD, creates Admin, Categories and Store on it
 * and calls each public method once, printing what each returns.
 */
public class Example {

	/** Open a Connection from the settings; they default to the local MariaDB */
	public static Connection connect() throws Exception {
		return DriverManager.getConnection(setting("DB_URL", "jdbc:mariadb://localhost:3306/test"),
				setting("DB_USER", "root"), setting("DB_PASSWORD", ""));
	}

	private static String setting(String name, String fallback) {
		String value = System.getenv(name);
		return value == null ? fallback : value;
	}

	/** Print a call's rows, one line of fields each */
	private static void print(String call, List<String[]> rows) {
		System.out.println(call + ": " + rows.size() + " row(s)");
		for (String[] row : rows)
			System.out.println("  " + String.join(" | ", row));
	}

	public static void main(String[] args) throws Exception {
		try (Connection dbc = connect()) {
			Admin admin = new Admin(dbc);
			System.out.println("insertAdmin(\"alice\", \"secret\"): " + admin.insertAdmin("alice", "secret"));
			System.out.println("loginAdmin(\"alice\", \"secret\"): " + admin.loginAdmin("alice", "secret"));
			System.out.println("updateAdmin(\"alice\", \"secret\", \"better\"): " + admin.updateAdmin("alice", "secret", "better"));
			System.out.println("deleteAdmin(\"alice\"): " + admin.deleteAdmin("alice"));

			print("getCategories()", new Categories(dbc).getCategories());

			Store store = new Store(dbc);
			System.out.println("addUpdateStore(\"Corner Books\", ...): "
					+ store.addUpdateStore("Corner Books", "555-0100", "1 Main St", "New and used books", 12345));
			List<String[]> found = store.getStores("Books");
			print("getStores(\"Books\")", found);
			print("getStores(1, 12345)", store.getStores(1, 12345));
			int storeID = Integer.parseInt(found.get(0)[0]);
			System.out.println("deleteStore(" + storeID + "): " + store.deleteStore(storeID));
		}
	}
}
