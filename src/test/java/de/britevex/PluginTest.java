/*
 * Tests plugin setup and teardown, the join greeting, the giveweapon command and its tab
 * completion, the drop fallback when the inventory is full, the passive timer, and the action-bar
 * cooldown display. Players come from server.join, where the second argument makes them an
 * operator, and every message a player or the console receives is kept in order for the
 * assertions.
 */
package de.britevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.britevex.weapons.BloodBlade;
import de.britevex.weapons.StormShield;

import java.io.File;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class PluginTest extends ServerTestBase {

    /**
     * The six recipe keys, which CraftingTest uses as well.
     */
    static final List<String> RECIPES = List.of("blood_blade", "titanium_axe", "frozen_crossbow", "void_trident",
            "inferno_mace", "storm_shield");
    /**
     * Every player receives this greeting on joining, so it is the first message in each player's
     * list.
     */
    static final String GREETING = "§5§lBriteVex §7enabled on this server!";

    /**
     * Stopping the server runs onDisable, which must remove all six recipes.
     */
    @Test
    void enablingSetsUpAndStoppingRemovesTheRecipes() {
        assertTrue(new File(folder.toFile(), "plugins/BriteVex/config.yml").isFile());
        assertNotNull(plugin.getCommand("giveweapon").getExecutor());
        assertNotNull(plugin.getCommand("giveweapon").getTabCompleter());
        RECIPES.forEach(key -> assertNotNull(server.getRecipe(new NamespacedKey(plugin, key)), key));

        server.stop();
        RECIPES.forEach(key -> assertNull(server.getRecipe(new NamespacedKey(plugin, key)), key));
    }

    @Test
    void joiningPlayersAreGreeted() {
        assertEquals(List.of(GREETING), server.join("Greeted", false).messages);
    }

    @Test
    void giveWeaponFromTheConsoleAndFromAnOp() {
        Player steve = server.join("Steve", false);
        Player admin = server.join("Admin", true);
        ConsoleCommandSender console = server.getConsoleSender();

        // The player name is matched regardless of case ("steve"). Weapon ids are accepted without
        // underscores and in any case, so "voidtrident" and "BloodBlade" become VOID_TRIDENT and
        // BLOOD_BLADE. The items fill slots 0 and 1 in order.
        server.dispatchCommand(console, "giveweapon Steve voidtrident");
        server.dispatchCommand(admin, "giveweapon steve BloodBlade");

        ItemStack trident = steve.getInventory().getItem(0);
        ItemMeta tridentMeta = trident.getItemMeta();
        assertEquals(Material.TRIDENT, trident.getType());
        assertEquals("§5§l✦ Void Trident ✦", tridentMeta.getDisplayName());
        assertEquals(1004, tridentMeta.getCustomModelData());
        assertEquals(1001, steve.getInventory().getItem(1).getItemMeta().getCustomModelData());
        assertEquals(List.of("§aSuccessfully given §eVOID_TRIDENT §ato §7Steve§a."), console.messages);
        // Index 1 for the admin, because the greeting comes first.
        assertEquals("§aSuccessfully given §eBLOOD_BLADE §ato §7Steve§a.", admin.messages.get(1));
        assertEquals(List.of(GREETING, "§aYou have received a legendary weapon: §eVOID_TRIDENT",
                "§aYou have received a legendary weapon: §eBLOOD_BLADE"), steve.messages);
    }

    /**
     * The non-operator is refused, a missing argument prints the usage line, and an unknown player
     * and an unknown weapon each print an error. Nothing is given.
     */
    @Test
    void giveWeaponRefusals() {
        Player user = server.join("User", false);
        ConsoleCommandSender console = server.getConsoleSender();

        server.dispatchCommand(user, "giveweapon User bloodblade");
        server.dispatchCommand(console, "giveweapon User");
        server.dispatchCommand(console, "giveweapon Nobody bloodblade");
        server.dispatchCommand(console, "giveweapon User sword");

        assertEquals(List.of(GREETING, "§cYou do not have permission to use this command!"), user.messages);
        assertEquals(List.of("§cUsage: /giveweapon <player> <weapon>", "§cPlayer Nobody was not found!",
                "§cThis weapon does not exist!"), console.messages);
        assertNull(user.getInventory().getItem(0));
    }

    @Test
    void tabCompletion() {
        Player admin = server.join("Admin", true);
        server.join("Alex", false);
        Player user = server.join("Bob", false);

        // The prefix "a" matches Admin and Alex regardless of case, but not Bob. "F" completes
        // only frozencrossbow, and an empty weapon argument lists all six ids. Non-operators get
        // no suggestions.
        assertEquals(List.of("Admin", "Alex"), server.tabComplete(admin, "giveweapon a"));
        assertEquals(List.of("frozencrossbow"), server.tabComplete(admin, "giveweapon Alex F"));
        assertEquals(6, server.tabComplete(admin, "giveweapon Alex ").size());
        assertEquals(List.of(), server.tabComplete(user, "giveweapon "));
    }

    @Test
    void aWeaponThatDoesNotFitIsDroppedAtTheTargetsFeet() {
        Player full = server.join("Full", false);
        // The 36 main inventory slots are filled, so the shield cannot be added and lands at the
        // player's exact location.
        for (int slot = 0; slot < 36; slot++) {
            full.getInventory().setItem(slot, new ItemStack(Material.STONE));
        }

        server.dispatchCommand(server.getConsoleSender(), "giveweapon Full stormshield");

        Item dropped = world.getEntitiesByClass(Item.class).iterator().next();
        assertEquals(1006, dropped.getItemStack().getItemMeta().getCustomModelData());
        assertEquals(0, dropped.getLocation().distance(full.getLocation()));
    }

    @Test
    void passivesApplyToTheWeaponsInEitherHand() {
        Player bladed = holding("Bladed", new BloodBlade().createItem());
        Player shielded = server.join("Shielded", false);
        shielded.getInventory().setItemInOffHand(new StormShield().createItem());
        Player plain = server.join("Plain", false);

        // One run of the 20-tick timer. The main-hand blade gives Strength II and the off-hand
        // shield gives Resistance II; the player holding nothing gets neither.
        tick(20);

        assertEquals(1, bladed.getPotionEffect(PotionEffectType.STRENGTH).getAmplifier());
        assertEquals(1, shielded.getPotionEffect(PotionEffectType.RESISTANCE).getAmplifier());
        assertNull(plain.getPotionEffect(PotionEffectType.STRENGTH));
        assertNull(plain.getPotionEffect(PotionEffectType.RESISTANCE));
    }

    @Test
    void theActionBarShowsTheCooldownsRoundedUp() {
        Player thrower = holding("Thrower", new BloodBlade().createItem());
        Player guard = server.join("Guard", false);
        guard.getInventory().setItemInOffHand(new StormShield().createItem());

        // Two right-clicks fire Blood Throw. After 10 ticks the remaining time is shown rounded up
        // to whole seconds, as 15s, while Poison Strike still shows Ready.
        click(thrower, Action.RIGHT_CLICK_AIR);
        click(thrower, Action.RIGHT_CLICK_AIR);
        tick(10);

        assertEquals("§cPoison Strike: §aReady! §8| §4Blood Throw: §c15s", thrower.actionBars.get(0));
        assertEquals("§eDivine Protection: §aReady! §8| §6Damage Reflect: §aReady!", guard.actionBars.get(0));
    }
}
