/*
 * Logs commands players type, when logging is on in Data.log, by passing the full command text and
 * the sender's name to LogAPI.addLog for commands starting with /coins, /pay, /update or /log.
 */
package de.cf.sqlcoins.listeners;

import de.cf.sqlcoins.Data;
import de.cf.sqlcoins.LogAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandLogger
  implements Listener
{
  @EventHandler
  public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event)
  {
    String command = event.getMessage();
    Player player = event.getPlayer();
    if (Data.log)
    {
    // Matching is by prefix only, so a command such as /coinstop or /logout is logged too.
    if (command.startsWith("/coins")) {
        LogAPI.addLog(command, player.getName());
    } else if (command.startsWith("/pay")) {
        LogAPI.addLog(command, player.getName());
    } else if (command.startsWith("/update") || command.startsWith("/log") || command.startsWith("/updatelog")) {
        LogAPI.addLog(command, player.getName());
      }
    }
  }
}
