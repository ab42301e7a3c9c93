/*
 * Stores each player's coin balance in the MySQL table coins, keyed by name, over the shared
 * connection MySQL.con, which MySQL.connect must have opened first. Reads go through selectCoins
 * and writes go through update, which binds its values as parameters 1, 2, … in the order given.
 * SQL errors are printed and swallowed, so a failed read looks like an unregistered name.
 */
package de.cf.sqlcoins;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CoinsAPI {
	
	public static void createTable() {
		update("CREATE TABLE IF NOT EXISTS coins (name VARCHAR(100) PRIMARY KEY, coins INT NOT NULL DEFAULT 0)");
	}
	
	public static void register(Player p) {
		// Name is the primary key, so a second insert for the same name fails and the error is
		// only printed.
		update("INSERT INTO coins (name, coins) VALUES (?, 0)", p.getName());
	}
	
	public static boolean isRegistered(String name) {
		return selectCoins(name) != null;
	}
	
	public static boolean isRegistered(Player p) {
		return isRegistered(p.getName());
	}
	
	public static int getCoins(String name) {
		Integer coins = selectCoins(name);
		return coins == null ? 0 : coins;
	}
	
	public static int getCoins(CommandSender p) {
		return getCoins(p.getName());
	}
	
	public static void addCoins(String name, int amount) {
		// An unknown name matches no row, so nothing changes and no row is created.
		update("UPDATE coins SET coins = coins + ? WHERE name = ?", amount, name);
	}
	
	public static void removeCoins(String name, int amount) {
		update("UPDATE coins SET coins = coins - ? WHERE name = ?", amount, name);
	}
	
	public static void removeCoins(Player p, int amount) {
		removeCoins(p.getName(), amount);
	}
	
	public static void setCoins(String name, int amount) {
		update("UPDATE coins SET coins = ? WHERE name = ?", amount, name);
	}
	
	/** The stored coins of name, or null when name is not registered. */
	private static Integer selectCoins(String name) {
		try (PreparedStatement ps = MySQL.con.prepareStatement("SELECT coins FROM coins WHERE name = ?")) {
			ps.setString(1, name);
			ResultSet rs = ps.executeQuery();
			if(rs.next()) {
				return rs.getInt("coins");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private static void update(String sql, Object... values) {
		try (PreparedStatement ps = MySQL.con.prepareStatement(sql)) {
			for(int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
