/*
 * Exercises the haste, smelt, invisibility, pistol and chainsaw watches through Game commands. It
 * then checks effects, dropped items, health, inventory counts and the packets and sounds printed
 * by run. Two helpers read the level's entity list: one finds the first Mob, the other lists
 * dropped item stacks as strings.
 */
package com.prinotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinotor.client.ChainsawClient;
import com.prinotor.item.PistolWatchItem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.junit.jupiter.api.Test;

import standin.Game;

/** The mechanical watches: haste, smelt, invisibility, pistol and chainsaw. */
class MechanicalWatchesTest {

    private static Mob zombie(Game game) {
        return (Mob) game.level.allEntities().stream().filter(e -> e instanceof Mob).findFirst().orElseThrow();
    }

    /**
     * Each stack prints as count then id, such as "1 minecraft:glass", in the order the entities
     * sit in the level's list.
     */
    private static List<String> drops(Game game) {
        return game.level.allEntities().stream().filter(e -> e instanceof ItemEntity)
                .map(e -> ((ItemEntity) e).getItem().toString()).toList();
    }

    @Test
    void hasteIsKeptUpWhileActiveAndGoneAfter() {
        Game game = Game.start();
        game.run("hand haste_watch off");
        game.run("use");
        game.run("tick 40");
        assertTrue(game.player.hasEffect(MobEffects.DIG_SPEED));
        // Switching off ends the effect within 10 ticks.
        game.run("use");
        game.run("tick 10");
        assertFalse(game.player.hasEffect(MobEffects.DIG_SPEED));
    }

    @Test
    void smeltWatchSmeltsDropsKeepingCountsAndOnlyWhileActive() {
        Game game = Game.start();
        game.run("hand smelt_watch off");
        game.run("use");
        game.run("place sand 2 64 0");
        game.run("place iron_ore 3 64 0");
        game.run("place oak_planks 4 64 0");
        game.run("break 2 64 0");
        game.run("break 3 64 0");
        game.run("break 4 64 0");
        // Sand turns to glass and iron ore to an ingot, oak planks drop as they are, and each
        // count stays at 1.
        assertEquals(List.of("1 minecraft:glass", "1 minecraft:iron_ingot", "1 minecraft:oak_planks"), drops(game));

        // Without a use the watch stays off, and sand drops as sand.
        Game off = Game.start();
        off.run("hand smelt_watch off");
        off.run("place sand 2 64 0");
        off.run("break 2 64 0");
        assertEquals(List.of("1 minecraft:sand"), drops(off));
    }

    @Test
    void invisibilityDropsTargetsCancelsMobDamageUntilTheOwnerAttacks() {
        Game game = Game.start();
        game.run("hand invisibility_watch off");
        game.run("use");
        game.run("spawn zombie 0.5 64 1.6");
        Mob zombie = zombie(game);
        game.run("tick 40");
        assertEquals(20f, game.player.getHealth());
        while (game.player.tickCount % 4 != 0 || zombie.tickCount % 10 == 0) game.run("tick 1");
        // A zombie next to the invisible player has no target.
        assertNull(zombie.getTarget());

        game.run("look 0.5 64.9 1.6");
        // Hitting the zombie reveals the player; after that the zombie can hurt them, yet the
        // player is still not drawn.
        assertTrue(game.run("attack").contains("message: You have been revealed!"));
        assertTrue(zombie.getHealth() < 20f);
        game.run("tick 40");
        assertTrue(game.player.getHealth() < 20f);
        assertTrue(game.run("frame").contains("player not drawn (shadow 0.0)"));
    }

    @Test
    void pistolShootsANuggetASecondForPowerScaledDamage() {
        Game game = Game.start();
        game.run("hand pistol_watch off");
        game.run("use");
        game.run("give iron_nugget 3");
        game.run("spawn zombie 0.5 64 8");
        game.run("look 0.5 65 8");
        String shot = game.run("attack 10");
        // Ten ticks of attacking fire a single shot, use up one nugget and take the zombie from 20
        // to 12 health, so a shot does 8.
        assertEquals(1, shot.lines().filter(l -> l.startsWith("packet clock_and_work:fire_pistol")).count(), shot);
        assertTrue(shot.contains("sound minecraft:entity.firework_rocket.blast") && shot.contains("particles minecraft:flame"), shot);
        assertEquals(12f, zombie(game).getHealth());
        assertEquals(2, game.player.getInventory().items.get(0).getCount());

        ItemStack watch = game.player.getOffhandItem();
        // Power 2 on the watch lifts damageFor to 12; the tooltip command shows a fresh watch
        // without the enchantment, so it still reads 8.
        watch.set(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY.with(Enchantments.POWER_HOLDER, 2));
        assertEquals(12f, PistolWatchItem.damageFor(watch));
        assertTrue(game.run("tooltip pistol_watch").contains(" 8 damage a shot"));
    }

    @Test
    void pistolWithoutNuggetsClicksAndCreativeNeedsNone() {
        Game game = Game.start();
        game.run("hand pistol_watch off");
        game.run("use");
        game.run("spawn zombie 0.5 64 8");
        game.run("look 0.5 65 8");
        String click = game.run("attack 5");
        // With no nuggets the client plays a click and sends no fire packet.
        assertTrue(click.contains("client sound minecraft:block.dispenser.fail"), click);
        assertFalse(click.contains("fire_pistol"), click);

        game.run("gamemode creative");
        game.run("tick 20");
        // In creative the shot fires without nuggets and does the same 8 damage.
        assertTrue(game.run("attack 5").contains("packet clock_and_work:fire_pistol"));
        assertEquals(12f, zombie(game).getHealth());
    }

    @Test
    void chainsawCutsMobsAndLogsWhileHeldAndStopsWhenReleased() {
        Game game = Game.start();
        game.paced = true;
        game.run("place oak_log 0 64 3");
        game.run("spawn zombie 0.5 64 1.8");
        game.run("gamemode creative");
        game.run("hand chainsaw_watch off");
        String on = game.run("use");
        assertTrue(on.contains("sound clock_and_work:chainsaw_start") && on.contains("client sound clock_and_work:chainsaw_tick"), on);
        game.run("tick 65");
        // Switching to survival before sawing lets the player gather exhaustion, which creative
        // players do not.
        game.run("gamemode survival");
        assertTrue(game.run("frame").contains("item clock_and_work:chainsaw_blade_a"));
        game.run("look 0.5 64.5 3.5");
        String saw = game.run("attack 24");
        assertTrue(saw.contains("packet clock_and_work:saw_state -> client"), saw);
        assertTrue(saw.contains("client sound clock_and_work:chainsaw_run"), saw);
        assertTrue(saw.contains("break progress 0, 64, 3 stage 1"), saw);
        float hp = zombie(game).getHealth();
        // The damage taken must be a whole multiple of 2.2, and more than twice 2.2, so the saw
        // hit at least three times.
        assertEquals(20f - hp, Math.round((20f - hp) / 2.2f) * 2.2f, 1e-3);
        assertTrue(hp < 20f - 2 * 2.2f);
        // The log is cut to air and drops as an item.
        assertTrue(game.level.getBlockState(new BlockPos(0, 64, 3)).isAir());
        assertTrue(drops(game).contains("1 " + Items.OAK_LOG));
        assertTrue(game.player.getFoodData().getExhaustionLevel() > 0f);

        game.run("tick 3");
        // Three ticks after the attack stops the client no longer saws, and the zombie's health
        // then holds over 10 ticks.
        assertFalse(ChainsawClient.isSawing());
        game.run("tick 5");
        float after = zombie(game).getHealth();
        game.run("tick 10");
        assertEquals(after, zombie(game).getHealth());
    }
}
