package de.britevex.weapons;

import de.britevex.utils.ItemBuilder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * The Blood Blade.
 * A NETHERITE_SWORD with CustomModelData 1001.
 *
 * Passive: Strength II
 * Ability 1: Poison Strike (Shift + Right-Click) - Poison mode for 15s.
 * Ability 2: Blood Throw (Double Right-Click) - Throw the sword dealing
 * 5 hearts (10 dmg).
 */
public class BloodBlade extends AbstractWeapon {

    /**
     * Set of UUIDs that currently have Poison Strike activated.
     */
    public static final Set<UUID> poisonMode = new HashSet<>();

    /**
     * Identifies this weapon as BLOOD_BLADE.
     */
    @Override
    public WeaponType getType() {
        return WeaponType.BLOOD_BLADE;
    }

    @Override
    public ItemStack createItem() {
        // The lore text is display only; the cooldowns and percentages it lists are not enforced
        // in this class.
        ItemStack item = new ItemBuilder(Material.NETHERITE_SWORD)
                .name("§4§l☬ Blood Blade ☬")
                .lore(List.of(
                        "§7-- MAIN HAND --",
                        "§c> §7Blood Throw: §fDouble Right Click",
                        "§c> §7Throw the sword forward to pierce",
                        "§c> §7and deal 5 Hearts true damage.",
                        "§c> §7Cooldown: §f15s",
                        "",
                        "§7-- SHIFT + MAIN HAND --",
                        "§c> §7Poison Strike: §fShift + Right Click",
                        "§c> §7Attacks have a 50% chance to",
                        "§c> §7poison enemies for 15s.",
                        "§c> §7Cooldown: §f30s",
                        "",
                        "§c⚓ PASSIVE ⚓",
                        "§c> §7Gain permanent Strength II",
                        "§c> §7while actively holding the blade."))
                .build();

        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            // Custom model data 1001 marks this item as the Blood Blade.
            meta.setCustomModelData(1001);
            meta.setUnbreakable(true);
            meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
            item.setItemMeta(meta);
        }
        return item;
    }

    @Override
    public void passive(Player player) {
        // Apply Strength II (Amplifier 1) for 60 ticks without particles; the icon stays visible.
        player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 60, 1, false, false, true));
    }

    @Override
    public boolean abilityOne(Player player) {
        UUID uuid = player.getUniqueId();
        // Returning false when the mode is already active keeps a second activation from
        // scheduling a duplicate expiry task.
        if (poisonMode.contains(uuid)) {
            player.sendMessage("§cPoison Strike is already active!");
            return false; // Don't put on CD if already active
        }

        poisonMode.add(uuid);
        player.sendMessage("§aPoison Strike activated for 15 seconds!");
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_WITHER_SHOOT, 1f, 0.7f);
        player.getWorld().spawnParticle(Particle.CRIMSON_SPORE, player.getLocation(), 80, 0.5, 1, 0.5, 0.02);

        // Remove poison mode after 15 seconds (300 ticks)
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            poisonMode.remove(uuid);
            Player p = Bukkit.getPlayer(uuid);
            if (p != null && p.isOnline()) {
                p.sendMessage("§cPoison Strike expired.");
                p.getWorld().playSound(p.getLocation(), Sound.BLOCK_FIRE_EXTINGUISH, 1f, 0.8f);
            }
        }, 15 * 20L);

        return true;
    }

    @Override
    public boolean abilityTwo(Player player) {
        // Spawn a fake invisible ArmorStand holding the sword that travels forward.
        Location startLoc = player.getEyeLocation();
        // The stand is configured inside the spawn callback, so it is never visible, damageable or
        // falling for even one tick.
        ArmorStand stand = player.getWorld().spawn(startLoc, ArmorStand.class, s -> {
            s.setInvisible(true);
            s.setInvulnerable(true);
            s.setMarker(true);
            s.setGravity(false);
            s.setSmall(true);
            // Give it the sword in its hand
            ItemStack sword = player.getInventory().getItemInMainHand().clone();
            if (s.getEquipment() != null) {
                s.getEquipment().setItemInMainHand(sword);
            }
        });

        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ENDER_PEARL_THROW, 1f, 0.7f);

        // Pierce task
        Vector direction = startLoc.getDirection().normalize().multiply(0.9); // fast thrown velocity
        UUID throwerUUID = player.getUniqueId();

        new BukkitRunnable() {
            double traveled = 0;

            @Override
            public void run() {
                // A stand removed by something else is also caught here, which ends the task
                // instead of letting it run forever.
                if (!stand.isValid() || traveled >= 20) {
                    stand.remove();
                    cancel();
                    return;
                }

                Location next = stand.getLocation().add(direction);
                stand.teleport(next);
                stand.getWorld().spawnParticle(Particle.CRIMSON_SPORE, next, 10, 0.15, 0.15, 0.15, 0);

                // Check collisions
                for (Entity entity : stand.getNearbyEntities(1.2, 1.2, 1.2)) {
                    // Only the first living entity within 1.2 blocks is hit, and never the
                    // thrower or another throw's marker stand; the return ends the throw after a
                    // single hit.
                    if (entity instanceof LivingEntity target && !target.getUniqueId().equals(throwerUUID)
                            && !(target instanceof ArmorStand other && other.isMarker())) {
                        // Impact! 5 hearts = 10.0 damage
                        target.damage(10.0, player);
                        target.getWorld().spawnParticle(Particle.DAMAGE_INDICATOR, target.getLocation().add(0, 1, 0), 20,
                                0.4, 0.4, 0.4, 0);
                        target.getWorld().playSound(target.getLocation(), Sound.ENTITY_PLAYER_ATTACK_CRIT, 1f, 0.6f);

                        // The sword does not bounce back. It is destroyed on hit.
                        stand.remove();
                        cancel();
                        return;
                    }
                }

                // Distance is counted here and not from the location, so the range stays 20 blocks
                // whatever the teleports do.
                traveled += 0.9;
            }
        }.runTaskTimer(plugin, 0, 1);

        return true;
    }
}
