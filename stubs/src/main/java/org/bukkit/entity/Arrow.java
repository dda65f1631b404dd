// Stand-in for the Paper API, not the real one: an arrow's critical flag, damage and custom effects.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Arrow extends Projectile {

    private boolean critical;
    private double damage = 2.0;
    private final Map<PotionEffectType, PotionEffect> customEffects = new HashMap<>();

    public boolean isCritical() {
        return critical;
    }

    public void setCritical(boolean critical) {
        this.critical = critical;
    }

    public double getDamage() {
        return damage;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }

    /** With overwrite, an effect of a type already there replaces it. */
    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        if (!overwrite && customEffects.containsKey(effect.getType())) return false;
        customEffects.put(effect.getType(), effect);
        return true;
    }

    public boolean hasCustomEffect(PotionEffectType type) {
        return customEffects.containsKey(type);
    }
}
