/*
 * Applies always-on weapon effects and a timed crossbow reload, again identifying weapons by
 * custom model data. Fall damage is cancelled while 1005 is held. Shots from 1003 fire an extra
 * arrow and carry a frozen tag when FrozenCrossbow.frozenShotMode holds the shooter, and tagged
 * arrows slow whatever living entity they hit. Right-clicking an unloaded 1003 starts a one-second
 * reload tracked in reloading and reloadTask, which switching hotbar slot or quitting cancels.
 * Quitting also removes the player from BloodBlade.poisonMode, in which a player's hits poison
 * half of the time.
 */
package de.britevex.listeners;

import de.britevex.weapons.BloodBlade;
import de.britevex.weapons.FrozenCrossbow;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CrossbowMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class PassiveListener implements Listener {

    private final JavaPlugin plugin; // Plugin instance
    /**
     * Scheduler task id for each player, kept so onSwap and onQuit can cancel a pending reload.
     */
    private final Map<UUID, Integer> reloadTask = new HashMap<>(); // Tracks reload tasks
    /**
     * Players with a reload pending; guards against scheduling a second task and lets onSwap
     * ignore players who are not reloading.
     */
    private final Set<UUID> reloading = new HashSet<>(); // Tracks reloading players

    public PassiveListener(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Prevents fall damage when using a weapon with CustomModelData 1005
     */
    @EventHandler
    public void onFallDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (event.getCause() != EntityDamageEvent.DamageCause.FALL) return;

        ItemStack item = player.getInventory().getItemInMainHand();
        // Only the main hand is checked, so the mace protects only while held there.
        if (getCustomModelData(item) == 1005) {
            event.setCancelled(true); // Cancel fall damage
        }
    }

    /**
     * Poisons a hit entity with a 50% chance while Poison Strike is active
     */
    @EventHandler
    public void onPoisonHit(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player player)) return;
        if (!BloodBlade.poisonMode.contains(player.getUniqueId())) return;
        if (!(event.getEntity() instanceof LivingEntity target)) return;

        if (Math.random() < 0.5) {
            target.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 15 * 20, 0)); // 15 seconds
        }
    }

    /**
     * Duplicates arrow with slight spread if weapon 1003 is used
     */
    @EventHandler
    public void onShoot(EntityShootBowEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        ItemStack item = event.getBow();
        if (getCustomModelData(item) != 1003) return; // Only for weapon 1003

        // A crossbow loaded with a firework rocket shoots no arrow to copy.
        if (!(event.getProjectile() instanceof Arrow original)) return;
        original.setCritical(true); // Mark original arrow as critical

        // Spawn extra copy with slight spread
        Arrow icicle = player.launchProjectile(Arrow.class);
        // Each horizontal axis gets an offset in [-0.075, 0.075), added to a copy of the original
        // velocity so the original arrow's velocity is untouched.
        icicle.setVelocity(original.getVelocity().clone()
                .add(new Vector((Math.random() - 0.5) * 0.15, 0, (Math.random() - 0.5) * 0.15)));

        // Both arrows share one effect object; the true flag replaces any existing effect of that
        // type.
        PotionEffect dmg = new PotionEffect(PotionEffectType.INSTANT_DAMAGE, 1, 1);
        original.addCustomEffect(dmg, true);
        icicle.addCustomEffect(dmg, true);
        icicle.setCritical(true);

        // Handle frozen shot mode
        if (FrozenCrossbow.frozenShotMode.contains(player.getUniqueId())) {
            original.setCustomName("frozen_arrow");
            icicle.setCustomName("frozen_arrow");
            FrozenCrossbow.frozenShotMode.remove(player.getUniqueId());
        }
    }

    /**
     * Freezes and slows entities hit by a frozen arrow
     */
    @EventHandler
    public void onHit(ProjectileHitEvent event) {
        if (!(event.getEntity() instanceof Arrow arrow)) return;
        // The custom name is the only marker, so any arrow carrying this name freezes what it
        // hits.
        if (!"frozen_arrow".equals(arrow.getCustomName())) return;

        if (!(event.getHitEntity() instanceof LivingEntity target)) return;

        // 60 ticks is three seconds at the normal 20 ticks per second, matching both potion
        // durations.
        target.setFreezeTicks(60); // visually "frozen"
        target.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 60, 10));
        target.addPotionEffect(new PotionEffect(PotionEffectType.JUMP_BOOST, 60, -10));

        target.getWorld().spawnParticle(
                Particle.SNOWFLAKE,
                target.getLocation().add(0, 1, 0),
                120, 0.4, 0.8, 0.4, 0
        );
        target.getWorld().playSound(target.getLocation(), Sound.BLOCK_GLASS_BREAK, 1f, 0.7f);
    }

    /**
     * Starts a delayed reload for the crossbow when right-clicked
     */
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Action action = event.getAction();
        if (action != Action.RIGHT_CLICK_AIR && action != Action.RIGHT_CLICK_BLOCK) return;

        ItemStack crossbow = player.getInventory().getItemInMainHand();
        if (getCustomModelData(crossbow) != 1003) return;

        CrossbowMeta meta = (CrossbowMeta) crossbow.getItemMeta();
        // A crossbow already holding a projectile, or a reload already pending, starts nothing.
        if (meta == null || meta.hasChargedProjectiles() || reloading.contains(player.getUniqueId())) return;

        UUID uuid = player.getUniqueId();
        reloading.add(uuid);

        // Play initial loading sound
        player.playSound(player.getLocation(), Sound.ITEM_CROSSBOW_LOADING_START, 1f, 1f);

        // Schedule crossbow reload after 1 second
        int taskId = Bukkit.getScheduler().runTaskLater(plugin, () -> {
            Player p = Bukkit.getPlayer(uuid);
            if (p == null || !p.isOnline()) {
                reloading.remove(uuid);
                return;
            }

            ItemStack current = p.getInventory().getItemInMainHand();
            // If the main hand no longer holds 1003, the reload is abandoned without the finishing
            // sound.
            if (getCustomModelData(current) != 1003) {
                reloading.remove(uuid);
                return;
            }

            CrossbowMeta loadedMeta = (CrossbowMeta) current.getItemMeta();
            // Re-checked so a crossbow that was charged during the delay gets no second arrow.
            if (loadedMeta != null && !loadedMeta.hasChargedProjectiles()) {
                loadedMeta.addChargedProjectile(new ItemStack(Material.ARROW)); // Add arrow
                // The edited meta takes effect only once it is set back on the item.
                current.setItemMeta(loadedMeta);
            }

            // Play finished loading sound
            p.playSound(p.getLocation(), Sound.ITEM_CROSSBOW_LOADING_END, 1f, 1f);
            reloading.remove(uuid);

        }, 20L).getTaskId();

        reloadTask.put(uuid, taskId);
    }

    /**
     * Cancels crossbow reload if player swaps items
     */
    @EventHandler
    public void onSwap(PlayerItemHeldEvent event) {
        UUID uuid = event.getPlayer().getUniqueId();
        if (!reloading.contains(uuid)) return;

        // The task id is removed as it is cancelled, so a later swap finds nothing to cancel.
        Integer id = reloadTask.remove(uuid);
        if (id != null) Bukkit.getScheduler().cancelTask(id);

        reloading.remove(uuid);
    }

    /**
     * Cleans up tasks and data when a player quits
     */
    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        UUID uuid = event.getPlayer().getUniqueId();
        reloading.remove(uuid);
        Integer id = reloadTask.remove(uuid);
        if (id != null) Bukkit.getScheduler().cancelTask(id);
        // BloodBlade's poison mode set is cleared here as well, so it does not outlive the
        // session.
        BloodBlade.poisonMode.remove(uuid);
    }

    /**
     * Get CustomModelData of an item safely
     *
     * @return CMD or -1
     */
    private int getCustomModelData(ItemStack item) {
        // Same -1 sentinel as in AbilityListener: missing item, meta or model data.
        if (item == null || !item.hasItemMeta()) return -1;
        ItemMeta meta = item.getItemMeta();
        return (meta != null && meta.hasCustomModelData()) ? meta.getCustomModelData() : -1;
    }
}
