/*
 * Single-method contract: an ability acts on the player who uses it.
 */
package de.britevex.abilities;

import org.bukkit.entity.Player;

public interface Ability {
    void execute(Player player);
}
