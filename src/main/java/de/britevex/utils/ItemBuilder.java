/*
 * Collects a display name and lore on an item's meta and writes that meta back onto the item when
 * build is called.
 */
package de.britevex.utils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds an item with a display name and lore set on its meta.
 */
public class ItemBuilder {

    private final ItemStack item;
    private final ItemMeta meta;

    /**
     * The meta is read once here, and name and lore only change this copy. Nothing shows on the
     * item until build writes it back.
     */
    public ItemBuilder(Material material) {
        this.item = new ItemStack(material);
        this.meta = item.getItemMeta();
    }

    public ItemBuilder name(String name) {
        meta.setDisplayName(name);
        return this;
    }

    public ItemBuilder lore(List<String> lore) {
        meta.setLore(lore);
        return this;
    }

    /**
     * Each call writes the current meta and returns the same ItemStack instance.
     */
    public ItemStack build() {
        item.setItemMeta(meta);
        return item;
    }
}
