/*
 * Drives a Game through text commands, each run returning the printed output, and checks that
 * output together with player, entity and block state. It covers item names and tooltips and the
 * off-hand toggle with its cooldown. It also covers what the speed, antidote, regeneration, growth
 * and invulnerability watches do once switched on. Every test starts its own Game, so no state
 * carries between tests.
 */
package com.prinotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinotor.item.ActiveWatchItem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.CropBlock;

import org.junit.jupiter.api.Test;

import standin.Game;

/** Names and tooltips, the off-hand toggle, and the alchemical watches. */
class AlchemicalWatchesTest {

    /**
     * Indexes follow spawn order, so the regeneration test reads its five spawned mobs as 1 to 5.
     */
    private static LivingEntity mob(Game game, int index) {
        return (LivingEntity) game.level.allEntities().get(index);
    }

    @Test
    void namesAndTooltipsComeFromTheLangFileInTheirColours() {
        Game game = Game.start();
        String watch = game.run("tooltip regeneration_watch");
        // Each {#RRGGBB} mark gives the colour of the text after it: here the kind, a grey
        // separator and the title.
        assertTrue(watch.startsWith("{#5FC97A}Alchemical{#AAAAAA}: {#FF4040}Regeneration Watch\n"), watch);
        assertTrue(watch.contains("{#AAAAAA}When active in the off hand:") && watch.contains("{#00AA00} Regeneration III"), watch);
        assertTrue(watch.endsWith("{#FF4040}Rare\n"), watch);
        assertEquals("Chronomancy Mythic Case\n{#CE5CF0}Mythic\n", game.run("tooltip chronomancy_mythic_case"));
        assertEquals("{#C8783A}Broken Mechanical Watch\n", game.run("tooltip broken_mechanical_watch"));
        for (String id : new String[] {"haste_watch", "smelt_watch", "teleport_watch", "invulnerability_watch",
                "antidote_watch", "chainsaw_watch", "pistol_watch", "rewind_watch", "stop_watch", "lost_notes_book"}) {
            // A key missing from the lang file would print as its raw key, which holds the
            // clock_and_work. prefix, so its absence shows each listed item's text resolved.
            assertFalse(game.run("tooltip " + id).contains("clock_and_work."), id);
        }
    }

    @Test
    void toggleWorksFromTheOffHandOnlyWithCooldownAndGlint() {
        Game game = Game.start();
        game.run("hand speed_watch off");
        String on = game.run("use");
        assertTrue(on.contains("sound clock_and_work:speed_watch_on"), on);
        assertTrue(ActiveWatchItem.isActive(game.player.getOffhandItem()));
        assertTrue(game.player.getOffhandItem().hasFoil());
        assertTrue(game.player.getCooldowns().isOnCooldown(game.player.getOffhandItem().getItem()));

        game.run("use"); // still cooling down: nothing happens
        assertTrue(ActiveWatchItem.isActive(game.player.getOffhandItem()));
        // Ten ticks are enough for the cooldown to run out, so this use switches the watch off.
        game.run("tick 10");
        assertTrue(game.run("use").contains("sound clock_and_work:speed_watch_off"));
        assertFalse(ActiveWatchItem.isActive(game.player.getOffhandItem()));

        // A fresh game with the watch in the main hand shows that use does nothing there.
        Game other = Game.start();
        other.run("hand speed_watch");
        other.run("use");
        assertFalse(ActiveWatchItem.isActive(other.player.getMainHandItem()));
    }

    @Test
    void watchTurnsOffWhenItLeavesTheOffHand() {
        Game game = Game.start();
        game.run("hand speed_watch off");
        game.run("use");
        var stack = game.player.getOffhandItem();
        game.run("hand empty off");
        // The same stack object is moved, so isActive below reads the very stack that was switched
        // on.
        game.player.setItemSlot(net.minecraft.world.entity.EquipmentSlot.MAINHAND, stack);
        game.run("tick 1");
        assertFalse(ActiveWatchItem.isActive(stack));
    }

    @Test
    void speedWatchKeepsSpeedFourAndRaisesTheStep() {
        Game game = Game.start();
        game.run("hand speed_watch off");
        game.run("use");
        game.run("tick 20");
        // Amplifier 3 is Speed IV, since amplifiers count from zero.
        assertEquals(3, game.player.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
        assertEquals(1.1, game.player.getAttributeValue(Attributes.STEP_HEIGHT), 1e-9);
        game.run("use");
        game.run("tick 1");
        // 0.6 is the player's default step height, so the raise is undone one tick after switching
        // off.
        assertEquals(0.6, game.player.getAttributeValue(Attributes.STEP_HEIGHT), 1e-9);
    }

    @Test
    void antidoteCuresHarmfulEffectsAndKeepsTheRest() {
        Game game = Game.start();
        game.run("effect poison 400");
        game.run("effect speed 400");
        game.run("hand antidote_watch off");
        game.run("use");
        // Progress is read twice, 20 ticks apart, and must rise while the charge builds.
        float before = ((ActiveWatchItem) game.player.getOffhandItem().getItem()).activationProgress(game.player, 0f);
        game.run("tick 20");
        float after = ((ActiveWatchItem) game.player.getOffhandItem().getItem()).activationProgress(game.player, 0f);
        assertTrue(after > before, before + " -> " + after);
        game.run("tick 100");
        // Poison, a harmful effect, is gone while Speed stays.
        assertNull(game.player.getEffect(MobEffects.POISON));
        assertNotNull(game.player.getEffect(MobEffects.MOVEMENT_SPEED));
        assertTrue(game.run("frame").contains("item clock_and_work:antidote_bar_fill"));
    }

    @Test
    void regenerationReachesPlayersAndTamedAnimalsOnlyAndKeepsAStrongerOne() {
        Game game = Game.start();
        // Spawn order: tame wolf 3 blocks away, tame horse 3 blocks away, wild wolf, zombie, tame
        // wolf 12 blocks away; only the first two should get the effect.
        game.run("spawn wolf 3 64 0 tame");
        game.run("spawn horse -3 64 0 tame");
        game.run("spawn wolf 0 64 3");
        game.run("spawn zombie 0 64 -5");
        game.run("spawn wolf 12 64 0 tame");
        game.run("effect regeneration 100 4");
        game.run("hand regeneration_watch off");
        game.run("use");
        game.run("tick 2");
        // The player's own Regeneration at amplifier 4 outranks the watch's amplifier 2 and is
        // kept.
        assertEquals(4, game.player.getEffect(MobEffects.REGENERATION).getAmplifier());
        for (int i = 1; i <= 2; i++) assertEquals(2, mob(game, i).getEffect(MobEffects.REGENERATION).getAmplifier());
        for (int i = 3; i <= 5; i++) assertNull(mob(game, i).getEffect(MobEffects.REGENERATION));
    }

    @Test
    void growthGrowsAtMostTwoPlantsEveryHundredTicks() {
        Game game = Game.start();
        for (int x = 2; x <= 4; x++) game.run("place wheat " + x + " 64 0");
        game.run("place oak_sapling -2 64 0");
        game.run("hand growth_watch off");
        game.run("use");
        String out = game.run("tick 100");
        // Exactly two lines of this level event appear in 100 ticks, one per growth step.
        assertEquals(2, out.lines().filter(l -> l.startsWith("level event 1505")).count(), out);
        int grown = 0;
        // Wheat ages summed with 1 for a sapling that became an oak log must give 2, matching the
        // two events whichever plants were picked.
        for (int x = 2; x <= 4; x++) grown += game.level.getBlockState(new BlockPos(x, 64, 0)).getValue(CropBlock.AGE);
        boolean sapling = game.level.getBlockState(new BlockPos(-2, 64, 0)).is(net.minecraft.world.level.block.Blocks.OAK_LOG);
        assertEquals(2, grown + (sapling ? 1 : 0));
    }

    @Test
    void invulnerabilityCancelsDamageButNotKillAndBeatsLikeAHeart() {
        Game game = Game.start();
        game.run("hand invulnerability_watch off");
        game.run("use");
        game.run("tick 30");
        // After 30 ticks active, a 5-point hit leaves health at 20, but a kill-flagged hit still
        // gets through.
        assertTrue(game.run("hurt 5").startsWith("no damage taken, health 20.0"));
        assertTrue(game.run("sounds").contains("clock_and_work:watch_tick_heart"));
        assertTrue(game.run("hurt 1000 kill").contains("the player died"));
    }
}
