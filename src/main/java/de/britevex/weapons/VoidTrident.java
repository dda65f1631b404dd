/*
 * Defines a trident weapon whose item, passive and two abilities are all tied together by custom
 * model data 1004. createItem stamps that value onto the item, and the holding check reads it back
 * from either hand to decide whether the passive water effects apply. One ability hides the player
 * for 200 ticks, tracking the player's UUID in the shared static voidCloakMode set so that a
 * second use is refused until the scheduled task removes it. The other ray-traces up to 25 blocks
 * and teleports the player there.
 */
package de.britevex.weapons;

import de.britevex.utils.ItemBuilder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.FluidCollisionMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.BlockFace;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public class VoidTrident extends AbstractWeapon {

    /**
     * Holds the UUIDs of players currently cloaked; abilityOne adds an entry and its delayed task
     * removes it.
     */
    public static final Set<UUID> voidCloakMode = new HashSet<>();

    @Override
    public WeaponType getType() {
        return WeaponType.VOID_TRIDENT;
    }

    @Override
    public ItemStack createItem() {
        ItemStack item = new ItemBuilder(Material.TRIDENT)
                .name("§5§l✦ Void Trident ✦")
                .lore(List.of(
                        "§7-- MAIN HAND --",
                        "§5> §7Void Rift: §fLeft Click",
                        "§5> §7Teleport through the void up",
                        "§5> §7to 25 blocks instantly.",
                        "§5> §7Cooldown: §f15s",
                        "",
                        "§7-- SHIFT + MAIN HAND --",
                        "§5> §7Void Cloak: §fShift + Left Click",
                        "§5> §7Become completely invisible.",
                        "§5> §7Cooldown: §f35s",
                        "",
                        "§5⚓ PASSIVE ⚓",
                        "§5> §7Permanent Dolphin's Grace",
                        "§5> §7and Water Breathing."
                ))
                .build();

        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            // Must match the 1004 checked in isHoldingVoidTrident and the 1004 case in
            // WeaponManager.getWeapon, or the item is not recognised.
            meta.setCustomModelData(1004);
            meta.setUnbreakable(true);
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_UNBREAKABLE);
            item.setItemMeta(meta);
        }

        item.addUnsafeEnchantment(Enchantment.SHARPNESS, 5);
        return item;
    }

    @Override
    public void passive(Player player) {
        if (isHoldingVoidTrident(player)) {
            // Effects last 100 ticks, with particles and ambient off and the icon shown; the
            // trailing true overrides any existing effect of the same type.
            player.addPotionEffect(new PotionEffect(PotionEffectType.DOLPHINS_GRACE, 100, 0, false, false, true), true);
            player.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, 100, 0, false, false, true), true);
        }
    }

    private boolean isHoldingVoidTrident(Player player) {
        // Either hand counts, so an off-hand trident also grants the passive.
        return getCustomModelData(player.getInventory().getItemInMainHand()) == 1004 || getCustomModelData(player.getInventory().getItemInOffHand()) == 1004;
    }

    private int getCustomModelData(ItemStack item) {
        // Returns -1 for a missing or meta-less item, so such items never compare equal to 1004.
        if (item == null || !item.hasItemMeta())
            return -1;
        ItemMeta meta = item.getItemMeta();
        return (meta != null && meta.hasCustomModelData()) ? meta.getCustomModelData() : -1;
    }

    // Ability 1: Shift Left Click -> Void Cloak (Invisible for 10s)
    @Override
    public boolean abilityOne(Player player) {
        UUID uuid = player.getUniqueId();
        if (voidCloakMode.contains(uuid))
            return false; // Already cloaked

        // Added before hiding, so the set marks the player as cloaked for the whole 200-tick
        // window.
        voidCloakMode.add(uuid);

        // Hide from all other players
        for (Player online : Bukkit.getOnlinePlayers()) {
            if (online != player) {
                // Only players online right now are hidden; anyone joining later during the window
                // is not covered here.
                online.hidePlayer(plugin, player);
            }
        }

        // Give invisibility effect as well
        player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 200, 1, false, false, false));

        // Void particle swirl
        player.getWorld().spawnParticle(Particle.PORTAL, player.getLocation(), 120, 0.6, 1.0, 0.6, 0.1);
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ENDERMAN_AMBIENT, 1.0f, 0.5f);

        // Reappear after 10 seconds
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // Removed first, so the ability can be used again as soon as the delayed task fires,
            // whatever the player's state.
            voidCloakMode.remove(uuid);
            Player p = Bukkit.getPlayer(uuid);
            if (p != null && p.isOnline()) {
                for (Player viewer : Bukkit.getOnlinePlayers()) {
                    if (viewer != p) {
                        viewer.showPlayer(plugin, p);
                    }
                }
                p.getWorld().playSound(p.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 1.0f);
            } else {
                // Shown again while offline, so the viewers do not keep hiding the player after a
                // relog.
                for (Player viewer : Bukkit.getOnlinePlayers()) {
                    viewer.showPlayer(plugin, player);
                }
            }
        }, 200L);

        return true;
    }

    // Ability 2: Left Click -> Void Rift (Teleport 25 blocks)
    @Override
    public boolean abilityTwo(Player player) {
        Location start = player.getEyeLocation();
        Vector direction = start.getDirection().normalize();
        double maxDist = 25.0;

        // Ray trace to find where the player is looking (max 25 blocks)
        RayTraceResult result = player.getWorld().rayTraceBlocks(start, direction, maxDist, FluidCollisionMode.NEVER, true);

        Location target;
        if (result != null && result.getHitBlock() != null) {
            target = result.getHitPosition().toLocation(player.getWorld());
            // Teleport slightly before the block to avoid being inside it
            Vector normal = result.getHitBlockFace().getDirection();
            // Moves the point 0.4 blocks out along the hit face's normal, away from the block,
            // e.g. a hit on a west face shifts x by -0.4.
            target.add(normal.multiply(0.4));
        } else {
            // No block within 25 blocks, so the target is the point 25 blocks along the view line,
            // even if that is in mid-air.
            target = start.clone().add(direction.multiply(maxDist));
        }

        // Shift down by the eye height so the feet land at the target point, unless the point is
        // on top of a block, where the feet already stand
        if (result == null || result.getHitBlockFace() != BlockFace.UP)
            target.setY(target.getY() - player.getEyeHeight());
        // Keeps the player's current facing, since the computed location carries none.
        target.setYaw(player.getLocation().getYaw());
        target.setPitch(player.getLocation().getPitch());

        // Void particle burst at origin
        player.getWorld().spawnParticle(Particle.PORTAL, player.getLocation(), 100, 1.0, 1.0, 1.0, 0.2);

        player.teleport(target);

        // Void particle burst at destination
        player.getWorld().spawnParticle(Particle.PORTAL, target, 100, 1.0, 1.0, 1.0, 0.2);
        player.getWorld().playSound(target, Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 0.7f);

        return true;
    }
}
