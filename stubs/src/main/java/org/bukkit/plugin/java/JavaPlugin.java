// Stand-in for the Paper API, not the real one: a plugin the stand-in server loads from its plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

    private String name;
    private File dataFolder;
    private ClassLoader classLoader;
    private Logger logger;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    /** Called by the stand-in server before onEnable, with what it read from plugin.yml. */
    public final void init(String name, File dataFolder, ClassLoader classLoader, Set<String> commandNames) {
        this.name = name;
        this.dataFolder = dataFolder;
        this.classLoader = classLoader;
        this.logger = Logger.getLogger(name);
        commandNames.forEach(command -> commands.put(command, new PluginCommand(command)));
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        return Bukkit.getServer().getPlugins().stream().filter(clazz::isInstance).map(clazz::cast).findFirst()
                .orElseThrow(() -> new IllegalStateException(clazz.getName() + " is not loaded"));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String getName() {
        return name;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginCommand getCommand(String name) {
        // The lookup is an exact, case-sensitive match on plugin.yml names, whereas Bukkit
        // lowercases the name and also tries the plugin-prefixed form.
        return commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            try {
                config = new FileConfiguration(
                        configFile().exists() ? read(new FileInputStream(configFile())) : new LinkedHashMap<>(),
                        read(classLoader.getResourceAsStream("config.yml")));
            } catch (IOException e) {
                // An unreadable config file throws here, whereas Bukkit logs the failure and keeps
                // an empty configuration.
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile());
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save config to " + configFile(), e);
        }
    }

    public void saveDefaultConfig() {
        if (configFile().exists()) return;
        try (InputStream in = classLoader.getResourceAsStream("config.yml")) {
            dataFolder.mkdirs();
            // A jar without config.yml fails here with NullPointerException, whereas Bukkit's
            // saveDefaultConfig throws IllegalArgumentException for a missing resource.
            Files.copy(Objects.requireNonNull(in, "config.yml"), configFile().toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private File configFile() {
        return new File(dataFolder, "config.yml");
    }

    private static Map<String, Object> read(InputStream in) throws IOException {
        try (in) {
            Map<String, Object> values = in == null ? null : new Yaml().load(in);
            return values != null ? values : new LinkedHashMap<>();
        }
    }
}
