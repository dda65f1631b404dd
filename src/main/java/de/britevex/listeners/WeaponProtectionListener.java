/*
 * Cancels every damage event on a dropped item entity whose custom model data is between 1001 and
 * 1006, so such weapons survive as items. If the damage cause is the void, the item is also moved
 * two blocks above the world spawn and its velocity is zeroed. Zeroing the velocity stops its
 * falling speed from carrying it straight back down.
 */
package de.britevex.listeners;

import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class WeaponProtectionListener implements Listener {

    @EventHandler
    public void onItemDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Item itemEntity)) return;

        ItemStack item = itemEntity.getItemStack();
        if (item == null || !item.hasItemMeta()) return;

        ItemMeta meta = item.getItemMeta();
        if (meta == null || !meta.hasCustomModelData()) return;

        int cmd = meta.getCustomModelData();
        if (cmd < 1001 || cmd > 1006) return;

        event.setCancelled(true);

        if (event.getCause() == EntityDamageEvent.DamageCause.VOID) {
            if (itemEntity.getWorld().getSpawnLocation() != null) {
                itemEntity.teleport(itemEntity.getWorld().getSpawnLocation().add(0, 2, 0));
                itemEntity.setVelocity(new Vector(0, 0, 0));
            }
        }
    }
}
