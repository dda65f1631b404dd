/*
 * Defines the Inferno Mace: an unbreakable mace with custom model data 1005, an empty passive, and
 * two movement abilities. abilityOne pulls the living entity the player is looking at to a point
 * two blocks ahead of the player. It places that entity above or below the player's feet depending
 * on whether they are grounded, and returns false when there is no such target. abilityTwo
 * launches the player straight upward. Neither ability deals damage itself; both only move
 * entities and play effects.
 */
package de.britevex.weapons;

import de.britevex.utils.ItemBuilder;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class InfernoMace extends AbstractWeapon {

    @Override
    public WeaponType getType() {
        return WeaponType.INFERNO_MACE;
    }

    @Override
    public ItemStack createItem() {
        ItemStack item = new ItemBuilder(Material.MACE)
                .name("§6§l☄ Inferno Mace ☄")
                .lore(List.of(
                        "§7-- MAIN HAND --",
                        "§6> §7Inferno Pull: §fRight Click",
                        "§6> §7Teleport a targeted enemy directly",
                        "§6> §7below you for a devastating smash.",
                        "§6> §7Cooldown: §f10s",
                        "",
                        "§7-- SHIFT + MAIN HAND --",
                        "§6> §7Hell Boost: §fShift + Right Click",
                        "§6> §7Launch yourself into the sky",
                        "§6> §7for a devastating smash attack.",
                        "§6> §7Cooldown: §f25s",
                        "",
                        "§6⚓ PASSIVE ⚓",
                        "§6> §7Mace forged from infernal flames.",
                        "§6> §7Immunity to all fall damage."))
                .build();

        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setCustomModelData(1005);
            meta.setUnbreakable(true);
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_UNBREAKABLE);
            item.setItemMeta(meta);
        }
        return item;
    }

    @Override
    public void passive(Player player) {
        // No passive effect is applied here.
    }

    @Override
    public boolean abilityOne(Player player) {
        // Paper's getTargetEntity searches up to 50 blocks along the line of sight and yields null
        // when nothing is hit. The pattern match below rejects both null and non-living entities
        // such as dropped items.
        Entity targetEntity = player.getTargetEntity(50);
        if (!(targetEntity instanceof LivingEntity target)) {
            return false; // No target in range
        }

        // We are guaranteed to have a target.
        target.getWorld().spawnParticle(Particle.FLAME, target.getLocation(), 80, 0.5, 0.8, 0.5, 0.05);
        target.getWorld().playSound(target.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1f, 0.6f);

        Location playerLoc = player.getLocation();
        // Zeroing Y before normalizing keeps the pull horizontal even when the player looks up or
        // down, so pitch does not change how far ahead the target lands.
        Vector dir = playerLoc.getDirection().setY(0).normalize();
        if (dir.lengthSquared() == 0) {
            dir = playerLoc.getDirection().normalize();
        }

        // Place the mob two blocks in front of the player.
        // Y logic: if on ground, place it one block up (+1.0).
        // If airborne or falling, put it below your feet (-2.0) to crush the ground
        // simultaneously with you.
        double yOffset = 1.0;
        // A player who is on the ground and not falling keeps +1.0, while leaving the ground or
        // moving downward switches to -2.0. For example, a grounded player at y=64 facing east
        // puts the target at x+2, y=65, while the same player mid-jump puts it at x+2, y=62.
        if (!player.isOnGround() || player.getVelocity().getY() < 0) {
            yOffset = -2.0;
        }

        // dir.multiply changes dir in place, which has no side effect because dir is not read
        // again afterwards.
        Location targetDestination = playerLoc.clone().add(dir.multiply(2.0)).add(0, yOffset, 0);

        // Force the target to face the player
        targetDestination.setYaw(playerLoc.getYaw() + 180f);
        targetDestination.setPitch(0f);

        target.teleport(targetDestination);
        // Small upward velocity nudge
        target.setVelocity(new Vector(0, 0.05, 0));

        // Show particles at new location
        target.getWorld().spawnParticle(Particle.FLAME, targetDestination, 100, 0.4, 0.6, 0.4, 0.05);
        target.getWorld().spawnParticle(Particle.LAVA, targetDestination, 30, 0.3, 0.3, 0.3, 0.0);
        player.getWorld().playSound(playerLoc, Sound.ITEM_FIRECHARGE_USE, 1f, 0.7f);

        return true;
    }

    /**
     * setVelocity replaces the whole vector, so horizontal momentum is dropped and the player
     * rises straight up at 2.2 blocks per tick regardless of facing.
     */
    @Override
    public boolean abilityTwo(Player player) {
        // Explosive upward boost
        player.setVelocity(new Vector(0, 2.2, 0));

        player.getWorld().spawnParticle(Particle.FLAME, player.getLocation(), 120, 0.5, 0.5, 0.5, 0.08);
        player.getWorld().spawnParticle(Particle.LAVA, player.getLocation(), 40, 0.3, 0.3, 0.3, 0.0);
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1f, 0.8f);

        return true;
    }
}
