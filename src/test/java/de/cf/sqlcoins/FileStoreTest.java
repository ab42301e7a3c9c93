package de.cf.sqlcoins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** The jobs on the file store, plugins/SQLCoins/coins.yml. */
class FileStoreTest extends PluginTest {

	@Test
	void startWritesDefaultsReportsUnreachableUpdateServerAndStops() throws Exception {
		// Null leaves config.yml unwritten, so the plugin writes its own defaults in the empty
		// folder, which are checked below.
		String start = start(null);
		assertHas(start, "erfolgreich aktiviert", "Installierte Version2.1", "UPDATE Server nicht ereichbar");
		// No update server is reachable here, so no update notice may follow the unreachable
		// message.
		assertFalse(start.contains("UPDATE VERFÜGBAR"));
		assertHas(Files.readString(new File(DIR, "config.yml").toPath()), "MySQL: false", "Log: false");
		assertHas(Files.readString(new File(DIR, "mysql.yml").toPath()), "host: localhost", "port: 3306");
		assertFalse(Data.mysql);
		assertHas(out(StandInServer::stop), "erfolgreich deaktiviert");
	}

	@Test
	void ownBalanceUnderEveryAliasAndConsoleRefused() throws Exception {
		start(null);
		SQLCoinsFile.setCoins("Steve", 7);
		String out = run("join Steve", "Steve: /coins", "Steve: /c", "Steve: /eco", "Steve: /money", "Steve: /geld");
		// Splitting on the reply and subtracting one counts its occurrences: five commands give
		// six pieces, so the count is 5.
		assertEquals(5, out.split("Du hast momentan §6§l7 §a§lCoins!").length - 1, out);
		// The console has no balance of its own, so it is refused.
		assertHas(run("coins"), "nur sehen wenn du ein Spieler bist");
	}

	@Test
	void lookUpPlayerAsConsoleAndOp() throws Exception {
		start(null);
		SQLCoinsFile.setCoins("Alex", 12);
		assertHas(run("coins Alex"), "Alex §2§lhat §3§l12 §2§lCoins!");
		assertHas(run("join Steve op", "Steve: /coins Alex"), "[Steve] ", "Alex §2§lhat §3§l12");
	}

	@Test
	void helpAndUsageLines() throws Exception {
		start(null);
		assertHas(run("coins help"), "Coins-System", "/coins set <Spieler> <Menge>, ", "/pay <Spieler> <Menge>, ");
		assertHas(run("coins remove"), "Benutze: §a/coins remove <Spieler> <Menge>");
		assertHas(run("coins set Steve"), "Benutze: /coins set <Spieler> <Menge>");
		assertHas(run("coins foo Steve"), "Benutze: /coins add|remove|set");
		assertHas(run("coins foo Steve 1"), "Nutze: /coins add|remove|set");
	}

	@Test
	void addRemoveSetTellOnlineTargetAndRefuseBadAmounts() throws Exception {
		start(null);
		assertHas(run("join Alex", "join Steve op", "Steve: /coins add Alex 50"),
				"[Alex] ", "Steve §a§lhat dir §5§l50 §a§lhinzugefügt", "[Steve] ", "erfolgreich §bAlex§6 50 Coins");
		assertEquals(50, SQLCoinsFile.getCoins("Alex"));
		// Alex holds 50, so removing 51 is refused and the balance stays.
		assertHas(run("coins remove Alex 51"), "nicht genügend Coins");
		run("coins remove Alex 50");
		assertEquals(0, SQLCoinsFile.getCoins("Alex"));
		run("coins set Alex 9");
		assertEquals(9, SQLCoinsFile.getCoins("Alex"));
		// 3000000000 exceeds int's maximum of 2147483647, so it is refused like the text and the
		// decimal, and the balance stays 9.
		String refused = run("coins add Alex x", "coins remove Alex 1.5", "coins set Alex 3000000000");
		assertEquals(3, refused.split("Bitte gebe eine Zahl an!").length - 1, refused);
		assertEquals(9, SQLCoinsFile.getCoins("Alex"));
	}

	@Test
	void playerWithoutPermissionOnlySeesOwnBalance() throws Exception {
		start(null);
		SQLCoinsFile.setCoins("Alex", 3);
		// Without permission each form of /coins falls back to the sender's own balance, so the
		// reply appears three times here.
		String out = run("join Alex", "Alex: /coins Steve", "Alex: /coins add Alex", "Alex: /coins set Alex 100");
		assertEquals(3, out.split("Du hast momentan §6§l3 ").length - 1, out);
		assertEquals(3, SQLCoinsFile.getCoins("Alex"));
	}

	@Test
	void payMovesCoinsAndRefusesBadPayments() throws Exception {
		start(null);
		SQLCoinsFile.setCoins("Steve", 100);
		assertHas(run("join Steve", "join Alex", "Steve: /pay Alex 30"), "Alex §5§l30 §a§lgezahlt", "[Alex] ", "Steve §a§lhat dir §5§l30 §a§lgegeben");
		assertHas(run("Steve: /pay Alex 0", "Steve: /pay Alex -5", "Steve: /pay Alex zehn"), "Bitte gebe eine Zahl an!");
		assertHas(run("Steve: /pay Steve 5"), "nicht selbst Geld zahlen");
		assertHas(run("Steve: /pay Alexx 5"), "Alexx §c§list nicht registriert");
		// After paying 30 Steve holds 70, so 71 is one short, as the message reports.
		assertHas(run("Steve: /pay Alex 71"), "Dir fehlend dafür §5§l1 §c§lCoins!");
		assertHas(run("Steve: /pay Alex"), "Benutze: §2§l/pay <Spieler> <Menge>");
		assertEquals(70, SQLCoinsFile.getCoins("Steve"));
		assertEquals(30, SQLCoinsFile.getCoins("Alex"));
	}

	@Test
	void consolePaysWithoutBalance() throws Exception {
		start(null);
		// The console has no balance, yet the whole 500 reaches Alex.
		assertHas(run("pay Alex 500"), "Alex §5§l500 §a§lgezahlt");
		assertEquals(500, SQLCoinsFile.getCoins("Alex"));
		assertHas(run("pay Alex"), "unbegrenzte Coins");
	}

	@Test
	void updateLogListsVersionsAndNotes() throws Exception {
		start(null);
		assertHas(run("update"), "Version: §8§l2.0", "Version: §8§l1.1");
		assertHas(run("log 2.0"), "BUGFIXES", "NEW FUNCTIONS");
		assertHas(run("updatelog 1.1"), "PLUGIN HAS BEEN RELEASED");
		assertHas(run("update 9.9"), "Verfügbare Versionen: §3§l1.1, 2.0");
	}

	@Test
	void commandLogWritesTheDaysFileWhenSwitchedOn() throws Exception {
		// Today's date as yyyy/MM/dd makes nested folders, so the log lies at
		// plugins/SQLCoins/yyyy/MM/dd.yml.
		File log = new File(DIR, DateTimeFormatter.ofPattern("yyyy/MM/dd").format(LocalDate.now()) + ".yml");
		start("Log: false\n");
		run("join Steve", "Steve: /coins");
		assertFalse(log.exists());
		start("Log: true\n");
		assertTrue(log.exists());
		run("join Steve", "join Alex", "join Bob", "Steve: /coins", "Alex: /pay Steve 1", "Bob: /log 1.1", "Bob: /c");
		String entries = Files.readString(log.toPath());
		assertHas(entries, "Player:Steve': /coins", "Player:Alex': /pay Steve 1", "Player:Bob': /log 1.1");
		// Bob's /c must not appear in the log, though Steve's /coins does.
		assertFalse(entries.contains("/c\n"));
	}

	@Test
	void fileApiChecksBalance() throws Exception {
		start(null);
		SQLCoinsFile.addCoins("Alex", 10);
		SQLCoinsFile.removeCoins("Alex", 4);
		// 10 added and 4 removed leave 6, so 6 is enough and 7 is not.
		assertTrue(SQLCoinsFile.hasEnoughCoins("Alex", 6));
		assertFalse(SQLCoinsFile.hasEnoughCoins("Alex", 7));
	}
}
