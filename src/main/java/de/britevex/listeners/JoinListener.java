/*
 * Greets every joining player with a fixed chat line announcing the plugin; it keeps no state and
 * touches no weapon data.
 */
package de.britevex.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {

        Player player = event.getPlayer();

        player.sendMessage("§5§lBriteVex §7enabled on this server!");

    }

}
