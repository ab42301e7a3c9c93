/*
 * Keeps each name's balance in plugins/SQLCoins/coins.yml under the key name.coins. Every method
 * reloads the file from disk, and the changing ones save it straight back. There is no in-memory
 * cache, so each call sees the latest file. An add or remove reads, changes and writes back that
 * one key.
 */
package de.cf.sqlcoins;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class SQLCoinsFile {
	
	public static int getCoins(String name) {
		File file = new File("plugins/SQLCoins/coins.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		// getInt gives 0 for a name with no entry, so an unknown name reads as an empty balance;
		// isRegistered tells the two apart.
		return cfg.getInt(name + ".coins");
		
	}
	
	public static void addCoins(String name , int amount) {
		File file = new File("plugins/SQLCoins/coins.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		int coins = cfg.getInt(name + ".coins");
		
		// No upper bound is checked; int arithmetic wraps past Integer.MAX_VALUE.
		coins += amount;
		
		cfg.set(name + ".coins", coins);
		try {
			// If saving fails the error is only printed and the new balance is lost, since nothing
			// is kept in memory.
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public static void removeCoins(String name , int amount) {
		File file = new File("plugins/SQLCoins/coins.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		int coins = cfg.getInt(name + ".coins");
		
		// No lower bound: with 50 stored, removing 80 saves -30, so hasEnoughCoins has to be
		// checked beforehand wherever a negative balance must not occur.
		coins -= amount;
		
		cfg.set(name + ".coins", coins);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void setCoins(String name , int amount) {
		File file = new File("plugins/SQLCoins/coins.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		cfg.set(name + ".coins", amount);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static boolean isRegistered(String name) {
		File file = new File("plugins/SQLCoins/coins.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		// Tests whether the key exists at all, so a stored balance of 0 still counts as
		// registered.
		return cfg.get(name + ".coins") != null;
	}
	
	public static boolean hasEnoughCoins(String name, int amount) {
		File file = new File("plugins/SQLCoins/coins.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		int coins = cfg.getInt(name + ".coins");
		
		// Inclusive: with 30 stored, an amount of 30 returns true; an unregistered name reads 0
		// and passes only for amounts of 0 or less.
		if(coins>=amount) {
			return true;
		}else {
			return false;
		}
	}
	
	
}
