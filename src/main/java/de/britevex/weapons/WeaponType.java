/*
 * Names the six weapons that WeaponManager uses as registry keys.
 */
package de.britevex.weapons;

public enum WeaponType {
    BLOOD_BLADE,
    TITANIUM_AXE,
    FROZEN_CROSSBOW,
    VOID_TRIDENT,
    INFERNO_MACE,
    STORM_SHIELD
}
