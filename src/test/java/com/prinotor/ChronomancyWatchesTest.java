/*
 * Checks the teleport, return, rewind, slow and stop watches. Each test places blocks, moves or
 * aims the player and runs fixed tick counts, then compares exact positions, sounds, health, food
 * and cooldowns. Several asserted numbers are a delay or cooldown minus the ticks the test has
 * already run.
 */
package com.prinotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinotor.item.ActiveWatchItem;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.Game;

/** The chronomancy watches: teleport, return, rewind, slow time and time stop. */
class ChronomancyWatchesTest {

    /**
     * Callers skip index 0; spawned arrows are read at 1 and 2 in spawn order.
     */
    private static Entity entity(Game game, int index) {
        return game.level.allEntities().get(index);
    }

    @Test
    void teleportChargesWithBarAndZoomThenLandsOnTheFaceLookedAt() {
        Game game = Game.start();
        game.run("place stone 0 64 6");
        game.run("look 0.5 64.5 6");
        game.run("hand teleport_watch off");
        game.run("use");
        // Halfway through the 40-tick charge the bar fill is drawn and the view is zoomed to 63.
        game.run("tick 20");
        String frame = game.run("frame");
        assertTrue(frame.contains("item clock_and_work:teleport_bar_fill") && frame.contains("fov 63.0"), frame);
        assertTrue(game.run("tick 20").contains("sound minecraft:block.portal.travel"));
        // The north face of stone at z 6 puts the feet at the centre of the block in front, (0.5,
        // 64, 5.5).
        assertEquals(new Vec3(0.5, 64, 5.5), game.player.position());
        assertFalse(ActiveWatchItem.isActive(game.player.getOffhandItem()));

        // This stone is hit from below, so the landing drops two blocks under it to y 68.
        game.run("place stone 0 70 5");
        game.run("look 0.5 70 5.5");
        game.run("use");
        game.run("tick 40");
        assertEquals(new Vec3(0.5, 68, 5.5), game.player.position());
    }

    @Test
    void teleportWithNothingInReachFailsAndUsingAgainCancels() {
        Game game = Game.start();
        game.run("look 0.5 100 0.5");
        game.run("hand teleport_watch off");
        game.run("use");
        // With no block in the ray's reach the fail sound plays and the player stays at the start.
        assertTrue(game.run("tick 40").contains("sound minecraft:block.dispenser.fail"));
        assertEquals(new Vec3(0.5, 64, 0.5), game.player.position());

        game.run("place stone 0 64 6");
        game.run("look 0.5 64.5 6");
        game.run("use");
        game.run("tick 20");
        // A second use 20 ticks into the charge cancels it; 30 more ticks pass the 40-tick mark
        // without a move.
        game.run("use");
        game.run("tick 30");
        assertEquals(new Vec3(0.5, 64, 0.5), game.player.position());
    }

    @Test
    void returnTakesYouToYourBedOrTheWorldSpawn() {
        Game game = Game.start();
        game.run("place red_bed 10 64 10 north");
        game.run("spawnpoint 10 64 10");
        game.run("tp 40 64 40");
        game.run("hand return_watch off");
        game.run("use");
        // Still at x 40 after 99 ticks but moved after 101, so the return fires at about tick 100,
        // one block south of where the bed was placed.
        game.run("tick 99");
        assertEquals(40, game.player.getX());
        game.run("tick 2");
        assertEquals(new Vec3(10.5, 64, 11.5), game.player.position());

        Game noBed = Game.start();
        noBed.run("place stone 0 64 0");
        noBed.run("tp 40 64 40");
        noBed.run("hand return_watch off");
        noBed.run("use");
        noBed.run("tick 101");
        // With no bed the player goes to the world spawn, standing on the stone at y 65.
        assertEquals(new Vec3(0.5, 65, 0.5), noBed.player.position());
    }

    @Test
    void rewindGoesBackAlongThePathWithHealthAndFoodOfThatMoment() {
        Game game = Game.start();
        game.run("hand rewind_watch off");
        String none = game.run("use");
        assertTrue(none.contains("message: Nothing to rewind yet") && none.contains("sound minecraft:block.dispenser.fail"), none);
        game.run("tick 80");
        for (int x = 1; x <= 8; x++) {
            game.run("tp " + x + ".5 64 0.5");
            game.run("tick 20");
        }
        game.run("hurt 6");
        game.player.getFoodData().setFoodLevel(10);
        game.run("tick 10");
        game.run("use");
        game.run("tick 20");
        assertTrue(game.player.getX() > 1.5 && game.player.getX() < 8.5, "halfway along the path");
        game.run("tick 30");
        assertEquals(new Vec3(1.5, 64, 0.5), game.player.position());
        assertEquals(20f, game.player.getHealth());
        // Health and food come back to the values recorded at that point of the path, not the hurt
        // ones.
        assertEquals(20, game.player.getFoodData().getFoodLevel());
        // A 12-second cooldown of 240 ticks, less the 50 ticks since use, leaves 190.
        assertEquals(12 * 20 - 50, game.player.getCooldowns().remaining(game.player.getOffhandItem().getItem()));
    }

    @Test
    void rewindReadyInTheOffHandSavesFromALethalHit() {
        Game game = Game.start();
        game.run("hand rewind_watch off");
        game.run("tick 40");
        String saved = game.run("hurt 1000");
        assertTrue(saved.contains("message: The Rewind Watch saved you!") && !saved.contains("died"), saved);
        assertTrue(game.player.isAlive());
        // The save starts a one-minute cooldown of 1200 ticks with one tick already gone; 60 ticks
        // later it still runs, so the next lethal hit kills.
        assertEquals(60 * 20 - 1, game.player.getCooldowns().remaining(game.player.getOffhandItem().getItem()));
        game.run("tick 60");
        assertTrue(game.run("hurt 1000").contains("the player died"));
    }

    @Test
    void slowTimeSlowsHostilesAndNonPlayerProjectilesInsideItsZoneOnly() {
        Game game = Game.start();
        game.run("gamemode creative");
        game.run("spawn arrow -4 66 0");
        game.run("spawn arrow -4 66 20");
        game.run("hand slow_watch off");
        game.run("use");
        game.run("tick 20");
        double inside = entity(game, 1).getX() + 4, outside = entity(game, 2).getX() + 4;
        // Both arrows start at x -4; in 20 ticks the one outside the zone flies 10.5 blocks while
        // the one inside covers about 3.
        assertEquals(10.5, outside, 1e-9);
        assertEquals(3.0, inside, 0.5);
    }

    @Test
    void timeStopFreezesNonPlayersWithinTenBlocksThenEndsWithCooldown() {
        Game game = Game.start();
        game.run("spawn arrow 2 65 0");
        game.run("spawn arrow 2 65 30");
        game.run("hand stop_watch off");
        game.run("use");
        game.run("tick 10");
        // The arrow 2 blocks away holds still while the one 30 blocks off flies on.
        assertEquals(2.5, entity(game, 1).getX(), 1e-9);
        assertEquals(7.5, entity(game, 2).getX(), 1e-9);
        String end = game.run("tick 110");
        assertTrue(end.contains("sound minecraft:block.beacon.deactivate"), end);
        assertFalse(ActiveWatchItem.isActive(game.player.getOffhandItem()));
        assertTrue(entity(game, 1).getX() > 2.5);
        // 720 minus the 120 ticks run since use leaves 600.
        assertEquals(720 - 120, game.player.getCooldowns().remaining(game.player.getOffhandItem().getItem()));
    }
}
