package de.britevex.weapons;

import de.britevex.BriteVex;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Abstract base class for all weapons. Each weapon implements its own item,
 * passive and abilities.
 */
public abstract class AbstractWeapon {

    // Internal reference to the main plugin to schedule tasks easily.
    protected final BriteVex plugin = JavaPlugin.getPlugin(BriteVex.class);

    /**
     * Each subclass returns its own constant, so this value identifies which weapon an instance
     * represents.
     */
    public abstract WeaponType getType();

    /**
     * Creates and returns the unique ItemStack for this weapon.
     */
    public abstract ItemStack createItem();

    /**
     * Applies passive effects.
     */
    public abstract void passive(Player player);

    /**
     * Executes the first ability.
     */
    public abstract boolean abilityOne(Player player);

    /**
     * Executes the second ability.
     */
    public abstract boolean abilityTwo(Player player);

    // Helper to get main plugin instance easily from inside the weapons
    protected final BriteVex getPlugin() {
        // This goes through the static accessor, while the plugin field above resolves the
        // instance through JavaPlugin.getPlugin; both point at the loaded BriteVex plugin.
        return BriteVex.getInstance();
    }
}
