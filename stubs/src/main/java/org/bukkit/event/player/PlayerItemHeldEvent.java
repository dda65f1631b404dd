// Stand-in for the Paper API, not the real one: a player switches the held slot.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerItemHeldEvent extends PlayerEvent {

    private final int newSlot;

    public PlayerItemHeldEvent(Player player, int previous, int current) {
        super(player);
        this.newSlot = current;
    }

    public int getNewSlot() {
        return newSlot;
    }
}
