// Stand-in for the Minecraft server that hosts the plugin, not the real one: players, worlds,
// recipes, scheduler and plugin manager live in fields; plugins load from their plugin.yml.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File folder;
    private final List<Player> players = new ArrayList<>();
    private final List<World> worlds = List.of(new World());
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    /** Where what players and the console receive is printed as it arrives; null prints nothing. */
    public PrintStream echo;

    /** A server whose plugins/ folder lies in the given folder; it becomes the one Bukkit reaches. */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(players);
    }

    public Player getPlayer(String name) {
        return players.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public Player getPlayer(UUID id) {
        return players.stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public List<World> getWorlds() {
        return worlds;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** As on a server, a second recipe with a key already taken is refused. */
    public boolean addRecipe(Recipe recipe) {
        NamespacedKey key = ((ShapedRecipe) recipe).getKey();
        if (recipes.containsKey(key)) throw new IllegalStateException("Duplicate recipe ignored with ID " + key);
        recipes.put(key, recipe);
        return true;
    }

    public boolean removeRecipe(NamespacedKey key) {
        return recipes.remove(key) != null;
    }

    public Recipe getRecipe(NamespacedKey key) {
        return recipes.get(key);
    }

    public int broadcastMessage(String message) {
        players.forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
        return players.size() + 1;
    }

    /** Runs a command line (no leading slash) through the executor of the plugin command it names. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = findCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    // Host part: what a server does around the plugin, for the example start and the tests.

    public List<JavaPlugin> getPlugins() {
        return plugins;
    }

    /** Completes a partly typed command line; a null answer falls back to online players' names. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = findCommand(words[0]);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        List<String> completions = command.getTabCompleter().onTabComplete(sender, command, words[0], args);
        if (completions != null) return completions;
        return players.stream().map(Player::getName)
                .filter(name -> name.regionMatches(true, 0, args[args.length - 1], 0, args[args.length - 1].length()))
                .toList();
    }

    /** Loads the plugin whose plugin.yml the class loader holds, as a server does, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        Map<String, Object> commands = (Map<String, Object>) description.getOrDefault("commands", Map.of());
        plugin.init(name, new File(folder, "plugins/" + name), loader, commands.keySet());
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    /** Makes a player with this name (an op or not) join at the spawn of the first world. */
    public Player join(String name, boolean op) {
        Player player = new Player(name, op);
        player.teleport(worlds.get(0).getSpawnLocation());
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        players.remove(player);
        pluginManager.callEvent(new PlayerQuitEvent(player));
        player.remove();
    }

    /** Disables every plugin, as a server does when it stops. */
    public void stop() {
        plugins.forEach(JavaPlugin::onDisable);
        plugins.clear();
    }

    private PluginCommand findCommand(String label) {
        return plugins.stream().map(plugin -> plugin.getCommand(label)).filter(c -> c != null).findFirst().orElse(null);
    }
}
