/*
 * Registers one instance of each weapon, keyed by its WeaponType, and resolves items back to those
 * instances through their custom model data. giveWeapon uses the same registry to build a fresh
 * item and hand it to a player.
 */
package de.britevex.weapons;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WeaponManager {

    private final Map<WeaponType, AbstractWeapon> weapons = new HashMap<>();

    public WeaponManager() {
        // Register all weapons
        registerWeapon(new BloodBlade());
        registerWeapon(new TitaniumAxe());
        registerWeapon(new FrozenCrossbow());
        registerWeapon(new VoidTrident());
        registerWeapon(new InfernoMace());
        registerWeapon(new StormShield());
    }

    public void registerWeapon(AbstractWeapon weapon) {
        // A second weapon with the same type replaces the first.
        weapons.put(weapon.getType(), weapon);
    }

    public AbstractWeapon getWeapon(WeaponType type) {
        return weapons.get(type);
    }

    /**
     * Reads CustomModelData from the item to detect which weapon it is.
     */
    public AbstractWeapon getWeapon(ItemStack item) {
        if (item == null || !item.hasItemMeta())
            return null;
        ItemMeta meta = item.getItemMeta();
        if (meta == null || !meta.hasCustomModelData())
            return null;

        int customModelData = meta.getCustomModelData();
        // Maps model data 1001 to 1006 onto types in enum order; any other value, or a type with
        // no registered weapon, yields null.
        return switch (customModelData) {
            case 1001 -> weapons.get(WeaponType.BLOOD_BLADE);
            case 1002 -> weapons.get(WeaponType.TITANIUM_AXE);
            case 1003 -> weapons.get(WeaponType.FROZEN_CROSSBOW);
            case 1004 -> weapons.get(WeaponType.VOID_TRIDENT);
            case 1005 -> weapons.get(WeaponType.INFERNO_MACE);
            case 1006 -> weapons.get(WeaponType.STORM_SHIELD);
            default -> null;
        };
    }

    /**
     * Gives a player a weapon by type.
     */
    public void giveWeapon(Player player, WeaponType type) {
        AbstractWeapon weapon = weapons.get(type);
        if (weapon == null)
            return;
        // If the inventory is full, the leftover item is dropped at the player's feet.
        for (ItemStack leftover : player.getInventory().addItem(weapon.createItem()).values()) {
            player.getWorld().dropItem(player.getLocation(), leftover);
        }
    }
}
