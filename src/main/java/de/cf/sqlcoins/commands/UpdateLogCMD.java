/*
 * Prints a fixed, hard-coded update log to any sender for the update, log and updatelog commands.
 * With no argument it lists the known versions. With one argument it shows the notes for that
 * version, or the list of available versions for an unknown one, and with more arguments it sends
 * a usage hint. Nothing is read or stored; every line goes out through sendMessage, using §
 * formatting codes and Data.Prefix on some lines.
 */
package de.cf.sqlcoins.commands;

import de.cf.sqlcoins.Data;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class UpdateLogCMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Only "log" is matched ignoring case; "update" and "updatelog" must match exactly.
		if (cmd.getName().contentEquals("update") || cmd.getName().equalsIgnoreCase("log") || cmd.getName().contentEquals("updatelog")) {
			
			// No argument: overview of all versions, with the current one marked.
			if (args.length == 0) {
				sender.sendMessage("§8§m-------------[§r §4§lUpdate-Log§8§m]-------------");
				// Empty messages act as blank spacer lines in chat.
				sender.sendMessage("");
				sender.sendMessage(Data.Prefix + "§3§lVersion: §8§l2.0 §7§l[§1§lAkutelle§7§l]");
				sender.sendMessage("");
				sender.sendMessage(Data.Prefix + "§3§lVersion: §8§l1.1");
				sender.sendMessage("");
				sender.sendMessage("§8§m----------------------------------------");
				sender.sendMessage("");
			} else if (args.length == 1) {
				// "2.0" is matched ignoring case, while "1.1" below needs an exact match.
				if (args[0].equalsIgnoreCase("2.0")) {
					sender.sendMessage("§8§m-------------[§r §4§lUpdate-Log §7| §e§l2.0 §8§m]-------------");
					sender.sendMessage("");
					sender.sendMessage("§8§l» §c§lBUGFIXES§7:");
					sender.sendMessage("");
					sender.sendMessage("  §8§l» §e§lMySQL §8(§7Bug on MySQL-Disconnect has been fixed§8.)");
					sender.sendMessage("");
					sender.sendMessage("  §8§l» §e§lMessages §8(§7Spelling mistake has been fixed§8.)");
					sender.sendMessage("");
					sender.sendMessage("§8§l» §a§lNEW FUNCTIONS§7:");
					sender.sendMessage("");
					sender.sendMessage("  §8§l» §e§lMYSQL §8(§7Offline Support(no MySQL), all Commands are the same, but you can choose the MySQL-Option in the config.yml§8.)");
					sender.sendMessage("  §8§l» §e§lUpdate-Checker §8(§7Checkt bei jedem Start des Serveres und bei dem joinen als eines Admin nach updates!§8)");
					sender.sendMessage("");
					sender.sendMessage("");
					sender.sendMessage("§8§m------------------------------------------------");
					sender.sendMessage("");
				} else if (args[0].contentEquals("1.1")){
					sender.sendMessage("§8§m-------------[§r §4§lUpdate-Log §7| §e§l1.1 §8§m]-------------");
					sender.sendMessage("");
					sender.sendMessage("§8§l» §c§lPLUGIN HAS BEEN RELEASED!");
					sender.sendMessage("");
					sender.sendMessage("§8§m------------------------------------------------");
					sender.sendMessage("");
				} else {
					// Any unknown version string, e.g. "3.0", gets the list of available versions
					// instead of an error.
					sender.sendMessage("§8§m-------------[§r §4§lUpdate-Log§8§m]-------------");
					sender.sendMessage("");
					sender.sendMessage(Data.Prefix + "§8§lVerfügbare Versionen: §3§l1.1, 2.0");
					sender.sendMessage("");
					sender.sendMessage("§8§m----------------------------------------");
					sender.sendMessage("");
				}
			} else {
				// Two or more arguments only get this usage hint.
				sender.sendMessage(Data.Prefix + "§c§lBenutze: §a§l/update/log/updatelog um alle Version zu sehen! Benutze /update/log/updatelog <Version> um die Bugfixes/Features in der Version zu sehen!");
			}
		}
		// Returns true for any command name, so Bukkit's own usage text is never shown.
		return true;
	}
}
