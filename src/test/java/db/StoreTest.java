/*
 * Checks Store's insert-or-update, its keyword and category-plus-zipcode searches, and delete on a
 * live database that TestDb.open empties before each test. Tests never set store ids, so they look
 * ids up by name through getStores and the id helper.
 */
package db;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StoreTest {
	private Connection dbc;
	private Store store;

	@BeforeEach
	void setUp() throws Exception {
		dbc = TestDb.open();
		store = new Store(dbc);
	}

	@AfterEach
	void tearDown() throws Exception {
		dbc.close();
	}

	/** The id of the only store with this name */
	private int id(String name) {
		// The keyword search matches part of a name, so the test fails unless exactly one store
		// matches; the id is read from column 0.
		List<String[]> found = store.getStores(name);
		assertEquals(1, found.size());
		return Integer.parseInt(found.get(0)[0]);
	}

	@Test
	void addUpdateStoreInsertsANewStore() {
		assertTrue(store.addUpdateStore("Corner Books", "555-0100", "1 Main St", "Books", 12345));
		String[] row = store.getStores("Corner Books").get(0);
		// Column 0 is the id, which the test does not know, so only columns 1 to 5 are compared:
		// name, phone, address, description and zipcode.
		assertArrayEquals(new String[] {"Corner Books", "555-0100", "1 Main St", "Books", "12345"}, Arrays.copyOfRange(row, 1, 6));
	}

	@Test
	void addUpdateStoreUpdatesTheStoreWithTheSameNameOrPhoneInThatZipcode() throws Exception {
		store.addUpdateStore("Corner Books", "555-0100", "1 Main St", "Books", 12345);
		// Same name in zipcode 12345 updates that row. Then the same phone in that zipcode updates
		// its name, so one row remains.
		assertTrue(store.addUpdateStore("Corner Books", "555-0199", "2 Main St", "Moved", 12345));
		assertTrue(store.addUpdateStore("Corner Books & Cafe", "555-0199", "2 Main St", "Renamed", 12345));
		assertEquals("1", TestDb.first(dbc, "SELECT COUNT(*) FROM Store"));
		assertEquals("Renamed", store.getStores("Corner Books & Cafe").get(0)[4]);

		// A new phone in another zipcode makes a second row, even though the name is already used.
		store.addUpdateStore("Corner Books & Cafe", "555-0300", "9 Elm St", "Second shop", 54321);
		assertEquals("2", TestDb.first(dbc, "SELECT COUNT(*) FROM Store"));
	}

	@Test
	void getStoresByKeywordFindsAPartOfTheName() {
		store.addUpdateStore("Corner Books", "555-0100", "1 Main St", "Books", 12345);
		assertEquals("Corner Books", store.getStores("ner Bo").get(0)[1]);
		assertTrue(store.getStores("Bakery").isEmpty());
	}

	@Test
	void getStoresByCategoryAndZipcodeReturnsOnlyThoseStores() throws Exception {
		store.addUpdateStore("Books Here", "555-0001", "1 Main St", "Books", 12345);
		store.addUpdateStore("Food Here", "555-0002", "2 Main St", "Food", 12345);
		store.addUpdateStore("Books There", "555-0003", "3 Main St", "Books", 54321);
		// Links each store to a category id so that only Books Here matches both category 1 and
		// zipcode 12345.
		dbc.createStatement().executeUpdate("INSERT INTO store_is_type(Store_storeID, StoreCategory_storecategoryID) VALUES ("
				+ id("Books Here") + ", 1), (" + id("Food Here") + ", 2), (" + id("Books There") + ", 1)");
		List<String[]> found = store.getStores(1, 12345);
		assertEquals(1, found.size());
		assertEquals("Books Here", found.get(0)[1]);
	}

	@Test
	void deleteStoreRemovesOnlyThatStore() {
		store.addUpdateStore("Corner Books", "555-0100", "1 Main St", "Books", 12345);
		store.addUpdateStore("Corner Bakery", "555-0200", "2 Main St", "Bread", 12345);
		assertTrue(store.deleteStore(id("Corner Books")));
		assertTrue(store.getStores("Corner Books").isEmpty());
		// Corner Bakery is left and still matches the partial name Corner.
		assertEquals(1, store.getStores("Corner").size());
	}
}
