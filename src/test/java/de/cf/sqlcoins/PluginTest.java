package de.cf.sqlcoins;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.StandInServer;

/** Runs the plugin in the stand-in server: plugin.yml, onEnable, then console lines as a user types them. */
abstract class PluginTest {

	static final File DIR = new File("plugins/SQLCoins");

	interface Action {
		void run() throws Exception;
	}

	@BeforeEach
	void clear() throws Exception {
		if (DIR.exists()) {
			try (Stream<java.nio.file.Path> paths = Files.walk(DIR.toPath())) {
				// Reverse order deletes files before the folders that hold them, since a folder
				// that still holds files can't be deleted.
				paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
	}

	/** Starts the server with the given config.yml (or the default one when null). */
	static String start(String config) throws Exception {
		if (config != null) {
			write("config.yml", config);
		}
		return out(() -> StandInServer.load(SQLCoins.class.getProtectionDomain().getCodeSource().getLocation()));
	}

	static void write(String name, String text) throws Exception {
		DIR.mkdirs();
		Files.writeString(new File(DIR, name).toPath(), text);
	}

	static String run(String... lines) throws Exception {
		return out(() -> {
			for (String line : lines) {
				StandInServer.run(line);
			}
		});
	}

	static String out(Action action) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
		try {
			action.run();
		} finally {
			// Restored in finally so that a failing action doesn't leave later output captured.
			System.setOut(console);
		}
		return bytes.toString(StandardCharsets.UTF_8);
	}

	static void assertHas(String output, String... parts) {
		for (String part : parts) {
			assertTrue(output.contains(part), "expected «" + part + "» in:\n" + output);
		}
	}

	@AfterEach
	void stop() throws Exception {
		out(StandInServer::stop);
	}
}
