// Stand-in for the Paper API, not the real one: an anvil's first item and the name typed.
package org.bukkit.inventory;

public class AnvilInventory {

    private final ItemStack firstItem;
    private final String renameText;

    public AnvilInventory(ItemStack firstItem, String renameText) {
        this.firstItem = firstItem;
        this.renameText = renameText;
    }

    public ItemStack getFirstItem() {
        return firstItem;
    }

    public String getRenameText() {
        return renameText;
    }
}
