// Stand-in for the Paper API, not the real one.
package org.bukkit;

public enum FluidCollisionMode {
    NEVER
}
