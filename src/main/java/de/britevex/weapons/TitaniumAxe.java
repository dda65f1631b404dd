/*
 * Defines the Titanium Axe: an unbreakable netherite axe with model data 1002. Its passive lives
 * in an attack-speed attribute modifier on the item, so passive() does nothing. abilityOne is a
 * shockwave that damages and throws back every other living entity in an 8 by 4 by 8 half-extent
 * box around the player, with damage scaled by distance. abilityTwo grants ten seconds of Strength
 * II and Speed II. Both abilities return true unconditionally.
 */
package de.britevex.weapons;

import de.britevex.utils.ItemBuilder;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlotGroup;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class TitaniumAxe extends AbstractWeapon {

    @Override
    public WeaponType getType() {
        return WeaponType.TITANIUM_AXE;
    }

    @Override
    public ItemStack createItem() {
        ItemStack item = new ItemBuilder(Material.NETHERITE_AXE)
                .name("§8§l⚒ Titanium Axe ⚒")
                .lore(List.of(
                        "§7-- MAIN HAND --",
                        "§8> §7Ground Smash: §fRight Click",
                        "§8> §7Create a devastating shockwave",
                        "§8> §7that knocks enemies away.",
                        "§8> §7Cooldown: §f10s",
                        "",
                        "§7-- SHIFT + MAIN HAND --",
                        "§8> §7Berserker Rage: §fShift + Right Click",
                        "§8> §7Gain temporary Strength and Speed.",
                        "§8> §7Cooldown: §f20s",
                        "",
                        "§8⚓ PASSIVE ⚓",
                        "§8> §7Forged from unbreakable titan steel.",
                        "§8> §7Natively increased attack speed."))
                .build();

        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setCustomModelData(1002);
            meta.setUnbreakable(true);
            meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);

            // Add 2.0 attack speed.
            // Use MAINHAND so it only applies when held in the main hand.
            AttributeModifier speedMod = new AttributeModifier(
                    NamespacedKey.minecraft("titanium_speed"),
                    2.0,
                    AttributeModifier.Operation.ADD_NUMBER,
                    EquipmentSlotGroup.MAINHAND);
            meta.addAttributeModifier(Attribute.ATTACK_SPEED, speedMod);

            item.setItemMeta(meta);
        }
        return item;
    }

    @Override
    public void passive(Player player) {
        // Handled natively by the AttributeModifier on the ItemStack itself when in
        // hand
    }

    @Override
    public boolean abilityOne(Player player) {
        Location loc = player.getLocation();
        player.getWorld().spawnParticle(Particle.EXPLOSION, loc, 3);
        player.getWorld().spawnParticle(Particle.CLOUD, loc, 250, 3.0, 0.4, 3.0, 0.12);
        // Samples the block under the player's feet so the debris particles match the floor. AIR
        // falls back to STONE so the burst still shows solid debris when the player is airborne.
        Material floorMaterial = loc.clone().add(0, -1, 0).getBlock().getType();
        if (floorMaterial == Material.AIR)
            floorMaterial = Material.STONE;
        player.getWorld().spawnParticle(Particle.BLOCK, loc, 200, 3.0, 0.2, 3.0, floorMaterial.createBlockData());
        player.getWorld().playSound(loc, Sound.ENTITY_GENERIC_EXPLODE, 2f, 0.7f);
        player.getWorld().playSound(loc, Sound.BLOCK_ANVIL_LAND, 1f, 0.5f);

        // Knockback nearby entities
        for (Entity entity : player.getNearbyEntities(8.0, 4.0, 8.0)) {
            // target != player excludes the user. loc is captured once before the loop, so every
            // distance and direction is measured from where the player stood when the smash began.
            if (entity instanceof LivingEntity target && target != player) {
                double distance = target.getLocation().distance(loc);
                // Damage drops by 1.2 per block of distance, with a floor of 6.0. It is 16.0 at 0
                // blocks and 10.0 at 5 blocks, and from about 8.33 blocks on it stays at 6.0. The
                // box corners lie roughly 12 blocks away, so they get the floor.
                double damage = Math.max(6.0, 16.0 - (distance * 1.2)); // Up to 8 hearts
                target.damage(damage, player);

                // Apply some velocity knockback heavily away
                Vector knockback = target.getLocation().toVector().subtract(loc.toVector()).normalize()
                        .multiply(2.0);
                // The away direction is normalized to length 2.0, and then Y is overwritten with
                // 0.65, so every target gets the same lift whatever its height relative to the
                // player. Setting velocity after damage replaces whatever knockback the hit itself
                // applied.
                knockback.setY(0.65);
                target.setVelocity(knockback);
                target.getWorld().spawnParticle(Particle.ENCHANTED_HIT, target.getLocation().add(0, 1, 0), 30, 0.4, 0.4,
                        0.4, 0.1);
            }
        }
        return true;
    }

    @Override
    public boolean abilityTwo(Player player) {
        // Amplifier 1 is level II and 20 * 10 ticks is ten seconds. This constructor leaves
        // particles and the icon at their defaults.
        player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 20 * 10, 1)); // Strength II for 10 seconds
        player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 20 * 10, 1)); // Speed II for 10 seconds
        player.getWorld().spawnParticle(Particle.ANGRY_VILLAGER, player.getLocation(), 40, 0.5, 1.0, 0.5, 0);
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_WARDEN_ROAR, 1f, 0.7f);
        return true;
    }
}
