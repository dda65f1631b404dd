// Stand-in for the Paper API, not the real one: a firework rocket, which a crossbow may shoot.
package org.bukkit.entity;

public class Firework extends Projectile {
}
