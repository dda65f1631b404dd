// Stand-in for the Paper API, not the real one.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_UNBREAKABLE, HIDE_ATTRIBUTES
}
