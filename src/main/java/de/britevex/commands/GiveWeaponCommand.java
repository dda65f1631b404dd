/*
 * Handles a give command that hands one of six weapons to an online player, and offers tab
 * completion for its two arguments. onCommand checks permission, argument count, the target player
 * and the weapon key in that order, stopping at the first failure with a message. It then
 * delegates item creation to WeaponManager.giveWeapon. onTabComplete offers player names for the
 * first argument and filters WEAPON_KEYS for the second.
 */
package de.britevex.commands;

import de.britevex.weapons.WeaponManager;
import de.britevex.weapons.WeaponType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class GiveWeaponCommand implements TabExecutor {

    private final WeaponManager weaponManager;

    /**
     * Tab-completion candidates; they must match the case labels in onCommand, or suggestions
     * would name weapons the command rejects.
     */
    private static final List<String> WEAPON_KEYS = Arrays.asList(
            "bloodblade",
            "titaniumaxe",
            "frozencrossbow",
            "voidtrident",
            "infernomace",
            "stormshield"
    );

    public GiveWeaponCommand(WeaponManager weaponManager) {
        this.weaponManager = weaponManager;
    }

    /**
     * Every branch returns true, so Bukkit never prints the command's usage text on its own;
     * errors are reported by explicit messages instead.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Permission check
        if (!sender.hasPermission("britevex.command.give")) {
            sender.sendMessage("§cYou do not have permission to use this command!");
            return true;
        }

        // Check argument count
        if (args.length < 2) {
            sender.sendMessage("§cUsage: /" + label + " <player> <weapon>");
            return true;
        }

        // Player lookup
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null || !target.isOnline()) {
            sender.sendMessage("§cPlayer " + args[0] + " was not found!");
            return true;
        }

        // Weapon lookup
        WeaponType weaponType = switch (args[1].toLowerCase()) {
            case "bloodblade" -> WeaponType.BLOOD_BLADE;
            case "titaniumaxe" -> WeaponType.TITANIUM_AXE;
            case "frozencrossbow" -> WeaponType.FROZEN_CROSSBOW;
            case "voidtrident" -> WeaponType.VOID_TRIDENT;
            case "infernomace" -> WeaponType.INFERNO_MACE;
            case "stormshield" -> WeaponType.STORM_SHIELD;
            default -> null;
        };

        if (weaponType == null) {
            sender.sendMessage("§cThis weapon does not exist!");
            return true;
        }

        // Give weapon
        weaponManager.giveWeapon(target, weaponType);

        sender.sendMessage("§aSuccessfully given §e" + weaponType.name() + " §ato §7" + target.getName() + "§a.");
        target.sendMessage("§aYou have received a legendary weapon: §e" + weaponType.name());

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {

        // Permission check
        if (!sender.hasPermission("britevex.command.give")) {
            // Without permission no suggestions are offered at all, not even player names.
            return List.of();
        }

        List<String> completions = new ArrayList<>();

        if (args.length == 1) {
            // Returning null lets Bukkit fall back to its default completion of online player
            // names.
            return null;
        }

        if (args.length == 2) {
            StringUtil.copyPartialMatches(args[1], WEAPON_KEYS, completions);
        }

        return completions;
    }
}
