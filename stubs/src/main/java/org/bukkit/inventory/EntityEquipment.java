// Stand-in for the Paper API, not the real one: what an entity holds.
package org.bukkit.inventory;

public class EntityEquipment {

    private ItemStack mainHand;

    public void setItemInMainHand(ItemStack item) {
        mainHand = item;
    }
}
