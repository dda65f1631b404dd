/*
 * Defines the Frozen Crossbow. createItem builds an unbreakable crossbow tagged with custom model
 * data 1003, and passive does nothing. abilityOne records the player's UUID in the public static
 * frozenShotMode set, which every instance shares and any code can read. abilityTwo fires a
 * randomized fan of fifteen critical arrows. Both abilities always return true, so each call
 * counts as a successful use.
 */
package de.britevex.weapons;

import de.britevex.utils.ItemBuilder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

/**
 * The Frozen Crossbow.
 * A CROSSBOW with CustomModelData 1003.
 *
 * Passive: Infinite arrows. Arrows deal 3 Hearts True Damage (6.0 dmg).
 * Ability 1: Frozen Shot (Left Click) - Freezes targets for 3 seconds on hit.
 * Ability 2: Arrow Rain (Shift + Right-Click) - Shoot 15 arrows in a
 * spread.
 */
public class FrozenCrossbow extends AbstractWeapon {

    /**
     * Keyed by UUID rather than Player, so an entry does not hold the player object itself.
     */
    public static final Set<UUID> frozenShotMode = new HashSet<>();

    @Override
    public WeaponType getType() {
        return WeaponType.FROZEN_CROSSBOW;
    }

    @Override
    public ItemStack createItem() {
        ItemStack item = new ItemBuilder(Material.CROSSBOW)
                .name("§b§l❄ Frozen Crossbow ❄")
                .lore(List.of(
                        "§7-- MAIN HAND --",
                        "§b> §7Frozen Shot: §fLeft Click",
                        "§b> §7Freeze enemies for 3 seconds",
                        "§b> §7upon landing a hit.",
                        "§b> §7Cooldown: §f10s",
                        "",
                        "§7-- SHIFT + MAIN HAND --",
                        "§b> §7Arrow Rain: §fShift + Right Click",
                        "§b> §7Release a massive arrow barrage.",
                        "§b> §7Cooldown: §f15s",
                        "",
                        "§b⚓ PASSIVE ⚓",
                        "§b> §7Infinite arrows. Every arrow",
                        "§b> §7deals exactly 3 Hearts true damage",
                        "§b> §7ignoring all armor types."))
                .build();

        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setCustomModelData(1003);
            meta.setUnbreakable(true);
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_UNBREAKABLE);
            item.setItemMeta(meta);
        }
        return item;
    }

    // No passive effect is applied here.
    @Override
    public void passive(Player player) {
    }

    /**
     * Adding to a HashSet is idempotent: activating while already marked leaves one entry and
     * still returns true, unlike BloodBlade's Poison Strike, which refuses a repeat.
     */
    @Override
    public boolean abilityOne(Player player) {
        // Enable Freeze Shot
        frozenShotMode.add(player.getUniqueId());
        player.sendMessage("§b❄ Frozen Shot activated!");

        player.getWorld().spawnParticle(Particle.SNOWFLAKE, player.getLocation(), 80, 0.5, 0.5, 0.5, 0);
        player.getWorld().playSound(player.getLocation(), Sound.BLOCK_GLASS_BREAK, 1f, 1f);
        return true;
    }

    @Override
    public boolean abilityTwo(Player player) {
        for (int i = 0; i < 15; i++) {
            // launchProjectile fires the arrow with the player as shooter. Its initial velocity is
            // replaced below, so only the spawn point and shooter come from this call.
            Arrow arrow = player.launchProjectile(Arrow.class);
            // Each offset axis is (random - 0.5) times a width, so x and z fall in [-0.45, 0.45)
            // and y in [-0.2, 0.2), making the fan wider than it is tall.
            Vector spread = new Vector(
                    (Math.random() - 0.5) * 0.9,
                    (Math.random() - 0.5) * 0.4,
                    (Math.random() - 0.5) * 0.9);

            // getDirection is a unit vector, so the base speed is 2.5 blocks per tick. For
            // example, looking due east gives (2.5, 0, 0), and an offset of (0.3, -0.1, -0.2)
            // makes (2.8, -0.1, -0.2).
            arrow.setVelocity(player.getLocation().getDirection().multiply(2.5).add(spread));
            arrow.setCritical(true);
            arrow.setDamage(3.5);
        }

        player.getWorld().spawnParticle(Particle.SNOWFLAKE, player.getLocation(), 80, 0.5, 0.5, 0.5, 0);
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ARROW_SHOOT, 1f, 0.6f);
        return true;
    }
}
