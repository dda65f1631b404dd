/*
 * Plugin entry point that, on enable, stores a static instance, writes the default config, loads
 * the recipes, binds the giveweapon command, registers the listeners and starts the cooldown
 * display, the weapon aura and a passive timer. The weapon manager is shared by the command and
 * the passive timer, and the recipe manager by enable, disable and join. Each second the timer
 * looks up both hand items of every online player and runs the matching weapon's passive. On
 * disable the recipes are unloaded again, and each joining player discovers all of them.
 */
package de.britevex;

import de.britevex.commands.GiveWeaponCommand;
import de.britevex.listeners.AbilityListener;
import de.britevex.listeners.AnvilListener;
import de.britevex.listeners.JoinListener;
import de.britevex.listeners.PassiveListener;
import de.britevex.listeners.WeaponCraftListener;
import de.britevex.listeners.WeaponProtectionListener;
import de.britevex.recipe.RecipeManager;
import de.britevex.utils.CooldownDisplay;
import de.britevex.utils.MythicWeaponAura;
import de.britevex.weapons.AbstractWeapon;
import de.britevex.weapons.StormShield;
import de.britevex.weapons.WeaponManager;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class: wires weapons, recipes, the give command, the listeners and the repeating tasks.
 */
public class BriteVex extends JavaPlugin implements Listener {

    /**
     * Set at the start of onEnable, so getInstance returns null before the plugin is enabled.
     */
    private static BriteVex instance;

    private WeaponManager weaponManager;
    private RecipeManager recipeManager;

    public static BriteVex getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Assigned before anything else, so objects built later in this method can already reach
        // the plugin through getInstance.
        instance = this;
        saveDefaultConfig();

        weaponManager = new WeaponManager();
        recipeManager = new RecipeManager(this);
        // Recipes are registered once here and removed in onDisable, which relies on this field
        // having been set.
        recipeManager.loadRecipes();

        GiveWeaponCommand giveWeaponCommand = new GiveWeaponCommand(weaponManager);
        PluginCommand command = getCommand("giveweapon");
        // The giveweapon command must be declared in the plugin descriptor; otherwise getCommand
        // returns null and this call throws.
        command.setExecutor(giveWeaponCommand);
        command.setTabCompleter(giveWeaponCommand);

        PluginManager pluginManager = getServer().getPluginManager();
        pluginManager.registerEvents(new AbilityListener(), this);
        pluginManager.registerEvents(new PassiveListener(this), this);
        pluginManager.registerEvents(new WeaponCraftListener(this), this);
        pluginManager.registerEvents(new AnvilListener(), this);
        pluginManager.registerEvents(new JoinListener(), this);
        pluginManager.registerEvents(new WeaponProtectionListener(), this);
        // The shield's onDamage cancels damage during Divine Protection.
        pluginManager.registerEvents(new StormShield(), this);
        // The plugin registers itself so that onJoin receives join events.
        pluginManager.registerEvents(this, this);

        CooldownDisplay.start(this);
        MythicWeaponAura.start(this);

        // Passives last 60 to 100 ticks, so they are renewed every second for both hands.
        Bukkit.getScheduler().runTaskTimer(this, () -> {
            for (Player player : Bukkit.getOnlinePlayers()) {
                applyPassive(player, player.getInventory().getItemInMainHand());
                applyPassive(player, player.getInventory().getItemInOffHand());
            }
        }, 0, 20);
    }

    @Override
    public void onDisable() {
        recipeManager.unloadRecipes();
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Unlocks every loaded recipe in the joining player's recipe book.
        recipeManager.discoverAllRecipes(event.getPlayer());
    }

    /**
     * Items that the weapon manager does not recognise give null and are skipped. A player holding
     * weapons in both hands gets both passives.
     */
    private void applyPassive(Player player, ItemStack item) {
        AbstractWeapon weapon = weaponManager.getWeapon(item);
        if (weapon != null) {
            weapon.passive(player);
        }
    }
}
