/*
 * Runs the plugin against a database and checks the rows and balances that commands leave in the
 * coins table, read through CoinsAPI. Before each test it writes mysql.yml for the test database,
 * starts with MySQL switched on and empties the table, so every test begins with no rows.
 * PluginTest wipes the folder first and stops the server after each test.
 */
package de.cf.sqlcoins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** The jobs on the MySQL store, against the test database that .ci/test creates on the local MariaDB. */
class MySQLStoreTest extends PluginTest {

	String start;

	@BeforeEach
	void startWithMySQL() throws Exception {
		write("mysql.yml", "host: localhost\nport: 3306\ndatabase: sqlcoins_test\nuser: sqlcoins\npassword: sqlcoins\n");
		start = start("MySQL: true\n");
		// This must come after start, because start opens MySQL.con and creates the table; it
		// removes the rows left by earlier tests.
		MySQL.con.createStatement().executeUpdate("DELETE FROM coins");
	}

	/**
	 * Counts the rows stored for a name, which shows whether a command created one; since name is
	 * the primary key the result is 0 or 1.
	 */
	int rows(String name) throws Exception {
		PreparedStatement ps = MySQL.con.prepareStatement("SELECT COUNT(*) FROM coins WHERE name = ?");
		ps.setString(1, name);
		ResultSet rs = ps.executeQuery();
		rs.next();
		return rs.getInt(1);
	}

	@Test
	void startConnectsAndCreatesTableStopCloses() throws Exception {
		assertHas(start, "MySQL aktiviert", "MySQL Verbindung aufgebaut");
		assertTrue(Data.mysql);
		assertEquals(0, rows("Steve"));
		assertHas(out(StandInServer::stop), "erfolgreich deaktiviert", "MySQL Verbindung geschlossen");
		assertFalse(MySQL.isConnected());
	}

	@Test
	void joinRegistersOnceWithNoCoins() throws Exception {
		// Joining twice must leave a single row with balance 0.
		run("join Steve", "join Steve");
		assertEquals(1, rows("Steve"));
		assertHas(run("Steve: /coins"), "Du hast momentan §6§l0 §a§lCoins!");
		assertHas(run("coins"), "nur sehen wenn du ein Spieler bist");
	}

	@Test
	void lookUpRegisteredAndUnknownPlayer() throws Exception {
		run("join Alex");
		CoinsAPI.setCoins("Alex", 12);
		assertHas(run("coins Alex"), "Alex §2§lhat §3§l12 §2§lCoins!");
		assertHas(run("coins Nobody"), "Nobody §c§list nicht registriert!");
	}

	@Test
	void addRemoveSetAndUnknownTarget() throws Exception {
		assertHas(run("join Alex", "join Steve op", "Steve: /coins add Alex 50"), "[Alex] ", "hat dir §5§l50 §a§lhinzugefügt", "[Steve] ");
		assertEquals(50, CoinsAPI.getCoins("Alex"));
		assertHas(run("coins remove Alex 51"), "nicht genügend Coins");
		run("coins remove Alex 20");
		assertEquals(30, CoinsAPI.getCoins("Alex"));
		run("coins set Alex 7");
		assertEquals(7, CoinsAPI.getCoins("Alex"));
		assertHas(run("coins add Alex x"), "Bitte gebe eine Zahl an!");
		String unknown = run("coins add Nobody 5", "coins remove Nobody 5", "coins set Nobody 5");
		// Add, remove and set on an unknown name each give the unregistered reply, and none of
		// them creates a row.
		assertEquals(3, unknown.split("Nobody §c§list nicht registiert!").length - 1, unknown);
		assertEquals(0, rows("Nobody"));
		// Alex is not an op, so his set command only shows his own balance of 7 and changes
		// nothing.
		assertHas(run("Alex: /coins set Alex 100"), "Du hast momentan §6§l7 ");
		assertEquals(7, CoinsAPI.getCoins("Alex"));
	}

	@Test
	void payBetweenPlayersAndFromConsole() throws Exception {
		run("join Steve", "join Alex");
		CoinsAPI.setCoins("Steve", 100);
		assertHas(run("Steve: /pay Alex 40"), "Alex §5§l40 §a§lgezahlt", "[Alex] ");
		// Steve has 60 left after paying 40, so 61 is one short.
		assertHas(run("Steve: /pay Alex 61"), "Dir fehlend dafür §5§l1 §c§lCoins!");
		assertHas(run("Steve: /pay Nobody 5"), "Nobody §c§list nicht registriert!");
		assertHas(run("Steve: /pay Alex 0"), "Bitte gebe eine Zahl an!");
		assertHas(run("Steve: /pay Steve 5"), "nicht selbst Geld zahlen");
		assertEquals(60, CoinsAPI.getCoins("Steve"));
		assertEquals(40, CoinsAPI.getCoins("Alex"));
		// The console pays 10 from no balance, taking Alex from 40 to 50.
		run("pay Alex 10");
		assertEquals(50, CoinsAPI.getCoins("Alex"));
		assertHas(run("pay Nobody 5"), "Nobody §c§list nicht registriert!");
		assertEquals(0, rows("Nobody"));
	}
}
