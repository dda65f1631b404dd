/*
 * Tests the event listeners outside the ability inputs. These cover the crossbow's extra arrows,
 * the frozen shot, frozen-arrow hits and timed reload, the mace's fall protection, dropped weapons
 * being protected and rescued from the void, the dropped-weapon aura, and the refusal of anvil
 * renames. Each test builds the matching event, sends it through call, and checks entities, potion
 * effects, particles or the event's cancelled state and result.
 */
package de.britevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.britevex.weapons.BloodBlade;
import de.britevex.weapons.FrozenCrossbow;
import de.britevex.weapons.InfernoMace;

import java.util.List;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World.ParticleCall;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CrossbowMeta;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class ListenerTest extends ServerTestBase {

    /**
     * Sends a plain damage event of 4 and reports whether a listener cancelled it.
     */
    boolean damageCancelled(Entity entity, DamageCause cause) {
        EntityDamageEvent event = new EntityDamageEvent(entity, cause, 4);
        call(event);
        return event.isCancelled();
    }

    /**
     * Launches one arrow and then fires the bow event with the held item, as a real shot would.
     * Any extra arrows come from the listener.
     */
    void shoot(Player player) {
        Arrow arrow = player.launchProjectile(Arrow.class);
        call(new EntityShootBowEvent(player, player.getInventory().getItemInMainHand(), arrow));
    }

    /**
     * One shot leaves two critical arrows in the world, each with an instant-damage effect and no
     * name.
     */
    @Test
    void theFrozenCrossbowShootsTwoCriticalArrowsAndSpendsFrozenShot() {
        Player player = holding("Shooter", new FrozenCrossbow().createItem());
        shoot(player);
        List<Arrow> plain = List.copyOf(world.getEntitiesByClass(Arrow.class));
        assertEquals(2, plain.size());
        for (Arrow arrow : plain) {
            assertTrue(arrow.isCritical());
            assertTrue(arrow.hasCustomEffect(PotionEffectType.INSTANT_DAMAGE));
            assertNull(arrow.getCustomName());
        }

        // After arming the frozen shot, the next shot's two new arrows carry the frozen_arrow
        // name, and the mode is used up.
        click(player, Action.LEFT_CLICK_AIR);
        shoot(player);
        List<Arrow> frozen = world.getEntitiesByClass(Arrow.class).stream().filter(a -> !plain.contains(a)).toList();
        assertEquals(2, frozen.size());
        frozen.forEach(arrow -> assertEquals("frozen_arrow", arrow.getCustomName()));
        assertFalse(FrozenCrossbow.frozenShotMode.contains(player.getUniqueId()));

        // A bow event whose projectile is not an arrow adds no arrows, so the count stays at 4.
        call(new EntityShootBowEvent(player, player.getInventory().getItemInMainHand(), new Firework()));
        assertEquals(4, world.getEntitiesByClass(Arrow.class).size());
    }

    /**
     * Only the arrow named frozen_arrow has an effect. It gives 60 freeze ticks, 60 ticks of
     * slowness and jump boost, and exactly one snowflake particle call. The unnamed arrow changes
     * nothing.
     */
    @Test
    void aFrozenArrowFreezesWhatItHits() {
        ArmorStand frozen = stand(0.5, 64, 5.5);
        ArmorStand hitByOther = stand(0.5, 64, 8.5);
        Arrow frozenArrow = world.spawn(frozen.getLocation(), Arrow.class, a -> a.setCustomName("frozen_arrow"));
        Arrow otherArrow = world.spawn(hitByOther.getLocation(), Arrow.class, null);

        call(new ProjectileHitEvent(frozenArrow, frozen));
        call(new ProjectileHitEvent(otherArrow, hitByOther));

        assertEquals(60, frozen.getFreezeTicks());
        assertEquals(60, frozen.getPotionEffect(PotionEffectType.SLOWNESS).getDuration());
        assertEquals(60, frozen.getPotionEffect(PotionEffectType.JUMP_BOOST).getDuration());
        assertEquals(Particle.SNOWFLAKE, world.particles.get(0).particle());
        assertEquals(1, world.particles.size());
        assertEquals(0, hitByOther.getFreezeTicks());
        assertNull(hitByOther.getPotionEffect(PotionEffectType.SLOWNESS));
    }

    /**
     * A crossbow counts as loaded when its meta holds charged projectiles.
     */
    boolean loaded(Player player) {
        return ((CrossbowMeta) player.getInventory().getItemInMainHand().getItemMeta()).hasChargedProjectiles();
    }

    /**
     * All three players right-click at the same moment. The swapper then changes from slot 0 to
     * slot 1, and the held-item event is sent before the slot is set, in the same order as on a
     * live server. The quitter rejoins as a new object. After 19 ticks nothing is loaded. At 20
     * ticks only the reloader's crossbow is charged.
     */
    @Test
    void rightClickReloadsAfterTwentyTicksUnlessTheSlotChangesOrThePlayerQuits() {
        Player reloader = holding("Reloader", new FrozenCrossbow().createItem());
        Player swapper = holding("Swapper", new FrozenCrossbow().createItem());
        Player leaver = holding("Quitter", new FrozenCrossbow().createItem());
        for (Player player : List.of(reloader, swapper, leaver)) {
            click(player, Action.RIGHT_CLICK_AIR);
        }
        swapper.getInventory().setItem(1, new FrozenCrossbow().createItem());
        call(new PlayerItemHeldEvent(swapper, 0, 1));
        swapper.getInventory().setHeldItemSlot(1);
        server.quit(leaver);
        Player rejoined = holding("Quitter", new FrozenCrossbow().createItem());

        tick(19);
        assertFalse(loaded(reloader));
        tick(1);
        assertTrue(loaded(reloader));
        assertFalse(loaded(swapper));
        assertFalse(loaded(rejoined));
    }

    /**
     * Only fall damage is cancelled, and only when the mace is in the main hand; holding it in the
     * off hand does not count.
     */
    @Test
    void theInfernoMaceInTheMainHandPreventsFallDamage() {
        Player holder = holding("MaceHolder", new InfernoMace().createItem());
        Player other = server.join("NoMace", false);
        other.getInventory().setItemInOffHand(new InfernoMace().createItem());

        assertTrue(damageCancelled(holder, DamageCause.FALL));
        assertFalse(damageCancelled(holder, DamageCause.ENTITY_ATTACK));
        assertFalse(damageCancelled(other, DamageCause.FALL));
    }

    /**
     * The weapon starts at y -70 moving down. Ordinary damage is cancelled without moving it.
     */
    @Test
    void droppedWeaponsTakeNoDamageAndLeaveTheVoid() {
        Item weapon = world.dropItem(new Location(world, 3, -70, 3), new BloodBlade().createItem());
        Item stone = world.dropItem(new Location(world, 3, 64, 3), new ItemStack(Material.STONE));
        weapon.setVelocity(new Vector(0, -3, 0));

        assertTrue(damageCancelled(weapon, DamageCause.ENTITY_ATTACK));
        assertEquals(-70, weapon.getLocation().getY());
        // Void damage is cancelled too, and the weapon is moved two blocks above the world spawn
        // with its velocity cleared. A dropped stone gets none of this.
        assertTrue(damageCancelled(weapon, DamageCause.VOID));
        assertEquals(0, weapon.getLocation().distance(world.getSpawnLocation().add(0, 2, 0)));
        assertEquals(0, weapon.getVelocity().length());
        assertFalse(damageCancelled(stone, DamageCause.VOID));
    }

    /**
     * With nobody online, five ticks produce no particles at all.
     */
    @Test
    void droppedWeaponsGetAnAuraWhileSomeoneIsOnline() {
        Item weapon = world.dropItem(new Location(world, 3, 64, 3), new BloodBlade().createItem());
        world.dropItem(new Location(world, 6, 64, 6), new ItemStack(Material.STONE));
        tick(5);
        assertEquals(List.of(), world.particles);

        // After a join, the next five ticks give four crimson dust calls at the dropped weapon's
        // position plus 0.35 height, and one end-rod call as the fifth. The stone gets no aura.
        server.join("Watcher", false);
        tick(5);
        List<ParticleCall> dust = world.particles.stream().filter(p -> p.particle() == Particle.DUST).toList();
        assertEquals(4, dust.size());
        for (ParticleCall call : dust) {
            assertEquals(Color.fromRGB(220, 20, 60), ((Particle.DustOptions) call.data()).getColor());
            assertEquals(0, call.location().distance(weapon.getLocation().add(0, 0.35, 0)), 1e-9);
        }
        assertEquals(5, world.particles.size());
        assertEquals(Particle.END_ROD, world.particles.get(4).particle());
    }

    /**
     * Sends a prepare event whose result starts as a copy of the input. A null result after the
     * event means the rename was refused.
     */
    ItemStack anvilResult(ItemStack first, String renameText) {
        PrepareAnvilEvent event = new PrepareAnvilEvent(new AnvilInventory(first, renameText), first.clone());
        call(event);
        return event.getResult();
    }

    /**
     * The blade keeps a result only when the rename text equals its own name text. Other items can
     * be renamed freely.
     */
    @Test
    void weaponsCannotBeRenamedOnAnAnvil() {
        ItemStack blade = new BloodBlade().createItem();
        assertNull(anvilResult(blade, "Stick"));
        assertNotNull(anvilResult(blade, "☬ Blood Blade ☬"));
        assertNotNull(anvilResult(new ItemStack(Material.STONE), "Rock"));
    }
}
