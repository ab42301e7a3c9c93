/*
 * Handles the coins command and its aliases. It shows a balance or, for senders holding coins.use,
 * adds to, removes from or sets another player's balance. The static Data.mysql flag picks one of
 * two parallel branches: when set, balances go through CoinsAPI and a target must pass
 * isRegistered; otherwise they go through SQLCoinsFile, keyed by name, with no registration check.
 * Within each branch the argument count picks the action: zero shows the caller's own balance, one
 * or two give usage, help or a lookup, and three make the change. Senders without the permission
 * get their own balance instead of any admin action.
 */
package de.cf.sqlcoins.commands;

import de.cf.sqlcoins.CoinsAPI;
import de.cf.sqlcoins.Data;
import de.cf.sqlcoins.SQLCoinsFile;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Bukkit command executor; it must be registered for the command names checked in onCommand before
 * those commands reach it.
 */
public class CoinsCMD implements CommandExecutor{
	
	/**
	 * Reports whether s parses as a decimal int by trying Integer.parseInt and catching the
	 * failure. "42" and "-7" pass, while "4.5", "" and "3000000000" (beyond int range) fail, so
	 * the later Integer.parseInt calls on a checked string do not throw.
	 */
	public static boolean isInt(String s) {
	    try {
	        Integer.parseInt(s);
	        return true;
	    } catch(NumberFormatException e) {
	        return false;
	    }
	}
	
	
	
	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		// Alias of the sender; p and cs are the same object and are used interchangeably below.
		CommandSender p = cs;
		
		// Matches the command name case-insensitively against five names, so one executor serves
		// all of them; any other command reaches the final return without output.
		if(cmd.getName().equalsIgnoreCase("coins") || cmd.getName().equalsIgnoreCase("c") || cmd.getName().equalsIgnoreCase("eco") || cmd.getName().equalsIgnoreCase("money") || cmd.getName().equalsIgnoreCase("geld")) {
			// Data.mysql is read on every call, so the backend is chosen per invocation rather
			// than once.
			if(Data.mysql) {
				if(args.length == 0) {
					// Only a Player has a balance of its own here; a console sender gets a refusal
					// message instead.
					if(cs instanceof Player) {
						int coins = CoinsAPI.getCoins(p);
						
						cs.sendMessage(Data.Prefix + "§a§lDu hast momentan §6§l" + coins + " §a§lCoins!");
					}else{
						cs.sendMessage(Data.Prefix + "§c§lDu kannst deine Coins nur sehen wenn du ein Spieler bist!");
					}
				}else if(args.length == 1) {
					// Without coins.use, any one-argument call falls back to showing the caller's
					// own balance, so such a player cannot look up others.
					if(p.hasPermission("coins.use")) {
						if(args[0].equalsIgnoreCase("add")) {
							cs.sendMessage(Data.Prefix + "§cBenutze: §a/coins add <Spieler> <Menge>");
						}else if(args[0].equalsIgnoreCase("remove")){
							cs.sendMessage(Data.Prefix + "§cBenutze: §a/coins remove <Spieler> <Menge>");
						}else if(args[0].equalsIgnoreCase("set")){
							cs.sendMessage(Data.Prefix + "§cBenutze: §a/coins set <Spieler> <Menge>");
						}else if(args[0].equalsIgnoreCase("help")){
							cs.sendMessage("§1§l----------------§2§l[§a§lCoins-System§2§l]§1§l-----------------");
							
							cs.sendMessage(Data.Prefix + "§c§l/coins add <Spieler> <Menge>, §5§lFügt einem Spieler Coins hinzu!");
							
							cs.sendMessage(Data.Prefix + "§c§l/coins remove <Spieler> <Menge>, §5§lEntfernt einem Spieler Coins!");
							
							cs.sendMessage(Data.Prefix + "§c§l/coins set <Spieler> <Menge>, §5§lSetzt die Coins eines Spielers!");
							
							cs.sendMessage(Data.Prefix + "§c§l/coins help <Spieler> <Menge>, §5§lZeigt diese Dialog an!");
							
							cs.sendMessage(Data.Prefix + "§c§l/pay <Spieler> <Menge>, §5§lÜberweist einem Spieler Coins!");
							
							cs.sendMessage("§1§l---------------------------------------------");
							
						}else{
							// Any first argument that is not a subcommand keyword is treated as a
							// player name. For example, "/coins Steve" shows Steve's balance if
							// CoinsAPI reports him registered.
							String name = args[0];
							if(CoinsAPI.isRegistered(name)) {
								int coins = CoinsAPI.getCoins(name);
								
								cs.sendMessage(Data.Prefix + "§2§lDer Spieler §3§l" + name + " §2§lhat §3§l" + coins + " §2§lCoins!");
							}else{
								cs.sendMessage(Data.Prefix + "§c§lDer Spieler §3§l" + name + " §c§list nicht registriert!");
							}
						}
					}else{
						// Reached only by senders without coins.use; CoinsAPI is given the sender
						// object rather than a name.
						int coins = CoinsAPI.getCoins(p);
						
						cs.sendMessage(Data.Prefix + "§a§lDu hast momentan §6§l" + coins + " §a§lCoins!");
					}
					
				}else if(args.length == 2) {
					// Two arguments are never enough for an action, so every path here only prints
					// usage or the caller's own balance.
					if(p.hasPermission("coins.use")) {
						if(args[0].equalsIgnoreCase("add")) {
							p.sendMessage(Data.Prefix + "§cBenutze: /coins add <Spieler> <Menge>");
						}else if(args[0].equalsIgnoreCase("remove")){
							p.sendMessage(Data.Prefix + "§cBenutze: /coins remove <Spieler> <Menge>");
						}else if(args[0].equalsIgnoreCase("set")){
							p.sendMessage(Data.Prefix + "§cBenutze: /coins set <Spieler> <Menge>");
						}else{
							p.sendMessage(Data.Prefix + "§cBenutze: /coins add|remove|set <Spieler> <Menge>");
						}
					}else{
						
						int coins = CoinsAPI.getCoins(p);
						
						cs.sendMessage(Data.Prefix + "§a§lDu hast momentan §6§l" + coins + " §a§lCoins!");
					}
				}else if(args.length == 3) {
					// Three arguments are read as subcommand, target name and amount.
					if(p.hasPermission("coins.use")) {
						if(args[0].equalsIgnoreCase("add")) {
							String name = args[1];
							// Registration is checked before the amount, so an unknown name
							// reports "not registered" even when the amount is also invalid. The
							// remove and set branches check the amount first.
							if(CoinsAPI.isRegistered(name)) {
								if(isInt(args[2])) {
									// The online Player is looked up only to notify them; a null
									// result for an offline target still lets the balance change
									// go through.
									Player t = Bukkit.getPlayer(name);
									int coins = Integer.parseInt(args[2]);
									CoinsAPI.addCoins(name, coins);
									
									if(t != null) {
										t.sendMessage(Data.Prefix + "§a§lDer Spieler §1§l" + cs.getName() + " §a§lhat dir §5§l" + coins + " §a§lhinzugefügt!");
									}
									
									p.sendMessage(Data.Prefix + "§aDu hast erfolgreich §b" + name + "§6 " + coins + " Coins §ahinzugefügt");
									
								}else{
									cs.sendMessage(Data.Prefix + "§c§lBitte gebe eine Zahl an!");
								}
							}else{
								p.sendMessage(Data.Prefix + "§c§lDer Spieler §3§l" + name + " §c§list nicht registiert!");
							}
						}else if(args[0].equalsIgnoreCase("remove")){
							if(isInt(args[2])) {
								String name = args[1];
								if(CoinsAPI.isRegistered(name)) {
									int coins = Integer.parseInt(args[2]);
									
									// Refuses a removal larger than the current balance: with 50
									// coins, removing 60 is refused while removing 50 is carried
									// out.
									if(coins > CoinsAPI.getCoins(name)) {
										p.sendMessage(Data.Prefix + "§c§lDer Spieler §3§l" + name + " §c§lhat dafür nicht genügend Coins!");
									}else {
										Player t = Bukkit.getPlayer(name);
										CoinsAPI.removeCoins(name, coins);
										
										if(t != null) {
											t.sendMessage(Data.Prefix + "§a§lDer Spieler §1§l" + cs.getName() + " §a§lhat dir §5§l" + coins + " §a§lentfernt!");
										}
										
										p.sendMessage(Data.Prefix + "§aDu hast erfolgreich §b" + name + "§6 " + coins + " Coins §aabgezogen");
									}
								}else{
									p.sendMessage(Data.Prefix + "§c§lDer Spieler §3§l" + name + " §c§list nicht registiert!");
								}
							}else{
								cs.sendMessage(Data.Prefix + "§c§lBitte gebe eine Zahl an!");
							}
						}else if(args[0].equalsIgnoreCase("set")){
							if(isInt(args[2])) {
								String name = args[1];
								if(CoinsAPI.isRegistered(name)) {
									int coins = Integer.parseInt(args[2]);
									
									// Overwrites the balance outright rather than adjusting it;
									// the notice to the target is sent after the write.
									CoinsAPI.setCoins(name, coins);
									
									Player t = Bukkit.getPlayer(name);
									if(t != null) {
										t.sendMessage(Data.Prefix + "§a§lDer Spieler §1§l" + cs.getName() + " §a§lhat dir §5§l" + coins + " §a§lentfernt!");
									}
									
									p.sendMessage(Data.Prefix + "§aDu hast erfolgreich die Coins von §b" + name + "§a auf §6" + coins + " Coins §agesetzt");
								}else{
									p.sendMessage(Data.Prefix + "§c§lDer Spieler §3§l" + name + " §c§list nicht registiert!");
								}
							}else{
								cs.sendMessage(Data.Prefix + "§c§lBitte gebe eine Zahl an!");
							}
						}else{
							p.sendMessage(Data.Prefix + "§cNutze: /coins add|remove|set <Spieler> <Anzahl>");
						}
					}else{
						int coins = CoinsAPI.getCoins(p);
						
						cs.sendMessage(Data.Prefix + "§a§lDu hast momentan §6§l" + coins + " §a§lCoins!");
					}
				}
			}else{
				//Wenn mysql nicht aktiviert ist
				if(args.length == 0) {
					if(cs instanceof Player) {
						// The file backend is keyed by the sender's name string, unlike the
						// CoinsAPI path, which is given the sender object.
						int coins = SQLCoinsFile.getCoins(p.getName());
						
						cs.sendMessage(Data.Prefix + "§a§lDu hast momentan §6§l" + coins + " §a§lCoins!");
					}else{
						cs.sendMessage(Data.Prefix + "§c§lDu kannst deine Coins nur sehen wenn du ein Spieler bist!");
					}
				}else if(args.length == 1) {
					if(p.hasPermission("coins.use")) {
						if(args[0].equalsIgnoreCase("add")) {
							cs.sendMessage(Data.Prefix + "§cBenutze: §a/coins add <Spieler> <Menge>");
						}else if(args[0].equalsIgnoreCase("remove")){
							cs.sendMessage(Data.Prefix + "§cBenutze: §a/coins remove <Spieler> <Menge>");
						}else if(args[0].equalsIgnoreCase("set")){
							cs.sendMessage(Data.Prefix + "§cBenutze: §a/coins set <Spieler> <Menge>");
						}else if(args[0].equalsIgnoreCase("help")){
							cs.sendMessage("§1§l----------------§2§l[§a§lCoins-System§2§l]§1§l-----------------");
							
							cs.sendMessage(Data.Prefix + "§c§l/coins add <Spieler> <Menge>, §5§lFügt einem Spieler Coins hinzu!");
							
							cs.sendMessage(Data.Prefix + "§c§l/coins remove <Spieler> <Menge>, §5§lEntfernt einem Spieler Coins!");
							
							cs.sendMessage(Data.Prefix + "§c§l/coins set <Spieler> <Menge>, §5§lSetzt die Coins eines Spielers!");
							
							cs.sendMessage(Data.Prefix + "§c§l/coins help <Spieler> <Menge>, §5§lZeigt diese Dialog an!");
							
							cs.sendMessage(Data.Prefix + "§c§l/pay <Spieler> <Menge>, §5§lÜberweist einem Spieler Coins!");
							
							cs.sendMessage("§1§l---------------------------------------------");
							
						}else{
							// Unlike the MySQL branch, there is no registration check: any name
							// goes straight to SQLCoinsFile.getCoins and its value is printed.
							String name = args[0];
							
							int coins = SQLCoinsFile.getCoins(name);
							cs.sendMessage(Data.Prefix + "§2§lDer Spieler §3§l" + name + " §2§lhat §3§l" + coins + " §2§lCoins!");
						}
					}else{
						int coins = SQLCoinsFile.getCoins(p.getName());
						
						cs.sendMessage(Data.Prefix + "§a§lDu hast momentan §6§l" + coins + " §a§lCoins!");
					}
					
				}else if(args.length == 2) {
					// Mirrors the MySQL two-argument case: usage text with the permission, the
					// caller's own balance without it.
					if(p.hasPermission("coins.use")) {
						if(args[0].equalsIgnoreCase("add")) {
							p.sendMessage(Data.Prefix + "§cBenutze: /coins add <Spieler> <Menge>");
						}else if(args[0].equalsIgnoreCase("remove")){
							p.sendMessage(Data.Prefix + "§cBenutze: /coins remove <Spieler> <Menge>");
						}else if(args[0].equalsIgnoreCase("set")){
							p.sendMessage(Data.Prefix + "§cBenutze: /coins set <Spieler> <Menge>");
						}else{
							p.sendMessage(Data.Prefix + "§cBenutze: /coins add|remove|set <Spieler> <Menge>");
						}
					}else{
						
						int coins = SQLCoinsFile.getCoins(p.getName());
						
						cs.sendMessage(Data.Prefix + "§a§lDu hast momentan §6§l" + coins + " §a§lCoins!");
					}
				}else if(args.length == 3) {
					if(p.hasPermission("coins.use")) {
						if(args[0].equalsIgnoreCase("add")) {
							// Same add flow as the MySQL branch but without isRegistered, so the
							// numeric check is the only gate before SQLCoinsFile.addCoins.
							String name = args[1];
							if(isInt(args[2])) {
								Player t = Bukkit.getPlayer(name);
								int coins = Integer.parseInt(args[2]);
								
								SQLCoinsFile.addCoins(name, coins);
								
								if(t != null) {
									t.sendMessage(Data.Prefix + "§a§lDer Spieler §1§l" + cs.getName() + " §a§lhat dir §5§l" + coins + " §a§lhinzugefügt!");
								}
								
								p.sendMessage(Data.Prefix + "§aDu hast erfolgreich §b" + name + "§6 " + coins + " Coins §ahinzugefügt");
								
							}else{
								cs.sendMessage(Data.Prefix + "§c§lBitte gebe eine Zahl an!");
							}
						}else if(args[0].equalsIgnoreCase("remove")){
							if(isInt(args[2])) {
								String name = args[1];
								int coins = Integer.parseInt(args[2]);
								
								// The rule is the same as in the MySQL branch, so an amount above
								// the stored balance is refused.
								if(coins > SQLCoinsFile.getCoins(name)) {
									p.sendMessage(Data.Prefix + "§c§lDer Spieler §3§l" + name + " §c§lhat dafür nicht genügend Coins!");
								}else {
									Player t = Bukkit.getPlayer(name);
									SQLCoinsFile.removeCoins(name, coins);
									
									if(t != null) {
										t.sendMessage(Data.Prefix + "§a§lDer Spieler §1§l" + cs.getName() + " §a§lhat dir §5§l" + coins + " §a§lentfernt!");
									}
									
									p.sendMessage(Data.Prefix + "§aDu hast erfolgreich §b" + name + "§6 " + coins + " Coins §aabgezogen");
								}
							}else{
								cs.sendMessage(Data.Prefix + "§c§lBitte gebe eine Zahl an!");
							}
						}else if(args[0].equalsIgnoreCase("set")){
							if(isInt(args[2])) {
								String name = args[1];
								int coins = Integer.parseInt(args[2]);
								
								// Writes the new balance for the name directly, whether or not
								// that player is online.
								SQLCoinsFile.setCoins(name, coins);
								
								Player t = Bukkit.getPlayer(name);
								if(t != null) {
									t.sendMessage(Data.Prefix + "§a§lDer Spieler §1§l" + cs.getName() + " §a§lhat dir §5§l" + coins + " §a§lentfernt!");
								}
								
								p.sendMessage(Data.Prefix + "§aDu hast erfolgreich die Coins von §b" + name + "§a auf §6" + coins + " Coins §agesetzt");
							}else{
								cs.sendMessage(Data.Prefix + "§c§lBitte gebe eine Zahl an!");
							}
						}else{
							p.sendMessage(Data.Prefix + "§cNutze: /coins add|remove|set <Spieler> <Anzahl>");
						}
					}else{
						int coins = SQLCoinsFile.getCoins(p.getName());
						
						cs.sendMessage(Data.Prefix + "§a§lDu hast momentan §6§l" + coins + " §a§lCoins!");
					}
				}
			}
		}
		
		// Returns true on every path, so Bukkit never prints the command's usage text. This
		// includes counts such as four arguments, which match no branch and send nothing.
		return true;
	}

}
