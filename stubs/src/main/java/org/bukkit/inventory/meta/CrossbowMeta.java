// Stand-in for the Paper API, not the real one: the projectiles a crossbow is charged with.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class CrossbowMeta extends ItemMeta {

    private List<ItemStack> chargedProjectiles = new ArrayList<>();

    public boolean hasChargedProjectiles() {
        return !chargedProjectiles.isEmpty();
    }

    public void addChargedProjectile(ItemStack item) {
        chargedProjectiles.add(item.clone());
    }

    @Override
    public CrossbowMeta clone() {
        CrossbowMeta copy = (CrossbowMeta) super.clone();
        copy.chargedProjectiles = new ArrayList<>(chargedProjectiles);
        return copy;
    }
}
