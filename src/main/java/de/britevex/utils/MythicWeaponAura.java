/*
 * Every 5 ticks, draws a colored dust aura and an end-rod particle around each dropped item whose
 * custom model data is between 1001 and 1006, in every loaded world. The dust color is chosen by
 * the model data value, and all other items are skipped. Nothing is scanned while no player is
 * online.
 */
package de.britevex.utils;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class MythicWeaponAura {

    public static void start(JavaPlugin plugin) {
        Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            // With nobody online there is no one to see the particles, so the entity scan over
            // every world is skipped.
            if (Bukkit.getOnlinePlayers().isEmpty()) return;

            Bukkit.getWorlds().forEach(world -> {
                for (Item itemEntity : world.getEntitiesByClass(Item.class)) {
                    ItemStack stack = itemEntity.getItemStack();
                    if (!stack.hasItemMeta()) continue;

                    ItemMeta meta = stack.getItemMeta();
                    if (meta == null || !meta.hasCustomModelData()) continue;

                    Particle.DustOptions dust = switch (meta.getCustomModelData()) {
                        case 1001 -> new Particle.DustOptions(Color.fromRGB(220, 20, 60),  1.2f);
                        case 1002 -> new Particle.DustOptions(Color.fromRGB(169, 169, 169), 1.2f);
                        case 1003 -> new Particle.DustOptions(Color.fromRGB(0, 206, 209),   1.2f);
                        case 1004 -> new Particle.DustOptions(Color.fromRGB(148, 0, 211),   1.2f);
                        case 1005 -> new Particle.DustOptions(Color.fromRGB(255, 69, 0),    1.2f);
                        case 1006 -> new Particle.DustOptions(Color.fromRGB(255, 215, 0),   1.2f);
                        default   -> null;
                    };
                    if (dust == null) continue;

                    // Raised 0.35 blocks so the particles surround the item instead of the ground
                    // beneath it.
                    Location loc = itemEntity.getLocation().add(0, 0.35, 0);

                    for (int i = 0; i < 4; i++) {
                        // Each call spawns one particle spread up to 0.15 on each axis with zero
                        // speed; four calls give four scattered specks per cycle.
                        world.spawnParticle(Particle.DUST, loc, 1, 0.15, 0.15, 0.15, 0, dust);
                    }
                    // The small extra value of 0.01 gives the end-rod particle a slight drift.
                    world.spawnParticle(Particle.END_ROD, loc, 1, 0.1, 0.1, 0.1, 0.01);
                }
            });
        }, 0, 5);
    }
}
