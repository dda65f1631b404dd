/*
 * Fixed chat strings, each built on PREFIX and coloured with section-sign formatting codes,
 * collected as compile-time constants.
 */
package de.britevex.config;

/**
 * Centralized message strings for the plugin
 */
public class Messages {

    /**
     * Every other constant starts with this, so changing it restyles all of them.
     */
    public static final String PREFIX = "§8[§5BriteVex§8] §7";

    public static final String NO_PERMISSION = PREFIX + "§cYou do not have permission.";
    public static final String PLAYER_NOT_FOUND = PREFIX + "§cPlayer not found.";
    public static final String INVALID_WEAPON = PREFIX + "§cInvalid weapon.";
    public static final String COOLDOWN = PREFIX + "§cAbility is on cooldown.";
    public static final String RECEIVED_WEAPON = PREFIX + "§aYou received a mythic weapon.";
}
