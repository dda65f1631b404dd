// Stand-in for the Paper API, not the real one: health, potion effects by type and equipment.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class LivingEntity extends Entity {

    private double health = 20;
    private final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
    private final EntityEquipment equipment = new EntityEquipment();

    public LivingEntity() {
    }

    protected LivingEntity(UUID uniqueId) {
        super(uniqueId);
    }

    public double getHealth() {
        return health;
    }

    /** Calls the damage event through the plugin manager and, unless it is cancelled, takes its damage. */
    public void damage(double amount, Entity source) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(source, this,
                EntityDamageEvent.DamageCause.ENTITY_ATTACK, amount);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) health = Math.max(0, health - event.getDamage());
    }

    /** A new effect replaces one of its type unless that one is stronger. */
    public boolean addPotionEffect(PotionEffect effect) {
        return addPotionEffect(effect, false);
    }

    /** With force, a new effect always replaces one of its type. */
    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        PotionEffect old = effects.get(effect.getType());
        if (!force && old != null && old.getAmplifier() > effect.getAmplifier()) return false;
        effects.put(effect.getType(), effect);
        return true;
    }

    public PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }

    public double getEyeHeight() {
        return 1.62;
    }

    public Location getEyeLocation() {
        return getLocation().add(0, getEyeHeight(), 0);
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }

    public void setInvisible(boolean invisible) {
    }

    /** Launches the projectile from the eye location along the view, with this entity as its shooter. */
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
        Location eye = getEyeLocation();
        return getWorld().spawn(eye, projectile, launched -> {
            launched.setShooter(this);
            launched.setVelocity(eye.getDirection().multiply(3));
        });
    }

    /** The nearest other living entity within about a block of the line of sight, up to the range. */
    public Entity getTargetEntity(int maxDistance) {
        Location eye = getEyeLocation();
        Vector direction = eye.getDirection();
        Entity target = null;
        double nearest = maxDistance;
        for (LivingEntity other : getWorld().getEntitiesByClass(LivingEntity.class)) {
            Vector offset = other.getLocation().add(0, 1, 0).toVector().subtract(eye.toVector());
            double along = offset.dot(direction);
            if (other == this || along < 0 || along > nearest) continue;
            if (offset.subtract(direction.clone().multiply(along)).length() <= 1.0) {
                target = other;
                nearest = along;
            }
        }
        return target;
    }
}
