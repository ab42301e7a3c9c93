/*
 * Static settings shared across the plugin: storage mode, message prefix and logging switch.
 */
package de.cf.sqlcoins;

public class Data {

	public static boolean mysql = false;
	
	public static String Prefix;
	
	public static boolean log = false;
}
