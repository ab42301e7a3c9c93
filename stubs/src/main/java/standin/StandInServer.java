// Stand-in for a Minecraft server (none can be had here): loads the plugins in ./plugins and runs console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

	private static final List<JavaPlugin> plugins = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			load(jar.toURI().toURL());
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			run(line.trim());
		}
		stop();
	}

	/** Reads plugin.yml from a plugin jar or folder, creates its main class with its commands and enables it. */
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(URL location) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { location }, StandInServer.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		Object commands = description.get("commands");
		if (commands instanceof Map) {
			for (Object name : ((Map<Object, Object>) commands).keySet()) {
				plugin.commands.put(name.toString(), new PluginCommand(name.toString()));
			}
		}
		plugins.add(plugin);
		System.out.println("Enabling " + description.get("name") + " v" + description.get("version"));
		plugin.onEnable();
		return plugin;
	}

	/** One console line: "join <name> [op]", "<name>: /<command> [args]" or "<command> [args]". */
	public static void run(String line) {
		try {
			if (line.startsWith("join ")) {
				String[] words = line.split("\\s+");
				Player player = new Player(words[1], words.length > 2 && words[2].equals("op"));
				Bukkit.players.put(player.getName(), player);
				Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
			} else if (line.matches("\\S+: /.*")) {
				Player player = Bukkit.players.get(line.substring(0, line.indexOf(':')));
				if (player == null) {
					System.out.println("Unbekannter Spieler: " + line);
					return;
				}
				String command = line.substring(line.indexOf('/'));
				Bukkit.getPluginManager().callEvent(new PlayerCommandPreprocessEvent(player, command));
				dispatch(player, command.substring(1));
			} else if (!line.isEmpty()) {
				dispatch(Bukkit.getConsoleSender(), line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		for (JavaPlugin plugin : plugins) {
			// Only the names under commands in plugin.yml are found here, whereas Bukkit also
			// resolves each command's aliases.
			PluginCommand command = plugin.getCommand(words[0].toLowerCase());
			if (command != null) {
				// The stub neither checks the command's permission from plugin.yml nor sends its
				// usage text when the executor returns false, and Bukkit does both.
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	/** Disables every plugin and forgets its listeners and the joined players. */
	public static void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
		plugins.clear();
		Bukkit.getPluginManager().listeners.clear();
		Bukkit.players.clear();
	}
}
