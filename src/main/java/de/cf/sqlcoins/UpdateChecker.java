/*
 * Finds out whether the version published on the SpigotMC update endpoint differs from the running
 * version, and keeps the answer in a private flag. check fetches the page through readURL and sets
 * the flag, and isUpdate reports it. The flag stays false until check runs.
 */
package de.cf.sqlcoins;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import org.bukkit.Bukkit;

public class UpdateChecker {

	private static boolean update = false;
	// readURL prefixes every line with a space; an unreachable server yields ""
	public static String newestVer = readURL("https://api.spigotmc.org/legacy/update.php?resource=79438").trim();
	/**
	 * Both static fields and check each request the page, so loading the class makes two requests
	 * and check makes a third.
	 */
	public static String check = readURL("https://api.spigotmc.org/legacy/update.php?resource=79438").trim();
	
	public static void check(){
		String check = readURL("https://api.spigotmc.org/legacy/update.php?resource=79438").trim();
		// Example: the page reads 2.2, readURL returns it with a leading space, trim yields 2.2,
		// which differs from 2.1, so the flag is set; an empty answer counts as no update.
		if(check.isEmpty() || check.equalsIgnoreCase(SQLCoins.getVersion())){
			setUpdate(false);
		}else{
			setUpdate(true);
		}
	}
	
	private static String readURL(String link) {
		
		String result = "";
		
		try {
			URL url = new URL(link);
			try (Reader is = new InputStreamReader(url.openStream());
					BufferedReader in = new BufferedReader(is)) {
				String s;
				while((s = in.readLine()) != null) {
					result += " " + s;
				}
			}
			return result;
		} catch (Exception e) {
			setUpdate(false);
			Bukkit.getConsoleSender().sendMessage(Data.Prefix + "§c§lUPDATE Server nicht ereichbar! Entweder ist der Server offline oder der Server ist down!");
		}
		
		return result;
	}
	
	public static boolean isUpdate() {
		return UpdateChecker.update;
	}
	
	private static void setUpdate(boolean state) {
		UpdateChecker.update = state;
	}
	
}
