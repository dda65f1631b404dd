// Stand-in for the Paper API, not the real one: a player switches the held slot.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerItemHeldEvent extends PlayerEvent {

    public PlayerItemHeldEvent(Player player, int previous, int current) {
        super(player);
    }
}
