// Stand-in for the Paper API, not the real one: the data of a block, here just its material.
package org.bukkit.block.data;

import org.bukkit.Material;

public class BlockData {

    private final Material material;

    public BlockData(Material material) {
        this.material = material;
    }
}
