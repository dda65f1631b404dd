// Stand-in for the Paper API, not the real one: the materials the plugin and its config.yml name.
package org.bukkit;

import org.bukkit.block.data.BlockData;

public enum Material {
    AIR, STONE, ARROW, NETHERITE_SWORD, NETHERITE_AXE, CROSSBOW, TRIDENT, MACE, SHIELD,
    REDSTONE_BLOCK, IRON_BLOCK, PACKED_ICE, ENDER_PEARL, BLAZE_ROD, GOLD_BLOCK;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }

    public BlockData createBlockData() {
        return new BlockData(this);
    }
}
