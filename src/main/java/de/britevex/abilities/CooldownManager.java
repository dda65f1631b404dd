/*
 * Tracks per-player ability cooldowns in one static map shared by every caller, storing an
 * absolute expiry time in milliseconds. setCooldown writes the expiry, and onCooldown and
 * getRemaining read it. Expired entries are dropped only lazily, when onCooldown finds them.
 */
package de.britevex.abilities;

import java.util.HashMap;
import java.util.UUID;

/**
 * Manages cooldowns for weapon abilities
 */
public class CooldownManager {

    // Key format: "playerUUID:abilityKey"
    private static final HashMap<String, Long> cooldowns = new HashMap<>();

    public static boolean onCooldown(UUID uuid, String key) {

        String id = uuid + ":" + key;

        if (!cooldowns.containsKey(id)) return false;

        long expire = cooldowns.get(id);

        if (expire <= System.currentTimeMillis()) {
            cooldowns.remove(id);
            return false;
        }

        return true;
    }

    public static long getRemaining(UUID uuid, String key) {

        String id = uuid + ":" + key;

        Long endTime = cooldowns.get(id);
        if (endTime == null) return 0;

        // Rounds up: 2,900 ms left gives 3, so a cooldown that is still active never reports 0.
        long remaining = (endTime - System.currentTimeMillis() + 999) / 1000;
        return Math.max(0, remaining);
    }

    public static void setCooldown(UUID uuid, String key, int seconds) {
        // The long literal keeps seconds times 1000 from overflowing int; 30 seconds set at time t
        // expires at t + 30000.
        cooldowns.put(uuid + ":" + key, System.currentTimeMillis() + (seconds * 1000L));
    }

    public static String getCooldownString(UUID uuid, String key) {
        if (!onCooldown(uuid, key)) return "§aReady!";
        return "§c" + getRemaining(uuid, key) + "s";
    }

    /**
     * Clears all cooldowns for a player
     */
    public static void clearPlayerData(UUID uuid) {

        cooldowns.keySet().removeIf(key -> key.startsWith(uuid.toString()));

    }
}
