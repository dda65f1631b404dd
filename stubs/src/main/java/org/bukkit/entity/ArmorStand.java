// Stand-in for the Paper API, not the real one.
package org.bukkit.entity;

public class ArmorStand extends LivingEntity {

    private boolean marker;

    public boolean isMarker() {
        return marker;
    }

    public void setMarker(boolean marker) {
        this.marker = marker;
    }

    public void setSmall(boolean small) {
    }
}
