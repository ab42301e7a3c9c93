/*
 * Holds one shared JDBC connection built from the static settings that FileManager.readSQLFile
 * fills in. connect does nothing while a connection is open, and disconnect does nothing while
 * none is.
 */
package de.cf.sqlcoins;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.Bukkit;

public class MySQL {
	
	public static String host;
	public static String port;
	public static String database;
	public static String user;
	public static String password;
	
	public static Connection con;
	
	public static boolean isConnected() {
		return con != null;
	}
	
	public static void connect() {
		if(!isConnected()) {
			try {
				con = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, user, password);
				Bukkit.getConsoleSender().sendMessage(Data.Prefix + "§a§lMySQL Verbindung aufgebaut!");
			} catch (SQLException e) {
				Bukkit.getConsoleSender().sendMessage(Data.Prefix + "§c§lMySQL Verbindung fehlgeschlagen! " + e.getMessage());
			}
		}
	}
	
	public static void disconnect() {
		if(isConnected()) {
			try {
				con.close();
				// Cleared only after close succeeds, so a failed close leaves con set and
				// isConnected true.
				con = null;
				Bukkit.getConsoleSender().sendMessage(Data.Prefix + "§a§lMySQL Verbindung geschlossen!");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
