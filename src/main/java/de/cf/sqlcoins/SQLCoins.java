/*
 * Plugin entry point that wires up commands and listeners, loads settings, then starts optional
 * MySQL storage, daily logging and the update check. onEnable depends on its order: the config
 * files are read before Data.mysql, Data.log and Data.Prefix are consulted, and
 * UpdateChecker.check runs before isUpdate is asked.
 */
package de.cf.sqlcoins;

import de.cf.sqlcoins.commands.CoinsCMD;
import de.cf.sqlcoins.commands.PayCMD;
import de.cf.sqlcoins.commands.UpdateLogCMD;
import de.cf.sqlcoins.listeners.CommandLogger;
import de.cf.sqlcoins.listeners.JoinListener;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class SQLCoins extends JavaPlugin {

	public static SQLCoins instance;
	public static String Prefix;
	
	public static SQLCoins getInstance() {
		return instance;
	}
	
	@Override
	public void onEnable() {
		
		instance = this;
		
		// Each name must be declared in the plugin descriptor, since getCommand returns null
		// otherwise; every alias gets its own CoinsCMD instance.
		getCommand("coins").setExecutor(new CoinsCMD());
		getCommand("c").setExecutor(new CoinsCMD());
		getCommand("eco").setExecutor(new CoinsCMD());
		getCommand("money").setExecutor(new CoinsCMD());
		getCommand("geld").setExecutor(new CoinsCMD());
		
		getCommand("pay").setExecutor(new PayCMD());
		
		getCommand("update").setExecutor(new UpdateLogCMD());
		getCommand("log").setExecutor(new UpdateLogCMD());
		getCommand("updatelog").setExecutor(new UpdateLogCMD());
		
		Bukkit.getPluginManager().registerEvents(new JoinListener(), this);
		Bukkit.getPluginManager().registerEvents(new CommandLogger(), this);
		
		FileManager.setStandartConfig();
		FileManager.setStandartSQLFile();
		FileManager.readConfig();
		FileManager.readSQLFile();
		
		if(Data.mysql) {
			Bukkit.getConsoleSender().sendMessage(Data.Prefix + "§a§lMySQL aktiviert! Versuche verbindung zu der DatenBank aufzubauen!");
			// The table is created only after the connection is opened, and only in MySQL mode.
			MySQL.connect();
			CoinsAPI.createTable();
		}
		
		if(Data.log) {
			LogAPI.setLogFile();
		}
		
		// This first use of UpdateChecker also runs its static initializers, which fetch the
		// version page before check fetches it again.
		UpdateChecker.check();
		
		Bukkit.getConsoleSender().sendMessage(Data.Prefix + "§2§lDas §4§lMySQLCoins-System §2§lwurde erfolgreich aktiviert! §6§lSystem by Robin");
		Bukkit.getConsoleSender().sendMessage(Data.Prefix + "§2§lInstallierte Version" + getVersion());
		
		if(UpdateChecker.isUpdate()) {
			Bukkit.getConsoleSender().sendMessage(Data.Prefix + "§c§lUPDATE VERFÜGBAR! §2§lNeuste Version: " + UpdateChecker.newestVer);
		}
		
	}
	
	@Override
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("§2§lDas §4§lMySQLCoins-System §2§lwurde erfolgreich deaktiviert! §6§lSystem by Robin");
		MySQL.disconnect();
	}
	
	
	/**
	 * Compared case-insensitively against the fetched version text in UpdateChecker, and shown in
	 * the startup message.
	 */
	public static String getVersion() {
		return "2.1";
	}
	
}
