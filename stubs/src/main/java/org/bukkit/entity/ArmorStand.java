// Stand-in for the Paper API, not the real one.
package org.bukkit.entity;

public class ArmorStand extends LivingEntity {

    public void setMarker(boolean marker) {
    }

    public void setSmall(boolean small) {
    }
}
