/*
 * Builds shaped crafting recipes from the recipes section of the plugin config and registers them
 * with the server. It keeps their keys so they can be removed later or unlocked for a player.
 * loadRecipes first removes whatever it registered before, so calling it again after a config
 * change replaces the set without duplicates. discoverAllRecipes depends on an earlier load having
 * filled the key list.
 */
package de.britevex.recipe;

import de.britevex.weapons.BloodBlade;
import de.britevex.weapons.FrozenCrossbow;
import de.britevex.weapons.InfernoMace;
import de.britevex.weapons.StormShield;
import de.britevex.weapons.TitaniumAxe;
import de.britevex.weapons.VoidTrident;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;

public class RecipeManager {

    private final JavaPlugin plugin;
    /**
     * Keys this manager has added to the server; removal and discovery use only this list.
     */
    private final List<NamespacedKey> registeredKeys = new ArrayList<>();

    public RecipeManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void loadRecipes() {
        unloadRecipes();
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("recipes");
        if (section == null) return;

        for (String key : section.getKeys(false)) {
            ConfigurationSection recipe = section.getConfigurationSection(key);
            // A recipe without an enabled entry counts as enabled.
            if (recipe == null || !recipe.getBoolean("enabled", true)) continue;

            ItemStack resultItem = createCustomItem(key);
            // Config entries with no matching weapon item are skipped without a warning.
            if (resultItem == null) continue;

            NamespacedKey nsKey = new NamespacedKey(plugin, key);
            ShapedRecipe customRecipe = new ShapedRecipe(nsKey, resultItem);

            List<String> shape = recipe.getStringList("shape");
            // Exactly three shape rows are required; the width of each row is not checked here.
            if (shape.size() != 3) {
                plugin.getLogger().warning("Rezept '" + key + "' hat kein gueltiges 3x3 Gitter!");
                continue;
            }
            customRecipe.shape(shape.get(0), shape.get(1), shape.get(2));

            ConfigurationSection ingredients = recipe.getConfigurationSection("ingredients");
            // A recipe without an ingredients section is dropped without a warning.
            if (ingredients == null) continue;

            boolean validRecipe = true;
            for (String ingredient : ingredients.getKeys(false)) {
                String matName = ingredients.getString(ingredient);
                // Names are upper-cased before lookup, so lowercase material names in the config
                // still match the enum constants.
                Material mat = Material.getMaterial(matName != null ? matName.toUpperCase() : "");
                if (mat == null) {
                    plugin.getLogger().warning("Ungueltiges Material '" + matName + "' in Rezept: " + key);
                    validRecipe = false;
                    // A single unknown material rejects the whole recipe.
                    break;
                }
                // Only the first character of each ingredient key is used. Example: key "B" binds
                // the letter B in the shape rows.
                customRecipe.setIngredient(ingredient.charAt(0), mat);
            }

            if (validRecipe) {
                Bukkit.addRecipe(customRecipe);
                registeredKeys.add(nsKey);
            }
        }
    }

    public void unloadRecipes() {
        for (NamespacedKey key : registeredKeys) {
            Bukkit.removeRecipe(key);
        }
        registeredKeys.clear();
    }

    public void discoverAllRecipes(Player player) {
        if (registeredKeys.isEmpty()) {
            plugin.getLogger().warning("[Debug] Es sind KEINE Rezepte im RecipeManager registriert!");
            return;
        }
        player.discoverRecipes(registeredKeys);
    }

    private ItemStack createCustomItem(String id) {
        // Lower-casing lets config keys written in any case match.
        return switch (id.toLowerCase()) {
            case "blood_blade"       -> new BloodBlade().createItem();
            case "void_trident"      -> new VoidTrident().createItem();
            case "inferno_mace"      -> new InfernoMace().createItem();
            case "frozen_crossbow"   -> new FrozenCrossbow().createItem();
            case "storm_shield"      -> new StormShield().createItem();
            case "titanium_axe"      -> new TitaniumAxe().createItem();
            default                  -> null;
        };
    }
}
