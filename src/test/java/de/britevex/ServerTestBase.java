package de.britevex;

import java.nio.file.Path;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * A stand-in server in a temporary folder with the plugin loaded from its plugin.yml. Player names
 * differ between tests, since cooldowns and ability modes are kept in static maps by UUID.
 */
abstract class ServerTestBase {

    @TempDir
    Path folder;
    Server server;
    World world;
    BriteVex plugin;

    @BeforeEach
    void startServer() throws Exception {
        server = new Server(folder.toFile());
        world = server.getWorlds().get(0);
        // plugin.yml on the test class path names the main class, and the cast holds only while
        // that class is BriteVex.
        plugin = (BriteVex) server.loadPlugin(getClass().getClassLoader());
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    void call(Event event) {
        server.getPluginManager().callEvent(event);
    }

    void tick(int ticks) {
        server.getScheduler().tick(ticks);
    }

    Player holding(String name, ItemStack item) {
        Player player = server.join(name, false);
        player.getInventory().setItemInMainHand(item);
        return player;
    }

    void click(Player player, Action action) {
        call(new PlayerInteractEvent(player, action, EquipmentSlot.HAND));
    }

    void sneakClick(Player player, Action action) {
        // Sneaking is set before the toggle event fires, so listeners that read isSneaking during
        // the event already see true.
        player.setSneaking(true);
        call(new PlayerToggleSneakEvent(player, true));
        click(player, action);
    }

    ArmorStand stand(double x, double y, double z) {
        return world.spawn(new Location(world, x, y, z), ArmorStand.class, null);
    }
}
