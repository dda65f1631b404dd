// Stand-in for the Paper API, not the real one.
package org.bukkit.inventory;

public interface Recipe {

    ItemStack getResult();
}
