/*
 * Creates and reads the plugin's two YAML files under plugins/SQLCoins. config.yml holds the
 * prefix and the MySQL and log switches and is read into Data; mysql.yml holds the connection
 * settings and is read into MySQL's static fields. The setStandart methods write defaults only
 * when their file is missing, so an edited file is never overwritten. They must run before the
 * read methods so that a first start reads those defaults.
 */
package de.cf.sqlcoins;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {
	
	public static File getConfigFile() {
		return new File("plugins/SQLCoins", "config.yml");
	}
	
	public static File getSQLFile() {
		return new File("plugins/SQLCoins", "mysql.yml");
	}
	
	public static void setStandartConfig() {
		File file = getConfigFile();
		if(!file.exists()) {
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			cfg.set("Prefix", "§6§lCoins §8» §r");
			cfg.set("MySQL", false);
			cfg.set("Log", false);
			save(cfg, file);
		}
	}
	
	public static void setStandartSQLFile() {
		File file = getSQLFile();
		if(!file.exists()) {
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			cfg.set("host", "localhost");
			cfg.set("port", 3306);
			cfg.set("database", "sqlcoins");
			cfg.set("user", "root");
			cfg.set("password", "");
			save(cfg, file);
		}
	}
	
	public static void readConfig() {
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(getConfigFile());
		Data.Prefix = cfg.getString("Prefix");
		Data.mysql = cfg.getBoolean("MySQL");
		Data.log = cfg.getBoolean("Log");
	}
	
	public static void readSQLFile() {
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(getSQLFile());
		MySQL.host = cfg.getString("host");
		// The port is stored as a number but read through getString, so 3306 becomes "3306" for
		// the JDBC URL.
		MySQL.port = cfg.getString("port");
		MySQL.database = cfg.getString("database");
		MySQL.user = cfg.getString("user");
		MySQL.password = cfg.getString("password");
	}
	
	private static void save(FileConfiguration cfg, File file) {
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
