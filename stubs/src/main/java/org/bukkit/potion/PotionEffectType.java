// Stand-in for the Paper API, not the real one: the effect types the plugin names.
package org.bukkit.potion;

public enum PotionEffectType {
    STRENGTH, SPEED, RESISTANCE, DOLPHINS_GRACE, WATER_BREATHING, INVISIBILITY, INSTANT_DAMAGE, SLOWNESS,
    JUMP_BOOST, POISON
}
