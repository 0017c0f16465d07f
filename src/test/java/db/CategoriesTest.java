/*
 * Checks that getCategories returns each StoreCategory row as an id and type pair of strings, with
 * id 1 first, for the two rows inserted into a table that TestDb.open emptied.
 */
package db;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.Test;

class CategoriesTest {

	@Test
	void getCategoriesListsIdAndType() throws Exception {
		try (Connection dbc = TestDb.open()) {
			dbc.createStatement().executeUpdate("INSERT INTO StoreCategory(storecategoryID, storetype) VALUES (1, 'Books'), (2, 'Food')");
			List<String[]> categories = new Categories(dbc).getCategories();
			assertEquals(2, categories.size());
			assertArrayEquals(new String[] {"1", "Books"}, categories.get(0));
			assertArrayEquals(new String[] {"2", "Food"}, categories.get(1));
		}
	}
}
