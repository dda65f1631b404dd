/*
 * Tests the two abilities of each weapon by sending real input events through the helpers in
 * ServerTestBase and the three below. The checks cover health, position, velocity, potion effects,
 * arrows, visibility and the weapons' static mode sets. Timed effects are checked by advancing the
 * scheduler with tick to one tick before and then exactly at their end. A final pair of tests
 * checks that each ability fires only once within its cooldown and that a quit between inputs
 * leaves no stale state.
 */
package de.britevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.britevex.abilities.CooldownManager;
import de.britevex.weapons.BloodBlade;
import de.britevex.weapons.FrozenCrossbow;
import de.britevex.weapons.InfernoMace;
import de.britevex.weapons.StormShield;
import de.britevex.weapons.TitaniumAxe;
import de.britevex.weapons.VoidTrident;

import java.util.List;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

/** Players stand at the spawn (0.5, 64, 0.5) and look along +Z unless a test turns them. */
class AbilityTest extends ServerTestBase {

    /**
     * Two main-hand air right-clicks in a row are the Blood Throw input.
     */
    void doubleRightClick(Player player) {
        click(player, Action.RIGHT_CLICK_AIR);
        click(player, Action.RIGHT_CLICK_AIR);
    }

    /**
     * Two sneak-start events in a row are the shield's Divine Protection input.
     */
    void doubleSneak(Player player) {
        call(new PlayerToggleSneakEvent(player, true));
        call(new PlayerToggleSneakEvent(player, true));
    }

    /**
     * Builds the state that the shield checks on a move event: sneaking, not on the ground, rising
     * at 0.42, and moving 0.4 upward. This is the Damage Reflect input.
     */
    void sneakJump(Player player) {
        player.setSneaking(true);
        player.onGround = false;
        player.setVelocity(new Vector(0, 0.42, 0));
        call(new PlayerMoveEvent(player, player.getLocation(), player.getLocation().add(0, 0.4, 0)));
    }

    /**
     * Poison mode is still set after 299 ticks and gone after 300, which pins its length to
     * exactly 300 ticks.
     */
    @Test
    void poisonStrikeLastsThreeHundredTicks() {
        Player player = holding("Poisoner", new BloodBlade().createItem());
        sneakClick(player, Action.RIGHT_CLICK_BLOCK);
        tick(299);
        assertTrue(BloodBlade.poisonMode.contains(player.getUniqueId()));
        tick(1);
        assertFalse(BloodBlade.poisonMode.contains(player.getUniqueId()));
    }

    /**
     * Two stands lie on the +Z view line and one sits four blocks to the side. Only the nearer
     * stand on the line loses health (20 to 10), so the throw stops at the first living entity it
     * meets. The 30 ticks give the projectile time to fly.
     */
    @Test
    void bloodThrowHitsTheFirstLivingEntityAlongTheView() {
        Player player = holding("Thrower", new BloodBlade().createItem());
        ArmorStand first = stand(0.5, 65, 10.5);
        ArmorStand behind = stand(0.5, 65, 14.5);
        ArmorStand aside = stand(4.5, 65, 6.5);

        doubleRightClick(player);
        tick(30);

        assertEquals(10, first.getHealth());
        assertEquals(20, behind.getHealth());
        assertEquals(20, aside.getHealth());
        // The thrower itself is not hit.
        assertEquals(20, player.getHealth());

        // A single block right-click, followed by an off-hand interact event, must not count as a
        // double click. Blood Throw therefore stays off cooldown.
        Player single = holding("BlockClicker", new BloodBlade().createItem());
        click(single, Action.RIGHT_CLICK_BLOCK);
        call(new PlayerInteractEvent(single, Action.RIGHT_CLICK_BLOCK, EquipmentSlot.OFF_HAND));
        assertFalse(CooldownManager.onCooldown(single.getUniqueId(), "blood_throw"));
    }

    /**
     * The stands sit 3, 8 and 9 blocks from the player. The expected damage falls by 1.2 per
     * block, from 12.4 at three blocks to 6.4 at eight, and the stand at nine is outside the
     * radius. Knockback is 2.0 away from the player along the axis toward each stand, plus 0.65
     * upward.
     */
    @Test
    void groundSmashDamagesByDistanceAndKnocksAway() {
        Player player = holding("Smasher", new TitaniumAxe().createItem());
        ArmorStand near = stand(0.5, 64, 3.5);
        ArmorStand far = stand(8.5, 64, 0.5);
        ArmorStand outside = stand(0.5, 64, 9.5);

        click(player, Action.RIGHT_CLICK_AIR);

        assertEquals(20 - 12.4, near.getHealth(), 1e-9);
        assertEquals(20 - 6.4, far.getHealth(), 1e-9);
        assertEquals(20, outside.getHealth());
        assertEquals(2.0, near.getVelocity().getZ(), 1e-9);
        assertEquals(0.65, near.getVelocity().getY(), 1e-9);
        assertEquals(2.0, far.getVelocity().getX(), 1e-9);
    }

    /**
     * Amplifier 1 means level II, and both effects must last 200 ticks.
     */
    @Test
    void berserkerRageGivesStrengthAndSpeedTwo() {
        Player player = holding("Berserker", new TitaniumAxe().createItem());
        sneakClick(player, Action.RIGHT_CLICK_AIR);
        for (PotionEffectType type : List.of(PotionEffectType.STRENGTH, PotionEffectType.SPEED)) {
            assertEquals(1, player.getPotionEffect(type).getAmplifier());
            assertEquals(200, player.getPotionEffect(type).getDuration());
        }
    }

    /**
     * A left click in the air only arms the next shot. The frozen arrows themselves are checked in
     * ListenerTest.
     */
    @Test
    void frozenShotArmsTheNextShot() {
        Player player = holding("Freezer", new FrozenCrossbow().createItem());
        click(player, Action.LEFT_CLICK_AIR);
        assertTrue(FrozenCrossbow.frozenShotMode.contains(player.getUniqueId()));
    }

    /**
     * All arrows in the world come from this ability. Each of the 15 must be critical, deal 3.5
     * damage and have the player as shooter.
     */
    @Test
    void arrowRainShootsFifteenCriticalArrows() {
        Player player = holding("Archer", new FrozenCrossbow().createItem());
        sneakClick(player, Action.RIGHT_CLICK_AIR);
        List<Arrow> arrows = List.copyOf(world.getEntitiesByClass(Arrow.class));
        assertEquals(15, arrows.size());
        for (Arrow arrow : arrows) {
            assertTrue(arrow.isCritical());
            assertEquals(3.5, arrow.getDamage());
            assertEquals(player, arrow.getShooter());
        }
    }

    /**
     * The viewer cannot see the cloaked player after 199 ticks and can see them again at tick 200.
     */
    @Test
    void voidCloakHidesFromOtherPlayersForTwoHundredTicks() {
        Player player = holding("Cloaked", new VoidTrident().createItem());
        Player viewer = server.join("Viewer", false);
        sneakClick(player, Action.LEFT_CLICK_AIR);
        tick(199);
        assertFalse(viewer.canSee(player));
        tick(1);
        assertTrue(viewer.canSee(player));

        // A player who quits while cloaked and rejoins after the cloak would have ended is a new
        // Player object, and the viewer must be able to see it.
        Player leaver = holding("CloakLeaver", new VoidTrident().createItem());
        sneakClick(leaver, Action.LEFT_CLICK_AIR);
        server.quit(leaver);
        tick(200);
        assertTrue(viewer.canSee(server.join("CloakLeaver", false)));
    }

    /**
     * Starting at z 0.5 and looking along +Z, the open rift ends at z 25.5, with height unchanged.
     */
    @Test
    void voidRiftLandsTwentyFiveBlocksAheadOrBeforeABlock() {
        Player open = holding("Rifter", new VoidTrident().createItem());
        click(open, Action.LEFT_CLICK_AIR);
        assertEquals(25.5, open.getLocation().getZ(), 1e-9);
        assertEquals(64, open.getLocation().getY(), 1e-9);

        // The stone block spans z 10 to 11 at height 65, so the rift stops about 0.4 blocks before
        // its face, near z 9.6, with x unchanged.
        world.getBlockAt(0, 65, 10).setType(Material.STONE);
        Player walled = holding("Walled", new VoidTrident().createItem());
        click(walled, Action.LEFT_CLICK_AIR);
        assertEquals(9.6, walled.getLocation().getZ(), 0.02);
        assertEquals(0.5, walled.getLocation().getX(), 1e-9);

        // At pitch 45 the player looks down, and the ray meets the stone at y 63, whose top face
        // is at 64. The player ends about 0.4 above that face, the same gap as before the wall.
        world.getBlockAt(0, 63, 2).setType(Material.STONE);
        Player downward = holding("FloorRifter", new VoidTrident().createItem());
        Location look = downward.getLocation();
        look.setPitch(45);
        downward.teleport(look);
        click(downward, Action.LEFT_CLICK_AIR);
        assertEquals(64.4, downward.getLocation().getY(), 0.02);
    }

    /**
     * The stand 20 blocks ahead on the view line is pulled to (0.5, 65, 2.5), two blocks in front
     * of the player and one block up.
     */
    @Test
    void infernoPullBringsTheTargetInFrontOrDoesNothing() {
        Player player = holding("Puller", new InfernoMace().createItem());
        ArmorStand target = stand(0.5, 64, 20.5);
        click(player, Action.RIGHT_CLICK_AIR);
        assertEquals(0, target.getLocation().distance(new Location(world, 0.5, 65, 2.5)), 1e-9);

        // This player faces -Z from x 30.5 and has nothing in view. The earlier target must stay
        // where it is, and no cooldown is set, so a miss costs nothing.
        Player alone = holding("Alone", new InfernoMace().createItem());
        alone.teleport(new Location(world, 30.5, 64, 0.5, 180, 0));
        click(alone, Action.RIGHT_CLICK_AIR);
        assertEquals(0, target.getLocation().distance(new Location(world, 0.5, 65, 2.5)), 1e-9);
        assertFalse(CooldownManager.onCooldown(alone.getUniqueId(), "inferno_pull"));
    }

    @Test
    void hellBoostLaunchesUpward() {
        Player player = holding("Booster", new InfernoMace().createItem());
        sneakClick(player, Action.RIGHT_CLICK_AIR);
        // The upward velocity is compared exactly, with no tolerance.
        assertEquals(2.2, player.getVelocity().getY());
    }

    /**
     * The shield is held only in the off hand, so the ability must also work from there.
     */
    @Test
    void divineProtectionCancelsDamageForOneHundredTicks() {
        Player player = server.join("Protected", false);
        player.getInventory().setItemInOffHand(new StormShield().createItem());
        ArmorStand attacker = stand(0.5, 64, 2.5);

        doubleSneak(player);
        // Damage taken during the 100 protected ticks is cancelled; after they end, the same hit
        // lowers health from 20 to 16.
        player.damage(4, attacker);
        tick(100);
        assertEquals(20, player.getHealth());
        player.damage(4, attacker);
        assertEquals(16, player.getHealth());
    }

    /**
     * The jumper takes nothing and the attacker loses the 5 points instead. The standing shield
     * holder, who is not mid-jump, takes the hit normally.
     */
    @Test
    void damageReflectTurnsHitsBackOnTheAttacker() {
        Player jumper = holding("Jumper", new StormShield().createItem());
        Player standing = holding("Standing", new StormShield().createItem());
        ArmorStand attacker = stand(0.5, 64, 2.5);

        sneakJump(jumper);
        jumper.damage(5, attacker);
        standing.damage(5, attacker);

        assertEquals(20, jumper.getHealth());
        assertEquals(15, attacker.getHealth());
        assertEquals(15, standing.getHealth());

        // A reflected hit is not reflected again: the first attacker takes it.
        Player other = holding("OtherJumper", new StormShield().createItem());
        sneakJump(other);
        other.damage(6, jumper);
        assertEquals(14, jumper.getHealth());
        assertEquals(20, other.getHealth());
    }

    /**
     * The poison chance is random. The test passes only if, over 40 hits, some but not all hit
     * stands are poisoned, each for 300 ticks. Stands hit by the holder without poison mode are
     * never poisoned.
     */
    @Test
    void poisonStrikePoisonsAboutHalfOfTheHits() {
        Player poisoner = holding("Venom", new BloodBlade().createItem());
        Player plain = holding("NoVenom", new BloodBlade().createItem());
        sneakClick(poisoner, Action.RIGHT_CLICK_AIR);

        int poisoned = 0;
        for (int i = 0; i < 40; i++) {
            ArmorStand hit = stand(0.5, 64, 2.5);
            ArmorStand control = stand(0.5, 64, 2.5);
            hit.damage(1, poisoner);
            control.damage(1, plain);
            PotionEffect poison = hit.getPotionEffect(PotionEffectType.POISON);
            if (poison != null) {
                assertEquals(300, poison.getDuration());
                poisoned++;
            }
            assertNull(control.getPotionEffect(PotionEffectType.POISON));
        }
        assertTrue(poisoned > 0 && poisoned < 40, poisoned + " of 40 poisoned");
    }

    /**
     * Every ability shows particles or a message when it fires; the same input again within its
     * cooldown shows neither, after the first run's effects have run out.
     */
    @Test
    void anAbilityOnCooldownDoesNothing() {
        // Pairs a player name with a weapon and the input that fires one of its abilities. The
        // name also serves as the assertion message.
        record Input(String player, ItemStack weapon, Consumer<Player> fire) {
        }
        List<Input> inputs = List.of(
                new Input("CdPoison", new BloodBlade().createItem(), p -> sneakClick(p, Action.RIGHT_CLICK_AIR)),
                new Input("CdThrow", new BloodBlade().createItem(), this::doubleRightClick),
                new Input("CdSmash", new TitaniumAxe().createItem(), p -> click(p, Action.RIGHT_CLICK_AIR)),
                new Input("CdRage", new TitaniumAxe().createItem(), p -> sneakClick(p, Action.RIGHT_CLICK_AIR)),
                new Input("CdFrozen", new FrozenCrossbow().createItem(), p -> click(p, Action.LEFT_CLICK_AIR)),
                new Input("CdRain", new FrozenCrossbow().createItem(), p -> sneakClick(p, Action.RIGHT_CLICK_AIR)),
                new Input("CdCloak", new VoidTrident().createItem(), p -> sneakClick(p, Action.LEFT_CLICK_AIR)),
                new Input("CdRift", new VoidTrident().createItem(), p -> click(p, Action.LEFT_CLICK_AIR)),
                new Input("CdPull", new InfernoMace().createItem(), p -> click(p, Action.RIGHT_CLICK_AIR)),
                new Input("CdBoost", new InfernoMace().createItem(), p -> sneakClick(p, Action.RIGHT_CLICK_AIR)),
                new Input("CdDivine", new StormShield().createItem(), this::doubleSneak),
                new Input("CdReflect", new StormShield().createItem(), this::sneakJump));

        // Each player is moved to height 200 with a stand five blocks ahead, so that targeting
        // abilities find something and earlier stands at ground level play no part. Waiting 300
        // ticks lets the first run's effects finish before the counts are taken. The repeat within
        // the cooldown must add neither particles nor messages. The player quits afterwards so
        // that the next input starts clean.
        for (Input input : inputs) {
            Player player = holding(input.player(), input.weapon());
            player.teleport(new Location(world, 0.5, 200, 0.5));
            stand(0.5, 200, 5.5);
            int before = world.particles.size() + player.messages.size();
            input.fire().accept(player);
            tick(300);
            assertTrue(world.particles.size() + player.messages.size() > before, input.player());
            int particles = world.particles.size();
            int messages = player.messages.size();

            input.fire().accept(player);
            tick(300);
            assertEquals(particles, world.particles.size(), input.player());
            assertEquals(messages, player.messages.size(), input.player());
            server.quit(player);
        }
    }

    /**
     * The rejoined player is a new object with the same name. The second click must run without an
     * exception and must leave no armor stand in the world.
     */
    @Test
    void aQuitBetweenTwoRightClicksDoesNotThrow() {
        Player before = holding("Leaver", new BloodBlade().createItem());
        click(before, Action.RIGHT_CLICK_AIR);
        server.quit(before);
        Player after = holding("Leaver", new BloodBlade().createItem());
        click(after, Action.RIGHT_CLICK_AIR);
        assertEquals(List.of(), world.getEntitiesByClass(ArmorStand.class));
    }
}
