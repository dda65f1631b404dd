// Stand-in for the Paper API, not the real one: a world's entities, spawn point and blocks kept in fields; no
// physics. Particle calls are kept for the caller to read; sounds are dropped.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public class World {

    /** One spawnParticle call. */
    public record ParticleCall(Particle particle, Location location, int count, Object data) {
    }

    public final List<Entity> entities = new ArrayList<>();
    public final Map<List<Integer>, Material> blocks = new HashMap<>();
    public final List<ParticleCall> particles = new ArrayList<>();

    /**
     * This stub always gives 0.5, 64, 0.5, whereas Paper returns the world's own spawn, which can
     * be changed.
     */
    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public <T extends Entity> Collection<T> getEntitiesByClass(Class<T> cls) {
        return entities.stream().filter(cls::isInstance).map(cls::cast).toList();
    }

    public <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<? super T> function) {
        T entity;
        try {
            entity = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + clazz, e);
        }
        entity.teleport(location);
        if (function != null) function.accept(entity);
        return entity;
    }

    public Item dropItem(Location location, ItemStack item) {
        return spawn(location, Item.class, dropped -> dropped.setItemStack(item));
    }

    /** Steps along the ray and reports the first non-air block and the face it was entered by. */
    public RayTraceResult rayTraceBlocks(Location start, Vector direction, double maxDistance,
            FluidCollisionMode fluidCollisionMode, boolean ignorePassableBlocks) {
        // Fluid mode and ignorePassableBlocks are ignored here, unlike Paper, which honours them.
        // The hit point is the first 0.01 step inside the block, not the exact surface point Paper
        // reports.
        Vector step = direction.clone().normalize().multiply(0.01);
        Location point = start.clone();
        Block previous = point.getBlock();
        for (double travelled = 0; travelled <= maxDistance; travelled += 0.01) {
            Block block = point.add(step).getBlock();
            if (block.getType() != Material.AIR) {
                int dx = previous.getX() - block.getX();
                int dy = previous.getY() - block.getY();
                int dz = previous.getZ() - block.getZ();
                BlockFace face = dx != 0 ? (dx > 0 ? BlockFace.EAST : BlockFace.WEST)
                        : dy != 0 ? (dy > 0 ? BlockFace.UP : BlockFace.DOWN)
                        : dz > 0 ? BlockFace.SOUTH : BlockFace.NORTH;
                return new RayTraceResult(point.toVector(), block, face);
            }
            previous = block;
        }
        return null;
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        particles.add(new ParticleCall(particle, location.clone(), count, null));
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra) {
        // Offsets and extra are not kept, so a recorded call shows only the particle, place and
        // count.
        spawnParticle(particle, location, count);
    }

    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, T data) {
        particles.add(new ParticleCall(particle, location.clone(), count, data));
    }

    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra, T data) {
        spawnParticle(particle, location, count, offsetX, offsetY, offsetZ, data);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }
}
