/*
 * Enforces per-weapon craft limits from the plugin config and records each successful craft. Both
 * handlers map the result item's custom model data to a recipe key, then read the enabled,
 * max-crafts and crafted-count values under recipes.<key>. The preview handler empties the result
 * slot when crafting is not allowed. The craft handler either cancels the craft, or adds to
 * crafted-count, saves the config and may broadcast a message. The count written by onCraft is
 * what later previews and crafts read.
 */
package de.britevex.listeners;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class WeaponCraftListener implements Listener {

    private final JavaPlugin plugin;

    public WeaponCraftListener(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPrepareCraft(PrepareItemCraftEvent event) {
        ItemStack result = event.getInventory().getResult();
        if (result == null || result.getType() == Material.AIR || !result.hasItemMeta()) return;

        ItemMeta meta = result.getItemMeta();
        if (meta == null || !meta.hasCustomModelData()) return;

        String configKey = getWeaponConfigKey(meta.getCustomModelData());
        if (configKey == null) return;

        FileConfiguration config = plugin.getConfig();
        boolean enabled = config.getBoolean("recipes." + configKey + ".enabled", true);
        // A max-crafts of -1, which is also the default when the entry is absent, means there is
        // no limit.
        int maxCrafts = config.getInt("recipes." + configKey + ".max-crafts", -1);
        int currentCrafts = config.getInt("recipes." + configKey + ".crafted-count", 0);

        // Example: with max-crafts 3 and crafted-count 3 the result is replaced by air, so nothing
        // can be taken out; a disabled recipe is always emptied this way.
        if (!enabled || (maxCrafts != -1 && currentCrafts >= maxCrafts)) {
            event.getInventory().setResult(new ItemStack(Material.AIR));
        }
    }

    @EventHandler
    public void onCraft(CraftItemEvent event) {
        ItemStack result = event.getCurrentItem();
        if (result == null || result.getType() == Material.AIR || !result.hasItemMeta()) return;

        ItemMeta meta = result.getItemMeta();
        if (meta == null || !meta.hasCustomModelData()) return;

        String configKey = getWeaponConfigKey(meta.getCustomModelData());
        if (configKey == null) return;

        FileConfiguration config = plugin.getConfig();
        boolean enabled = config.getBoolean("recipes." + configKey + ".enabled", true);
        int maxCrafts = config.getInt("recipes." + configKey + ".max-crafts", -1);
        int currentCrafts = config.getInt("recipes." + configKey + ".crafted-count", 0);
        // A shift-click crafts as many weapons as the smallest ingredient stack allows, and each
        // one counts.
        int crafted = 1;
        if (event.isShiftClick()) {
            // Starting at Integer.MAX_VALUE lets the first occupied slot set the minimum. Example:
            // slots holding 5, 2 and 7 items give 2 crafts. Empty slots are skipped so they do not
            // pull the count down to zero.
            crafted = Integer.MAX_VALUE;
            for (ItemStack ingredient : event.getInventory().getMatrix()) {
                if (ingredient != null && ingredient.getType() != Material.AIR) {
                    crafted = Math.min(crafted, ingredient.getAmount());
                }
            }
        }

        // Same rule as the preview check, counting every weapon of the click, repeated because the
        // limit may be reached between preview and click.
        if (!enabled || (maxCrafts != -1 && currentCrafts + crafted > maxCrafts)) {
            event.setCancelled(true);
            if (event.getWhoClicked() instanceof Player player) {
                player.sendMessage("§cThis legendary weapon can no longer be crafted!");
            }
            return;
        }

        int newCount = currentCrafts + crafted;
        config.set("recipes." + configKey + ".crafted-count", newCount);
        // Writes the new count to the config file at once instead of only keeping it in memory.
        plugin.saveConfig();

        boolean broadcast = config.getBoolean("recipes." + configKey + ".broadcast-on-craft", true);
        if (broadcast) {
            String message = config.getString("recipes." + configKey + ".broadcast-message", "");
            // The default message is empty, so no broadcast happens unless a message is
            // configured, even when broadcast-on-craft is true; {player} is replaced by the
            // crafter's name.
            if (!message.isEmpty() && event.getWhoClicked() instanceof Player player) {
                message = message.replace("{player}", player.getName());
                Bukkit.broadcastMessage(message);
            }
        }
    }

    /**
     * Custom model data 1001 to 1006 each map to one recipe key, matching the keys RecipeManager
     * builds items for. Any other value returns null, and both handlers then ignore the item.
     */
    private String getWeaponConfigKey(int cmd) {
        return switch (cmd) {
            case 1001 -> "blood_blade";
            case 1002 -> "titanium_axe";
            case 1003 -> "frozen_crossbow";
            case 1004 -> "void_trident";
            case 1005 -> "inferno_mace";
            case 1006 -> "storm_shield";
            default -> null;
        };
    }
}
