/*
 * Defines the Storm Shield item, and also acts as a Bukkit event listener that enforces its two
 * timed defenses. abilityOne adds the player to divineProtection and schedules removal 100 ticks
 * later, and abilityTwo stores an expiry timestamp five seconds ahead in reflect. onDamage reads
 * both: it cancels every damage event for protected players, and while a reflect timestamp lies in
 * the future it redirects damage from a living attacker back to that attacker. passive grants
 * Resistance II only while an item with model data 1006 is in either hand.
 */
package de.britevex.weapons;

import de.britevex.utils.ItemBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StormShield extends AbstractWeapon implements Listener {

    // Track players with reflection mode active until a specific time
    public static final HashMap<UUID, Long> reflect = new HashMap<>();

    // Track players who are immune with divine protection
    public static final Set<UUID> divineProtection = new HashSet<>();

    // Set while a hit is turned back, so that a reflected hit is not reflected again
    private boolean reflecting;

    @Override
    public WeaponType getType() {
        return WeaponType.STORM_SHIELD;
    }

    @Override
    public ItemStack createItem() {
        ItemStack item = new ItemBuilder(Material.SHIELD)
                .name("§e§l⚡ Storm Shield ⚡")
                .lore(List.of(
                        "§7-- MAIN OR OFFHAND --",
                        "§e> §7Damage Reflect: §fJump + Sneak",
                        "§e> §7Reflect all incoming damage",
                        "§e> §7back at attackers for 5s.",
                        "§e> §7Cooldown: §f20s",
                        "",
                        "§7-- SNEAK --",
                        "§e> §7Divine Protection: §fDouble Sneak",
                        "§e> §7Become completely immune",
                        "§e> §7to all damage for 5 seconds.",
                        "§e> §7Cooldown: §f20s",
                        "",
                        "§e⚓ PASSIVE ⚓",
                        "§e> §7Permanent Resistance II."))
                .build();

        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setCustomModelData(1006);
            meta.setUnbreakable(true);
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_UNBREAKABLE);
            item.setItemMeta(meta);
        }
        return item;
    }

    @Override
    public void passive(Player player) {
        // Enforce Resistance 2 whenever the shield is held in either hand
        if (getCustomModelData(player.getInventory().getItemInMainHand()) == 1006 ||
                getCustomModelData(player.getInventory().getItemInOffHand()) == 1006) {

            player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 60, 1, false, false, true));
        }
    }

    /**
     * Returns -1 for a null stack, a stack without meta, or meta without custom model data, so an
     * empty hand never matches 1006.
     */
    private int getCustomModelData(ItemStack item) {
        if (item == null || !item.hasItemMeta())
            return -1;
        ItemMeta meta = item.getItemMeta();
        return meta != null && meta.hasCustomModelData() ? meta.getCustomModelData() : -1;
    }

    @Override
    public boolean abilityOne(Player player) {
        UUID uuid = player.getUniqueId();
        divineProtection.add(uuid);

        player.getWorld().spawnParticle(Particle.ELECTRIC_SPARK, player.getLocation(), 150, 1, 1, 1, 0.2);
        player.getWorld().playSound(player.getLocation(), Sound.ITEM_TRIDENT_THUNDER, 1f, 0.8f);

        // The scheduled removal works from the UUID rather than the Player, so it still clears the
        // entry after the player has logged out. The sound plays only if Bukkit.getPlayer finds
        // them online again.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            divineProtection.remove(uuid);
            Player p = Bukkit.getPlayer(uuid);
            if (p != null && p.isOnline()) {
                p.getWorld().playSound(p.getLocation(), Sound.BLOCK_BEACON_DEACTIVATE, 1f, 1f);
            }
        }, 100L); // 100 ticks = 5 seconds

        return true;
    }

    @Override
    public boolean abilityTwo(Player player) {
        // Stores an expiry time in milliseconds instead of scheduling a task. Activating at t=1000
        // stores 6000; a hit at 5999 is reflected and one at 6000 is not, because the check is
        // strict. Reuse overwrites the entry, and expired entries stay in the map.
        reflect.put(player.getUniqueId(), System.currentTimeMillis() + 5000L);

        player.getWorld().spawnParticle(Particle.ELECTRIC_SPARK, player.getLocation(), 200, 1.5, 1.0, 1.5, 0.25);
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1f, 1f);
        player.sendMessage("§e⚡ Damage Reflection active for 5 seconds!");

        return true;
    }

    @EventHandler
    public void onDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player player) {
            if (divineProtection.contains(player.getUniqueId())) {
                event.setCancelled(true);
            }

            // While Damage Reflect lasts, a living attacker takes the damage instead of the player,
            // unless the hit is itself a reflection.
            Long reflectEnd = reflect.get(player.getUniqueId());
            // attacker.damage fires a nested EntityDamageEvent synchronously. Without the flag, an
            // attacker who also had reflect active would send the damage back and forth. The two
            // defenses are checked independently, so with both active the hit is cancelled and
            // still sent back. event.getDamage is the raw amount, before the player's armor or
            // effects reduce it.
            if (!reflecting && reflectEnd != null && reflectEnd > System.currentTimeMillis()
                    && event instanceof EntityDamageByEntityEvent byEntity
                    && byEntity.getDamager() instanceof LivingEntity attacker) {
                reflecting = true;
                // The shield holder is passed as the damage source, so the attacker is hit by that
                // player and not by an unattributed source.
                attacker.damage(event.getDamage(), player);
                reflecting = false;
                event.setCancelled(true);
            }
        }
    }
}
