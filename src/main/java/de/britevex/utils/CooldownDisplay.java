/*
 * Shows weapon ability cooldowns in the action bar of each online player, refreshed by a repeating
 * task that start schedules. A main-hand weapon with custom model data 1001 to 1005 shows its two
 * ability cooldowns, read from CooldownManager by key. Otherwise, a Storm Shield in either hand
 * shows the shield's two cooldowns. Players holding neither get no action bar from this task.
 */
package de.britevex.utils;

import de.britevex.abilities.CooldownManager;

import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class CooldownDisplay {

    /**
     * Startet den Dauerhaften Action-Bar Scheduler (Alle 10 Ticks)
     */
    public static void start(JavaPlugin plugin) {
        // Each call to start schedules another repeating task with no delay before the first run.
        Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            for (Player player : Bukkit.getOnlinePlayers()) {
                ItemStack mainHand = player.getInventory().getItemInMainHand();
                ItemStack offHand = player.getInventory().getItemInOffHand();
                UUID uuid = player.getUniqueId();

                // Records whether the main hand was handled, which gives a main-hand weapon
                // priority over a shield.
                boolean displaySet = false;

                // 1. Waffe in der Haupthand prüfen
                if (mainHand != null && mainHand.hasItemMeta()) {
                    ItemMeta meta = mainHand.getItemMeta();
                    if (meta != null && meta.hasCustomModelData()) {
                        int cmd = meta.getCustomModelData();
                        
                        // Value 1006 has no case here, so a Storm Shield held in the main hand
                        // falls through to the shield check below.
                        switch (cmd) {
                            case 1001 -> displaySet = sendActionBar(player, "§cPoison Strike", "blood_poison", "§4Blood Throw", "blood_throw", uuid);
                            case 1002 -> displaySet = sendActionBar(player, "§7Ground Smash", "ground_smash", "§fBerserker Rage", "berserker_rage", uuid);
                            case 1003 -> displaySet = sendActionBar(player, "§bFrozen Shot", "frozen_shot", "§3Arrow Rain", "arrow_rain", uuid);
                            case 1004 -> displaySet = sendActionBar(player, "§5Void Cloak", "void_invis", "§dVoid Rift", "void_rift", uuid);
                            case 1005 -> displaySet = sendActionBar(player, "§6Inferno Pull", "inferno_pull", "§cHell Boost", "inferno_launch", uuid);
                        }
                    }
                }

                // 2. Storm Shield prüfen (nur wenn keine Waffe in der Haupthand aktiv war)
                if (!displaySet && (isStormShield(mainHand) || isStormShield(offHand))) {
                    String s1 = "§eDivine Protection: " + CooldownManager.getCooldownString(uuid, "storm_invincible");
                    String s2 = " §8| §6Damage Reflect: " + CooldownManager.getCooldownString(uuid, "storm_reflect");
                    player.sendActionBar(Component.text(s1 + s2));
                }
            }
        }, 0, 10); // 20 Ticks = 1 Sekunde → alle 10 Ticks = 2x pro Sekunde
    }

    /**
     * Hilfsmethode, um Action-Bars mit 2 Cooldowns zu bauen
     */
    private static boolean sendActionBar(Player player, String name1, String key1, String name2, String key2, UUID uuid) {
        // Example: name1 "Ground Smash" with key "ground_smash" becomes "Ground Smash: " followed
        // by that ability's cooldown string. The method always returns true so callers can assign
        // its result directly.
        String str1 = name1 + ": " + CooldownManager.getCooldownString(uuid, key1);
        String str2 = " §8| " + name2 + ": " + CooldownManager.getCooldownString(uuid, key2);
        
        player.sendActionBar(Component.text(str1 + str2));
        return true;
    }

    // Prüft, ob das Item ein Schild mit unserer speziellen CMD (1006) ist
    public static boolean isStormShield(ItemStack item) {
        // Both the SHIELD material and custom model data 1006 are required; any other item
        // carrying 1006 does not match.
        if (item != null && item.getType() == Material.SHIELD && item.hasItemMeta()) {
            ItemMeta meta = item.getItemMeta();
            return meta != null && meta.hasCustomModelData() && meta.getCustomModelData() == 1006;
        }
        return false;
    }
}
