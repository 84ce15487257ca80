/*
 * Drives the mod's tables through a scripted Game and checks both the returned trace text and the
 * block entity state. Each test starts a fresh game, places a block at TABLE and aims the player
 * at it. It then issues text commands such as hand, use, tick, frame and menu click. tableWith and
 * speedSetOnTable build a watchmaker table with parts already clicked onto it. Save and load
 * checks copy an entity through saveWithoutMetadata and loadWithComponents into a new one at the
 * same position. Items are compared by identity with the ModItems registrations.
 */
package com.prinotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinotor.blockentity.RecyclerTableBlockEntity;
import com.prinotor.blockentity.WatchDisassemblerBlockEntity;
import com.prinotor.blockentity.WatchmakerTableBlockEntity;
import com.prinotor.client.ComponentStorageScreen;
import com.prinotor.registry.ModItems;
import com.prinotor.watch.WatchSets;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.HopperBlockEntity;

import org.junit.jupiter.api.Test;

import standin.Game;

/** The tables: the watchmaker table, its storage, the recycler, the disassembler, breaking a table. */
class TablesTest {

    /**
     * Same block as the "place ... 0 64 2" commands; the look target 0.5 64.9 2.5 lies near the
     * top centre of this block, so each "use" hits the table.
     */
    private static final BlockPos TABLE = new BlockPos(0, 64, 2);

    /**
     * Clicks the table once per named part with that part in hand, in argument order; with no
     * arguments it returns just the empty table.
     */
    private static Game tableWith(String... parts) {
        Game game = Game.start();
        game.run("place watchmaker_table 0 64 2");
        game.run("look 0.5 64.9 2.5");
        for (String part : parts) {
            game.run("hand " + part);
            game.run("use");
        }
        return game;
    }

    /**
     * The four alchemical common parts, one strap, dial, case and mechanism; the first test shows
     * they assemble into SPEED_WATCH.
     */
    static Game speedSetOnTable() {
        return tableWith("alchemical_common_strap", "alchemical_common_dial", "alchemical_common_case", "alchemical_common_mechanism");
    }

    /**
     * Maps each ItemEntity in the level to its item type, in the level's entity order; the break
     * test compares this list in order and so relies on that order.
     */
    private static List<Item> drops(Game game) {
        return game.level.allEntities().stream().filter(e -> e instanceof ItemEntity)
                .map(e -> ((ItemEntity) e).getItem().getItem()).toList();
    }

    @Test
    void holdingTheScrewdriverWithGogglesAssemblesTheWatch() {
        Game game = speedSetOnTable();
        game.run("wear watchmaker_goggles");
        game.run("hand screwdriver");
        // One tick lets the frame show the screwdriver hint before it is read.
        game.run("tick 1");
        assertTrue(game.run("frame").contains("gui text \"Hold use with the screwdriver\""));
        // Holding use for 200 ticks gives 50% and a further 210 ticks finishes, so assembly needs
        // about 400 ticks of holding.
        String half = game.run("use 200");
        // Both craft sound 00 and craft sound 09 must appear in the trace of these first 200
        // ticks.
        assertTrue(half.contains("client sound clock_and_work:table_craft_00") && half.contains("table_craft_09"), half);
        assertTrue(game.run("frame").contains("gui text \"Assembling... 50%\""));
        WatchmakerTableBlockEntity table = (WatchmakerTableBlockEntity) game.level.getBlockEntity(TABLE);
        game.run("tick 30");
        // Progress is read 30 ticks after release and again 30 ticks later; equal values show it
        // neither grows nor decays while use is not held.
        float paused = table.getProgressTicks(0f);
        game.run("tick 30");
        assertEquals(paused, table.getProgressTicks(0f));
        game.run("use 210");
        assertEquals(ModItems.SPEED_WATCH.get(), table.getResult().getItem());
        // An empty-handed use takes the finished watch off the table into the main hand.
        game.run("hand empty");
        game.run("use");
        assertEquals(ModItems.SPEED_WATCH.get(), game.player.getMainHandItem().getItem());
    }

    @Test
    void withoutGogglesNothingRunsAndAMixedSetNeverStarts() {
        Game game = speedSetOnTable();
        game.run("hand screwdriver");
        // Without goggles, 40 ticks of holding still leave progress at 0 and show the goggles
        // hint.
        game.run("use 40");
        assertTrue(game.run("frame").contains("gui text \"Wear the watchmaker goggles\""));
        assertEquals(0f, ((WatchmakerTableBlockEntity) game.level.getBlockEntity(TABLE)).getProgressTicks(0f));

        // Alchemical parts with a mechanical mechanism: even with all four placed, crafting never
        // starts.
        Game mixed = tableWith("alchemical_common_strap", "alchemical_common_dial", "alchemical_common_case", "mechanical_common_mechanism");
        assertFalse(((WatchmakerTableBlockEntity) mixed.level.getBlockEntity(TABLE)).isCrafting());
    }

    @Test
    void sneakCancelsAndReturnsTheParts() {
        Game game = speedSetOnTable();
        game.run("hand empty");
        game.run("sneak on");
        game.run("use");
        assertFalse(((WatchmakerTableBlockEntity) game.level.getBlockEntity(TABLE)).isCrafting());
        // Counts inventory stacks whose item belongs to a watch set, so each of the four returned
        // parts counts once.
        assertEquals(4, game.player.getInventory().items.stream().filter(s -> WatchSets.setOf(s.getItem()) != null).count());
    }

    @Test
    void storageTakesEachComponentInItsOwnSlotAndIsKeptWithTheTable() {
        Game game = Game.start();
        game.run("place watchmaker_table 0 64 2");
        game.run("look 0.5 64.9 2.5");
        // An empty-handed use on an empty table opens the storage screen instead of placing a
        // part.
        game.run("use");
        assertTrue(game.mc.screen instanceof ComponentStorageScreen);
        game.run("give alchemical_rare_dial 3");
        game.run("give stone");
        int dialSlot = WatchSets.storageSlot(WatchSets.Kind.ALCHEMICAL, WatchSets.Rarity.RARE, WatchSets.Part.DIAL);
        String menu = game.run("menu click 87 shift");
        // After the shift-click, the menu listing shows all three dials in the slot storageSlot
        // gives alchemical rare dials.
        assertTrue(menu.contains(dialSlot + ": 3 clock_and_work:alchemical_rare_dial"), menu);
        game.run("menu click 88 shift");
        // The stone stays in player inventory slot 1, so storage refuses items that are not
        // components.
        assertEquals(1, game.player.getInventory().items.get(1).getCount());
        game.run("tick 1");
        assertTrue(game.run("frame").contains("gui item clock_and_work:alchemical_rare_dial x3"));
        game.run("close");

        WatchmakerTableBlockEntity table = (WatchmakerTableBlockEntity) game.level.getBlockEntity(TABLE);
        // Round trip through NBT into a new entity; the three stored dials are the first stack
        // removeAllContents returns.
        CompoundTag saved = table.saveWithoutMetadata(RegistryAccess.EMPTY);
        WatchmakerTableBlockEntity loaded = new WatchmakerTableBlockEntity(TABLE, table.getBlockState());
        loaded.loadWithComponents(saved, RegistryAccess.EMPTY);
        assertEquals(3, loaded.removeAllContents().get(0).getCount());
    }

    @Test
    void craftStateSurvivesSaveAndLoad() {
        Game game = speedSetOnTable();
        game.run("wear watchmaker_goggles");
        game.run("hand screwdriver");
        // 100 ticks of holding then 20 idle leaves a craft part-way done to be saved.
        game.run("use 100");
        game.run("tick 20");
        WatchmakerTableBlockEntity table = (WatchmakerTableBlockEntity) game.level.getBlockEntity(TABLE);
        WatchmakerTableBlockEntity loaded = new WatchmakerTableBlockEntity(TABLE, table.getBlockState());
        loaded.loadWithComponents(table.saveWithoutMetadata(RegistryAccess.EMPTY), RegistryAccess.EMPTY);
        assertTrue(loaded.isCrafting());
        assertEquals(table.getProgressTicks(0f), loaded.getProgressTicks(0f));
        // Slot 3 holds the mechanism, the fourth part tableWith placed.
        assertEquals(ModItems.ALCHEMICAL_COMMON_MECHANISM.get(), loaded.getPart(3).getItem());
    }

    @Test
    void recyclerGivesAComponentOfTheWatchIntoTheHopperBelowAndTakesInputFromTheSide() {
        Game game = Game.start();
        game.run("place recycler_table 0 64 2");
        // The hopper below receives the recycler's output.
        game.run("place hopper 0 63 2");
        // A hopper east of the table facing west feeds the table from the side.
        game.run("place hopper 1 64 2 west");
        game.run("look 0.5 64.9 2.5");
        game.run("wear watchmaker_goggles");
        game.run("hand broken_chronomancy_watch");
        game.run("use");
        game.run("hand hammer");
        // 105 ticks of hammering with the watch on the table finish a recycle and play the
        // resonate sound.
        assertTrue(game.run("use 105").contains("sound minecraft:block.amethyst_block.resonate"));
        // Two ticks let the output reach the hopper below.
        game.run("tick 2");
        HopperBlockEntity below = (HopperBlockEntity) game.level.getBlockEntity(new BlockPos(0, 63, 2));
        assertTrue(WatchSets.allComponents(WatchSets.Kind.CHRONOMANCY).contains(below.getItem(0).getItem()));

        ((HopperBlockEntity) game.level.getBlockEntity(new BlockPos(1, 64, 2))).setItem(0, new ItemStack(ModItems.REWIND_WATCH.get()));
        // Ten ticks let the side hopper push the rewind watch into the table's input.
        game.run("tick 10");
        RecyclerTableBlockEntity table = (RecyclerTableBlockEntity) game.level.getBlockEntity(TABLE);
        assertEquals(ModItems.REWIND_WATCH.get(), table.getInput().getItem());
        game.run("use 105");
        game.run("tick 2");
        // A second part like the first stacks onto it in the hopper's first slot.
        ItemStack second = below.getItem(1).isEmpty() && below.getItem(0).getCount() == 2 ? below.getItem(0) : below.getItem(1);
        assertTrue(WatchSets.setOfWatch(ModItems.REWIND_WATCH.get()).partItems().contains(second.getItem()));
    }

    @Test
    void recyclerRefusesWhatIsNotAWatch() {
        Game game = Game.start();
        game.run("place recycler_table 0 64 2");
        game.run("look 0.5 64.9 2.5");
        game.run("hand alchemical_common_dial");
        game.run("use");
        // A bare component is refused: the table stays empty and the hand keeps its one dial.
        assertTrue(((RecyclerTableBlockEntity) game.level.getBlockEntity(TABLE)).isTableEmpty());
        assertEquals(1, game.player.getMainHandItem().getCount());
    }

    @Test
    void disassemblerModeTurnsAComponentAndScrapIntoAnotherPartOfItsSet() {
        Game game = Game.start();
        game.run("place watchmaker_table 0 64 2");
        game.run("look 0.5 64.9 2.5");
        game.run("hand hammer");
        game.run("sneak on");
        // Sneak-use with the hammer switches the table block entity to the disassembler.
        game.run("use");
        // Sneak off again so the following uses are plain clicks.
        game.run("sneak off");
        assertTrue(game.level.getBlockEntity(TABLE) instanceof WatchDisassemblerBlockEntity);
        game.run("hand mechanical_rare_dial");
        game.run("use");
        game.run("hand netherite_scrap");
        game.run("use");
        game.run("wear watchmaker_goggles");
        game.run("hand hammer");
        // 405 ticks of hammering with goggles consume the dial and the scrap and leave a result.
        game.run("use 405");
        WatchDisassemblerBlockEntity table = (WatchDisassemblerBlockEntity) game.level.getBlockEntity(TABLE);
        assertTrue(table.getComponent().isEmpty() && table.getScrap().isEmpty());
        // The result must be one of the dial's alternatives, not a fixed item.
        assertTrue(WatchSets.alternatives(ModItems.MECHANICAL_RARE_DIAL.get()).contains(table.getResult().getItem()));
    }

    @Test
    void breakingATableDropsEverythingInIt() {
        Game game = tableWith("alchemical_common_strap", "alchemical_common_dial");
        WatchmakerTableBlockEntity table = (WatchmakerTableBlockEntity) game.level.getBlockEntity(TABLE);
        int slot = WatchSets.storageSlot(WatchSets.Kind.MECHANICAL, WatchSets.Rarity.MYTHIC, WatchSets.Part.CASE);
        // Puts two mythic cases straight into the storage slot through a menu with container id 1,
        // without any clicks.
        table.createMenu(1, game.player.getInventory(), game.player).getSlot(slot).set(new ItemStack(ModItems.MECHANICAL_MYTHIC_CASE.get(), 2));
        game.run("break 0 64 2");
        // The two placed parts come first, then the stored case as one entity holding both cases,
        // then the table block's own item.
        assertEquals(List.of(ModItems.ALCHEMICAL_COMMON_STRAP.get(), ModItems.ALCHEMICAL_COMMON_DIAL.get(),
                ModItems.MECHANICAL_MYTHIC_CASE.get(), ModItems.WATCHMAKER_TABLE.get()), drops(game));
    }
}
