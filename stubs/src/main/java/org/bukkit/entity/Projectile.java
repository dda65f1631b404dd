// Stand-in for the Paper API, not the real one: a projectile with its shooter.
package org.bukkit.entity;

public class Projectile extends Entity {

    private LivingEntity shooter;

    public LivingEntity getShooter() {
        return shooter;
    }

    public void setShooter(LivingEntity shooter) {
        this.shooter = shooter;
    }
}
