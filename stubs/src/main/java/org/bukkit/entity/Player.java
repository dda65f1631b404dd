// Stand-in for the Paper API, not the real one: a player made by name, with an op flag; what it is sent is
// kept in order for the caller to read.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class Player extends HumanEntity implements CommandSender {

    private final String name;
    private final boolean op;
    private boolean sneaking;
    private final Set<UUID> hidden = new HashSet<>();
    public final List<String> messages = new ArrayList<>();
    public final List<String> actionBars = new ArrayList<>();

    public Player(String name, boolean op) {
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
        this.op = op;
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return Bukkit.getServer().getOnlinePlayers().contains(this);
    }

    /** An op has every permission, others none. */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        if (Bukkit.getServer().echo != null) Bukkit.getServer().echo.println("[" + name + "] " + message);
    }

    @Override
    public void sendActionBar(Component message) {
        // Any Component other than a TextComponent throws ClassCastException here, unlike Paper,
        // which takes any component.
        String text = ((TextComponent) message).content();
        boolean changed = actionBars.isEmpty() || !text.equals(actionBars.get(actionBars.size() - 1));
        if (Bukkit.getServer().echo != null && changed) {
            Bukkit.getServer().echo.println("[" + name + " action bar] " + text);
        }
        actionBars.add(text);
    }

    /**
     * Plays nothing, unlike Paper.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    /**
     * The plugin is ignored, so one showPlayer undoes hides by several plugins, unlike Paper,
     * which tracks each plugin.
     */
    public void hidePlayer(Plugin plugin, Player player) {
        hidden.add(player.getUniqueId());
    }

    public void showPlayer(Plugin plugin, Player player) {
        hidden.remove(player.getUniqueId());
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }
}
