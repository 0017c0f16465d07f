/*
 * Checks Admin against a live database. Each test gets a fresh Connection from TestDb.open, which
 * loads the schema and empties the tables, so no rows carry over between tests. Stored passwords
 * are read back through TestDb.first to check what insertAdmin writes, and later login results
 * show what update and delete changed.
 */
package db;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AdminTest {
	private Connection dbc;
	private Admin admin;

	@BeforeEach
	void setUp() throws Exception {
		dbc = TestDb.open();
		admin = new Admin(dbc);
	}

	@AfterEach
	void tearDown() throws Exception {
		dbc.close();
	}

	@Test
	void insertAdminStoresASaltedHashOfThePassword() throws Exception {
		assertTrue(admin.insertAdmin("alice", "password"));
		assertTrue(admin.insertAdmin("bob", "password"));
		String kept = TestDb.first(dbc, "SELECT password FROM Admin WHERE adminname = 'alice'");
		// The stored value must differ from the raw form that is inserted directly in the
		// loginAdmin test.
		assertNotEquals("5f4dcc3b5aa765d61d8327deb882cf99", kept);
		// The same password under two names must give two different stored values, which is what
		// the per-row salt in the test name provides.
		assertNotEquals(kept, TestDb.first(dbc, "SELECT password FROM Admin WHERE adminname = 'bob'"));
	}

	@Test
	void insertAdminRefusesCredentialsThatAlreadyLogIn() throws Exception {
		admin.insertAdmin("alice", "secret");
		// A second insert with credentials that already log in returns false, and the count of 1
		// shows that no row was added, since the table started empty.
		assertFalse(admin.insertAdmin("alice", "secret"));
		assertEquals("1", TestDb.first(dbc, "SELECT COUNT(*) FROM Admin"));
	}

	@Test
	void loginAdmin() throws Exception {
		admin.insertAdmin("alice", "secret");
		assertTrue(admin.loginAdmin("alice", "secret"));
		// This row bypasses insertAdmin, yet loginAdmin must still accept its stored value for the
		// password "password".
		dbc.createStatement().executeUpdate("INSERT INTO Admin VALUES ('bob', '5f4dcc3b5aa765d61d8327deb882cf99')");
		assertTrue(admin.loginAdmin("bob", "password"));
	}

	@Test
	void loginAdminFailsOnWrongPasswordAndUnknownName() {
		admin.insertAdmin("alice", "secret");
		assertFalse(admin.loginAdmin("alice", "wrong"));
		assertFalse(admin.loginAdmin("bob", "secret"));
	}

	@Test
	void updateAdminLetsOnlyTheNewPasswordLogIn() {
		admin.insertAdmin("alice", "secret");
		assertTrue(admin.updateAdmin("alice", "secret", "better"));
		assertTrue(admin.loginAdmin("alice", "better"));
		assertFalse(admin.loginAdmin("alice", "secret"));
	}

	@Test
	void updateAdminRefusesAWrongOldPassword() {
		admin.insertAdmin("alice", "secret");
		assertFalse(admin.updateAdmin("alice", "wrong", "better"));
		assertTrue(admin.loginAdmin("alice", "secret"));
	}

	@Test
	void deleteAdmin() {
		admin.insertAdmin("alice", "secret");
		assertTrue(admin.deleteAdmin("alice"));
		assertFalse(admin.loginAdmin("alice", "secret"));
	}
}
