// Stand-in for the Paper API, not the real one: taking a crafting result.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;

public class CraftItemEvent extends InventoryClickEvent {

    public CraftItemEvent(HumanEntity whoClicked, ItemStack result) {
        super(whoClicked, result);
    }
}
