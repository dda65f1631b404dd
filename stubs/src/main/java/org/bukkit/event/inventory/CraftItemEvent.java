// Stand-in for the Paper API, not the real one: taking a crafting result, by a click or a shift-click.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

public class CraftItemEvent extends InventoryClickEvent {

    private final CraftingInventory inventory;

    public CraftItemEvent(HumanEntity whoClicked, ItemStack result) {
        this(whoClicked, new CraftingInventory(result), false);
    }

    public CraftItemEvent(HumanEntity whoClicked, CraftingInventory inventory, boolean shiftClick) {
        super(whoClicked, inventory.getResult(), shiftClick);
        this.inventory = inventory;
    }

    public CraftingInventory getInventory() {
        return inventory;
    }
}
