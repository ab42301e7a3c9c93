/*
 * Writes log entries into one YAML file per day under plugins/SQLCoins. Every call rebuilds the
 * path from the current date and reloads the whole file from disk before saving. So each entry
 * lands in the file for the day it is written, and nothing is cached between calls.
 */
package de.cf.sqlcoins;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LogAPI {
	
	
	/**
	 * The slashes make the name a path: a year folder, then a month folder, then a file named for
	 * the day.
	 */
	static DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd");

	public static void addLog(String message, String player) {
		FileConfiguration cfg = getLogFileConfiguration();
		
		String time = DateTimeFormatter.ofPattern("HH:mm:ss").format(LocalDateTime.now());
		// The key is built from the time to the second plus the player, so a second entry for the
		// same player within the same second replaces the first.
		cfg.set("[" + time + "]" + " Player:" + player, message);
		try {
			cfg.save(getLogFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loading and then saving with no change makes today's file exist before any entry is added.
	 */
	public static void setLogFile() {
		FileConfiguration cfg = getLogFileConfiguration();
		try {
			cfg.save(getLogFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static File getLogFile() {
		return new File("plugins/SQLCoins", dtf.format(LocalDateTime.now()) + ".yml");
	}

	public static FileConfiguration getLogFileConfiguration() {
		return YamlConfiguration.loadConfiguration(getLogFile());
	}
	
}
