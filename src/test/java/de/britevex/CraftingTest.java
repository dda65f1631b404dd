/*
 * Tests recipe handling: shaped recipes built from config.yml, disabled or invalid entries skipped
 * with warnings in the plugin's logger, reloading, recipe discovery on join, and the craft
 * listener. The listener checks the crafted count, which is saved to disk, the craft limit, the
 * broadcast, the enabled flag and the ingredient amounts. Most tests use the plugin as
 * ServerTestBase enables it. One test stops the server, rewrites the config and loads the plugin
 * again.
 */
package de.britevex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.britevex.recipe.RecipeManager;
import de.britevex.weapons.BloodBlade;
import de.britevex.weapons.InfernoMace;
import de.britevex.weapons.StormShield;
import de.britevex.weapons.TitaniumAxe;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

class CraftingTest extends ServerTestBase {

    /**
     * Recipe keys use the plugin's namespace.
     */
    NamespacedKey key(String recipe) {
        return new NamespacedKey(plugin, recipe);
    }

    /**
     * Checks the blood blade recipe: rows " R ", " R ", " N ", with R a redstone block and N a
     * netherite sword, and a result with custom model data 1001.
     */
    @Test
    void recipesAreBuiltFromTheConfig() {
        ShapedRecipe recipe = (ShapedRecipe) server.getRecipe(key("blood_blade"));
        assertArrayEquals(new String[] {" R ", " R ", " N "}, recipe.getShape());
        assertEquals(Material.REDSTONE_BLOCK, recipe.getIngredientMap().get('R').getType());
        assertEquals(Material.NETHERITE_SWORD, recipe.getIngredientMap().get('N').getType());
        assertEquals(1001, recipe.getResult().getItemMeta().getCustomModelData());
    }

    /**
     * The server is stopped and the file is rewritten before loading, because saveDefaultConfig
     * does not overwrite an existing config. The four entries are: one disabled, one with only a
     * 2x2 grid, one using DIRT, and one valid.
     */
    @Test
    void disabledAndBrokenRecipesAreNotRegistered() throws Exception {
        server.stop();
        Files.writeString(folder.resolve("plugins/BriteVex/config.yml"), String.join("\n", "recipes:",
                "  blood_blade: {enabled: false}",
                "  titanium_axe: {shape: ['EE', 'EE'], ingredients: {E: ENDER_PEARL}}",
                "  frozen_crossbow: {shape: ['EEE', 'EEE', 'EEE'], ingredients: {E: DIRT}}",
                "  void_trident: {shape: [' E ', ' E ', ' E '], ingredients: {E: ENDER_PEARL}}"));
        List<String> warnings = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                warnings.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // Warnings are collected from the logger named BriteVex. The handler is removed in
        // finally, so later tests do not feed this list.
        Logger.getLogger("BriteVex").addHandler(handler);
        try {
            plugin = (BriteVex) server.loadPlugin(getClass().getClassLoader());
        } finally {
            Logger.getLogger("BriteVex").removeHandler(handler);
        }

        assertNull(server.getRecipe(key("blood_blade")));
        assertNull(server.getRecipe(key("titanium_axe")));
        assertNull(server.getRecipe(key("frozen_crossbow")));
        assertNotNull(server.getRecipe(key("void_trident")));
        // Exactly these two warnings must appear, in this order; the disabled entry logs nothing.
        assertEquals(List.of("Rezept 'titanium_axe' hat kein gueltiges 3x3 Gitter!",
                "Ungueltiges Material 'DIRT' in Rezept: frozen_crossbow"), warnings);
    }

    /**
     * After onDisable has removed the recipes, a fresh manager loads them twice. The second load
     * must not throw, and every key must still be registered.
     */
    @Test
    void loadingAgainRegistersNoDuplicate() {
        plugin.onDisable();
        RecipeManager recipes = new RecipeManager(plugin);
        recipes.loadRecipes();
        recipes.loadRecipes();
        PluginTest.RECIPES.forEach(recipe -> assertNotNull(server.getRecipe(key(recipe)), recipe));
    }

    @Test
    void aJoiningPlayerDiscoversEveryRecipe() {
        Player player = server.join("Learner", false);
        PluginTest.RECIPES.forEach(recipe -> assertTrue(player.hasDiscoveredRecipe(key(recipe)), recipe));
    }

    /**
     * The grid's result must stay the same blade object while the craft is allowed.
     */
    @Test
    @SuppressWarnings("unchecked")
    void craftsAreCountedSavedAndBroadcastUpToTheLimit() throws Exception {
        Player smith = server.join("Smith", false);
        ItemStack blade = new BloodBlade().createItem();
        CraftingInventory grid = new CraftingInventory(blade);
        call(new PrepareItemCraftEvent(grid));
        assertSame(blade, grid.getResult());

        CraftItemEvent craft = new CraftItemEvent(smith, blade);
        call(craft);
        assertFalse(craft.isCancelled());
        Path file = folder.resolve("plugins/BriteVex/config.yml");
        // Reading the file from disk shows that the count of 1 was saved right after the first
        // craft.
        Map<String, Map<String, Map<String, Object>>> saved = new Yaml().load(Files.readString(file));
        assertEquals(1, saved.get("recipes").get("blood_blade").get("crafted-count"));
        String broadcast = "§4Smith §7has forged the §4§lBlood Blade§7!";
        assertEquals(List.of(broadcast), server.getConsoleSender().messages);
        // Index 1, because the join greeting is the player's first message.
        assertEquals(broadcast, smith.messages.get(1));

        // With the config as shipped, one blade has now been crafted. The next preparation shows
        // AIR and the next craft is cancelled with a message.
        call(new PrepareItemCraftEvent(grid));
        assertEquals(Material.AIR, grid.getResult().getType());
        CraftItemEvent again = new CraftItemEvent(smith, blade);
        call(again);
        assertTrue(again.isCancelled());
        assertEquals("§cThis legendary weapon can no longer be crafted!", smith.messages.get(2));

        // With broadcast turned off, crafting the mace adds nothing to the console messages.
        plugin.getConfig().set("recipes.inferno_mace.broadcast-on-craft", false);
        call(new CraftItemEvent(smith, new InfernoMace().createItem()));
        assertEquals(1, server.getConsoleSender().messages.size());

        // The enabled flag is read from the in-memory config at preparation time, so turning it
        // off hides the result.
        plugin.getConfig().set("recipes.titanium_axe.enabled", false);
        CraftingInventory axeGrid = new CraftingInventory(new TitaniumAxe().createItem());
        call(new PrepareItemCraftEvent(axeGrid));
        assertEquals(Material.AIR, axeGrid.getResult().getType());

        // The same flagged shield craft is cancelled when the grid holds two gold blocks and
        // allowed when it holds one.
        ItemStack shield = new StormShield().createItem();
        CraftItemEvent two = new CraftItemEvent(smith, new CraftingInventory(shield,
                new ItemStack(Material.GOLD_BLOCK, 2), new ItemStack(Material.SHIELD, 2)), true);
        call(two);
        assertTrue(two.isCancelled());
        CraftItemEvent one = new CraftItemEvent(smith, new CraftingInventory(shield,
                new ItemStack(Material.GOLD_BLOCK, 1), new ItemStack(Material.SHIELD, 2)), true);
        call(one);
        assertFalse(one.isCancelled());
    }
}
