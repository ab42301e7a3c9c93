/*
 * On each join, gives the player a coin record if missing: in the MySQL store via CoinsAPI or,
 * when Data.mysql is off, in the file store at 0 coins. Players with coins.use or operator status
 * then get an update notice if a newer version exists.
 */
package de.cf.sqlcoins.listeners;

import de.cf.sqlcoins.CoinsAPI;
import de.cf.sqlcoins.Data;
import de.cf.sqlcoins.SQLCoins;
import de.cf.sqlcoins.SQLCoinsFile;
import de.cf.sqlcoins.UpdateChecker;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener
  implements Listener
{
  @EventHandler
  public void onJoin(PlayerJoinEvent e)
  {
    Player p = e.getPlayer();
    if (Data.mysql && !CoinsAPI.isRegistered(p)) {
      CoinsAPI.register(p);
    }
    if (!Data.mysql && !SQLCoinsFile.isRegistered(p.getName())) {
      SQLCoinsFile.setCoins(p.getName(), 0);
    }
    if (p.hasPermission("coins.use") || p.isOp())
    {
      // The check runs again on every such join, before isUpdate reads its result.
      UpdateChecker.check();
      if (UpdateChecker.isUpdate())
      {
        p.sendMessage(Data.Prefix + "§c§lUPDATE Verfügbar! Aktuelle Version: §1§l"
          + SQLCoins.getVersion() + " §c§lNeuste Version: §1§l" + UpdateChecker.newestVer);
        p.sendMessage("§e§lLink §8> §5§l§ohttps://download.example/update §8(§7<---§2Klickbar!§8)");
      }
    }
  }
}
