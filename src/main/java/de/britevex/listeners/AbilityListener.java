/*
 * Turns clicks, sneaks and jumps with a held weapon into ability activations, choosing the weapon
 * by the item's custom model data and gating each ability through CooldownManager. onInteract
 * handles the five click-driven weapons, and onSneak and onJump handle the shield, which may be in
 * either hand. onQuit drops the per-player click timestamps. Each activation follows the same
 * order: check the named cooldown, run the ability, then start that cooldown, so an active
 * cooldown skips the ability entirely. Cooldown keys are plain strings and must stay identical
 * between the check and the set.
 */
package de.britevex.listeners;

import de.britevex.abilities.CooldownManager;
import de.britevex.weapons.BloodBlade;
import de.britevex.weapons.FrozenCrossbow;
import de.britevex.weapons.InfernoMace;
import de.britevex.weapons.StormShield;
import de.britevex.weapons.TitaniumAxe;
import de.britevex.weapons.VoidTrident;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Main listener for weapon abilities
 */
public class AbilityListener implements Listener {

    private final BloodBlade bloodBlade = new BloodBlade();
    private final TitaniumAxe titaniumAxe = new TitaniumAxe();
    private final FrozenCrossbow frozenCrossbow = new FrozenCrossbow();
    private final VoidTrident voidTrident = new VoidTrident();
    private final InfernoMace infernoMace = new InfernoMace();
    private final StormShield stormShield = new StormShield();

    // Double-click tracking (ms)
    private final HashMap<UUID, Long> lastRightClick = new HashMap<>();
    /**
     * Last time a sneak started for each player, compared against a 350 ms window in onSneak.
     */
    private final HashMap<UUID, Long> lastSneak = new HashMap<>();

    /* =====================================================
       PLAYER INTERACTION HANDLER
       ===================================================== */
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {

        // A right click on a block fires once for each hand; only the main hand holds the weapon.
        if (event.getHand() != EquipmentSlot.HAND) return;
        Player player = event.getPlayer();
        Action action = event.getAction();
        ItemStack hand = player.getInventory().getItemInMainHand();
        UUID uuid = player.getUniqueId();

        // Model data 1001 to 1005 select the click-driven weapons below; any other value falls
        // through the switch with no effect.
        int modelData = getCustomModelData(hand);
        if (modelData == -1) return; // Not a mythic weapon

        switch (modelData) {

            // ===== BLOOD BLADE =====
            case 1001 -> {
                // The sneaking check comes first, so a shift-right-click fires only blood_poison
                // and returns before the double-click timestamp is touched.
                if (player.isSneaking() && isRightClick(action)) {
                    if (!CooldownManager.onCooldown(uuid, "blood_poison")) {
                        bloodBlade.abilityOne(player);
                        CooldownManager.setCooldown(uuid, "blood_poison", 30);
                    }
                    return;
                }

                if (isRightClick(action)) {
                    long now = System.currentTimeMillis();
                    // Every right click records its time, so the second of two clicks within 400
                    // ms fires blood_throw. For example, clicks at 1000 and 1350 ms trigger it,
                    // while 1000 and 1500 do not. A third quick click also qualifies but is
                    // stopped by the 15 s cooldown.
                    if (lastRightClick.containsKey(uuid) && now - lastRightClick.get(uuid) <= 400) {
                        if (!CooldownManager.onCooldown(uuid, "blood_throw")) {
                            bloodBlade.abilityTwo(player);
                            CooldownManager.setCooldown(uuid, "blood_throw", 15);
                        }
                    }
                    lastRightClick.put(uuid, now);
                }
            }

            // ===== TITANIUM AXE =====
            case 1002 -> {
                if (player.isSneaking() && isRightClick(action)) {
                    if (!CooldownManager.onCooldown(uuid, "berserker_rage")) {
                        titaniumAxe.abilityTwo(player);
                        CooldownManager.setCooldown(uuid, "berserker_rage", 20);
                    }
                    return;
                }

                if (isRightClick(action)) {
                    if (!CooldownManager.onCooldown(uuid, "ground_smash")) {
                        titaniumAxe.abilityOne(player);
                        CooldownManager.setCooldown(uuid, "ground_smash", 10);
                    }
                }
            }

            // ===== FROZEN CROSSBOW =====
            case 1003 -> {
                // Left click is tested before sneaking, so a shift-left-click also counts as
                // frozen_shot.
                if (isLeftClick(action)) {
                    if (!CooldownManager.onCooldown(uuid, "frozen_shot")) {
                        frozenCrossbow.abilityOne(player);
                        CooldownManager.setCooldown(uuid, "frozen_shot", 10);
                    }
                    return;
                }

                if (player.isSneaking() && isRightClick(action)) {
                    if (!CooldownManager.onCooldown(uuid, "arrow_rain")) {
                        frozenCrossbow.abilityTwo(player);
                        CooldownManager.setCooldown(uuid, "arrow_rain", 15);
                    }
                }
            }

            // ===== VOID TRIDENT =====
            case 1004 -> {
                if (player.isSneaking() && isLeftClick(action)) {
                    if (!CooldownManager.onCooldown(uuid, "void_invis")) {
                        voidTrident.abilityOne(player);
                        CooldownManager.setCooldown(uuid, "void_invis", 35);
                    }
                    return;
                }

                if (isLeftClick(action)) {
                    if (!CooldownManager.onCooldown(uuid, "void_rift")) {
                        // The cooldown starts only when abilityTwo reports success, so a failed
                        // rift can be retried at once.
                        if (voidTrident.abilityTwo(player)) {
                            CooldownManager.setCooldown(uuid, "void_rift", 15);
                        }
                    }
                }
            }

            // ===== INFERNO MACE =====
            case 1005 -> {
                // The two branches are exclusive by sneaking state, so one click never runs both
                // mace abilities.
                if (isRightClick(action) && !player.isSneaking()) {
                    if (!CooldownManager.onCooldown(uuid, "inferno_pull")) {
                        if (infernoMace.abilityOne(player)) {
                            CooldownManager.setCooldown(uuid, "inferno_pull", 10);
                        }
                    }
                }

                if (player.isSneaking() && isRightClick(action)) {
                    if (!CooldownManager.onCooldown(uuid, "inferno_launch")) {
                        infernoMace.abilityTwo(player);
                        CooldownManager.setCooldown(uuid, "inferno_launch", 25);
                    }
                }
            }
        }
    }

    /* =====================================================
       STORM SHIELD ABILITIES
       ===================================================== */
    @EventHandler
    public void onSneak(PlayerToggleSneakEvent event) {

        Player player = event.getPlayer();
        // Only the moment sneaking starts counts; releasing shift neither triggers anything nor
        // updates the timestamp.
        if (!event.isSneaking() || !hasStormShield(player)) return;

        UUID uuid = player.getUniqueId();
        long now = System.currentTimeMillis();

        // Two sneak starts within 350 ms trigger storm_invincible, for example at 0 and 300 ms;
        // the timestamp is refreshed on every press either way.
        if (lastSneak.containsKey(uuid) && now - lastSneak.get(uuid) <= 350) {
            if (!CooldownManager.onCooldown(uuid, "storm_invincible")) {
                stormShield.abilityOne(player);
                CooldownManager.setCooldown(uuid, "storm_invincible", 20);
            }
        }

        lastSneak.put(uuid, now);
    }

    @EventHandler
    public void onJump(PlayerMoveEvent event) {

        Player player = event.getPlayer();

        // PlayerMoveEvent fires for every movement and head turn, so moves with no height change
        // are dropped before any item checks.
        if (event.getFrom().getY() == event.getTo().getY()) return;
        if (!hasStormShield(player)) return;
        if (!player.isSneaking()) return;
        // Upward speed above 0.2 while airborne marks the rising part of a jump. While the 20 s
        // cooldown is active, repeated move events during the same jump do nothing.
        if (player.getVelocity().getY() <= 0.2 || player.isOnGround()) return;

        UUID uuid = player.getUniqueId();
        if (!CooldownManager.onCooldown(uuid, "storm_reflect")) {
            stormShield.abilityTwo(player);
            CooldownManager.setCooldown(uuid, "storm_reflect", 20);
        }
    }

    /* =====================================================
       CLEANUP
       ===================================================== */
    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        UUID uuid = event.getPlayer().getUniqueId();

        // Cooldowns are not cleared here; they stay in CooldownManager across a rejoin.
        lastRightClick.remove(uuid);
        lastSneak.remove(uuid);
    }

    /* =====================================================
       HELPER METHODS
       ===================================================== */
    private int getCustomModelData(ItemStack item) {

        // Returns -1 as a sentinel for no item, no meta or no model data, a value that no weapon
        // case uses.
        if (item == null || !item.hasItemMeta()) return -1;

        ItemMeta meta = item.getItemMeta();

        return (meta != null && meta.hasCustomModelData())
                ? meta.getCustomModelData()
                : -1;
    }

    private boolean hasStormShield(Player player) {
        // The shield counts in either hand, unlike the click weapons, which are read from the main
        // hand only.
        return getCustomModelData(player.getInventory().getItemInMainHand()) == 1006 ||
                getCustomModelData(player.getInventory().getItemInOffHand()) == 1006;
    }

    private boolean isRightClick(Action action) {
        // Both air and block clicks count, so aiming at a block does not change which ability
        // fires.
        return action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK;
    }

    private boolean isLeftClick(Action action) {
        return action == Action.LEFT_CLICK_AIR || action == Action.LEFT_CLICK_BLOCK;
    }

}
