/*
 * Cancels the anvil output when the first slot holds an item with model data 1001 to 1006 and the
 * player has typed a new name. The result is cleared only if the typed text differs from the
 * item's current display name with colour codes stripped. Leaving the name as it is therefore
 * still lets repairs and enchanting through.
 */
package de.britevex.listeners;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Prevents renaming of mythic weapons.
 */
public class AnvilListener implements Listener {

    @EventHandler
    public void onAnvil(PrepareAnvilEvent event) {

        AnvilInventory anvilInv = event.getInventory();
        ItemStack original = anvilInv.getFirstItem();
        if (original == null || !original.hasItemMeta()) return;

        ItemMeta originalMeta = original.getItemMeta();
        if (originalMeta == null || !originalMeta.hasCustomModelData()) return;

        int cmd = originalMeta.getCustomModelData();
        if (cmd < 1001 || cmd > 1006) return; // not one of the six mythic weapons

        String rename = anvilInv.getRenameText();

        // If player tries to rename a mythic weapon -> block
        if (rename != null && !rename.isEmpty()) {

            // Allow if the rename string equals original display name (can happen)
            String originalName = ChatColor.stripColor(originalMeta.getDisplayName());
            if (!rename.equals(originalName)) {
                // A null result leaves the anvil output slot empty, so nothing can be taken.
                event.setResult(null);
            }
        }
    }
}
