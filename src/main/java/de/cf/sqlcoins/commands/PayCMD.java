/*
 * Handles the /pay command, moving coins from the sending player to a named player, or, when the
 * sender is not a player (such as the console), crediting coins to the named player without
 * debiting anyone. Data.mysql picks the store: when true, balances are read and written through
 * CoinsAPI, otherwise through SQLCoinsFile, with the same checks repeated in each branch. A player
 * payment checks the argument count, the recipient's registration, a positive int amount,
 * self-payment and the payer's balance. It then debits the payer, credits the recipient and
 * messages the recipient if they are online. isInt is the parse check used before Integer.parseInt
 * is called on the amount.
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

public class PayCMD implements CommandExecutor {

	/**
	 * Checks if String is an Integer
	 * @param s the String
	 * @return true/false returns true when it is an Integer and false when it isn't an Integer
	 */
	public static boolean isInt(String s) {
		try {
			// Any string Integer.parseInt accepts counts, including negatives such as "-5"; values
			// past the int range such as "3000000000" return false, so callers can parse
			// afterwards without catching.
			Integer.parseInt(s);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().contentEquals("pay")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				// Player path: Data.mysql decides whether balances come from CoinsAPI (true) or
				// SQLCoinsFile (false).
				if (Data.mysql) {
					if (args.length == 0) {
						p.sendMessage(Data.Prefix + "§4§lBenutze: §2§l/pay <Spieler> <Menge>");
					} else if (args.length == 1) {
						p.sendMessage(Data.Prefix + "§4§lBenutze: §2§l/pay <Spieler> <Menge>");
					} else if (args.length == 2) {
						String name = args[0];
						// An unregistered recipient is refused before the amount is even looked
						// at.
						if (CoinsAPI.isRegistered(name)) {
							// players may only pay positive amounts
							if (isInt(args[1]) && Integer.parseInt(args[1]) > 0) {
								if (Long.parseLong(args[1]) < Long.MAX_VALUE) {
									int pCoins = CoinsAPI.getCoins(p);
									// Safe to parse here because isInt passed above; amounts such
									// as "0" or "-3" fail the positive test and get the "enter a
									// number" message instead.
									int paycoins = Integer.parseInt(args[1]);
									// The self-payment check ignores case, so a player named
									// "Steve" paying "steve" is refused.
									if (!name.equalsIgnoreCase(sender.getName())) {
										if (pCoins >= paycoins) {
											// Bukkit.getPlayer returns null for an offline
											// recipient; the coins are still credited by name and
											// only the notification is skipped.
											Player t = Bukkit.getPlayer(name);
											// The debit comes before the credit, and both happen
											// only after the balance check above passed.
											CoinsAPI.removeCoins(p, paycoins);
											CoinsAPI.addCoins(name, paycoins);
											p.sendMessage(Data.Prefix + "§a§lDu hast dem Spieler §1§l" + name
													+ " §5§l" + paycoins + " §a§lgezahlt!");
											
											if (t != null) {
												t.sendMessage(Data.Prefix + "§a§lDer Spieler §1§l" + sender.getName()
														+ " §a§lhat dir §5§l" + paycoins + " §a§lgegeben!");
											}
										} else {
											// Shortfall shown to the payer, e.g. paying 50 with a
											// balance of 30 reports 20 missing coins.
											int fehlcoins = paycoins - pCoins;
											p.sendMessage(Data.Prefix + "§c§lDir fehlend dafür §5§l"
													+ fehlcoins + " §c§lCoins!");
										}
									} else {
										p.sendMessage(
												Data.Prefix + "§c§lDu kannst dir nicht selbst Geld zahlen!");
									}
								} else {
									p.sendMessage(Data.Prefix +
											"§c§lDu hast wirklich soviele Coins??");
								}
							} else {
								p.sendMessage(Data.Prefix + "§c§lBitte gebe eine Zahl an!");
							}
						} else {
							p.sendMessage(Data.Prefix + "§c§lDer Spieler §1§l" + name + " §c§list nicht registriert!");
						}
					} else {
						p.sendMessage(Data.Prefix + "§4§lBenutze: §2§l/pay <Spieler> <Menge>");
					}
				} else if (args.length == 0) {
					p.sendMessage(Data.Prefix + "§4§lBenutze: §2§l/pay <Spieler> <Menge>");
				} else if (args.length == 1) {
					p.sendMessage(Data.Prefix + "§4§lBenutze: §2§l/pay <Spieler> <Menge>");
				} else if (args.length == 2 && !SQLCoinsFile.isRegistered(args[0])) {
					p.sendMessage(Data.Prefix + "§c§lDer Spieler §1§l" + args[0] + " §c§list nicht registriert!");
				} else if (args.length == 2) {
					String name = args[0];
					// players may only pay positive amounts
					if (isInt(args[1]) && Integer.parseInt(args[1]) > 0) {
						if (Long.parseLong(args[1]) < Long.MAX_VALUE) {
							// Balance is looked up by player name here, while the MySQL branch
							// passes the Player object.
							int pCoins = SQLCoinsFile.getCoins(p.getName());
							int paycoins = Integer.parseInt(args[1]);
							if (!name.equalsIgnoreCase(sender.getName())) {
								if (pCoins >= paycoins) {
									Player t = Bukkit.getPlayer(name);
									SQLCoinsFile.removeCoins(p.getName(), paycoins);
									SQLCoinsFile.addCoins(name, paycoins);
									p.sendMessage(Data.Prefix + "§a§lDu hast dem Spieler §1§l"
											+ name + " §5§l" + paycoins + " §a§lgezahlt!");
									if (t != null) {
										t.sendMessage(Data.Prefix + "§a§lDer Spieler §1§l" + sender.getName()
												+ " §a§lhat dir §5§l" + paycoins + " §a§lgegeben!");
									}
								} else {
									int fehlcoins = paycoins - pCoins;
									p.sendMessage(Data.Prefix + "§c§lDir fehlend dafür §5§l" + fehlcoins
											+ " §c§lCoins!");
								}
							} else {
								p.sendMessage(Data.Prefix + "§c§lDu kannst dir nicht selbst Geld zahlen!");
							}
						} else {
							p.sendMessage(Data.Prefix + "§c§lDu hast wirklich soviele Coins??");
						}
					} else {
						p.sendMessage(Data.Prefix + "§c§lBitte gebe eine Zahl an!");
					}
				} else {
					p.sendMessage(Data.Prefix + "§4§lBenutze: §2§l/pay <Spieler> <Menge>");
				}
			} else {
				// Non-player senders, such as the console: no balance is read or debited, the
				// recipient is only credited, as the extra usage line tells them.
				if (Data.mysql) {
					if (args.length == 0) {
						sender.sendMessage(Data.Prefix + "§4§lBenutze: §2§l/pay <Spieler> <Menge>");
						sender.sendMessage(Data.Prefix + "§4§lÜbrigens wenn du etwas von der Console zahlst hast du unbegrenzte Coins!");
					} else if (args.length == 1) {
						sender.sendMessage(Data.Prefix + "§4§lBenutze: §2§l/pay <Spieler> <Menge>");
						sender.sendMessage(Data.Prefix + "§4§lÜbrigens wenn du etwas von der Console zahlst hast du unbegrenzte Coins!");
					} else if (args.length == 2) {
						// The amount must parse as an int; the size check below then decides
						// whether it is paid.
						if (isInt(args[1])) {
							String name = args[0];
							if (CoinsAPI.isRegistered(name)) {
								// Since isInt already passed, the value is at most 2147483647, so
								// this test turns away exactly that value with the "too much"
								// message.
								if (Long.parseLong(args[1]) < Integer.MAX_VALUE) {

									int paycoins = Integer.parseInt(args[1]);
									Player t = Bukkit.getPlayer(name);
									CoinsAPI.addCoins(name, paycoins);
									sender.sendMessage(Data.Prefix + "§a§lDu hast dem Spieler §1§l"
											+ name + " §5§l" + paycoins + " §a§lgezahlt!");

									if (t != null) {
										t.sendMessage(Data.Prefix + "§a§lDer Spieler §1§l" + sender.getName()
												+ " §a§lhat dir §5§l" + paycoins + " §a§lgegeben!");
									}

								} else {
									sender.sendMessage(
											Data.Prefix + "§c§lSoviel kannst du nicht zahlen!");
								}
							} else {
								sender.sendMessage(Data.Prefix + "§c§lDer Spieler §1§l" + name + " §c§list nicht registriert!");
							}
						} else {
							sender.sendMessage(Data.Prefix + "§c§lBitte gebe eine Zahl an!");
						}
					} else {
						sender.sendMessage(Data.Prefix + "§4§lBenutze: §2§l/pay <Spieler> <Menge>");
					}
				} else if (args.length == 0) {
					sender.sendMessage(Data.Prefix + "§4§lBenutze: §2§l/pay <Spieler> <Menge>");
					sender.sendMessage(Data.Prefix + "§4§lÜbrigens wenn du etwas von der Console zahlst hast du unbegrenzte Coins!");
				} else if (args.length == 1) {
					sender.sendMessage(Data.Prefix + "§4§lBenutze: §2§l/pay <Spieler> <Menge>");
					sender.sendMessage(Data.Prefix + "§4§lÜbrigens wenn du etwas von der Console zahlst hast du unbegrenzte Coins!");
				} else if (args.length == 2) {

					// Same amount rules as the MySQL console path, but the credit goes through
					// SQLCoinsFile by recipient name.
					if (isInt(args[1])) {
						String name = args[0];
						if (Long.parseLong(args[1]) < Integer.MAX_VALUE) {

							int paycoins = Integer.parseInt(args[1]);
							Player t = Bukkit.getPlayer(name);
								SQLCoinsFile.addCoins(name, paycoins);
								sender.sendMessage(
										Data.Prefix + "§a§lDu hast dem Spieler §1§l" + name
												+ " §5§l" + paycoins + " §a§lgezahlt!");

								if (t != null) {
									t.sendMessage(Data.Prefix
											+ "§a§lDer Spieler §1§l" + sender.getName() + " §a§lhat dir §5§l"
											+ paycoins + " §a§lgegeben!");
								}

						} else {
							sender.sendMessage(Data.Prefix + "§c§lSoviel kannst du nicht zahlen!");
						}
					} else {
						sender.sendMessage(Data.Prefix + "§c§lBitte gebe eine Zahl an!");
					}
				} else {
					sender.sendMessage(Data.Prefix + "§4§lBenutze: §2§l/pay <Spieler> <Menge>");
				}
			}
		}
		// Returning true for every input means Bukkit never prints the plugin.yml usage text; this
		// method sends its own usage messages instead.
		return true;
	}
}
