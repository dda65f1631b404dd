// Stand-in for the Paper API, not the real one: an inventory and a recipe book.
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {

    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<NamespacedKey> discovered = new HashSet<>();

    protected HumanEntity(UUID uniqueId) {
        super(uniqueId);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * Any key is added, even one with no registered recipe, unlike Paper, which skips keys it has
     * no recipe for.
     */
    public int discoverRecipes(Collection<NamespacedKey> recipes) {
        int before = discovered.size();
        discovered.addAll(recipes);
        return discovered.size() - before;
    }

    public boolean hasDiscoveredRecipe(NamespacedKey recipe) {
        return discovered.contains(recipe);
    }
}
