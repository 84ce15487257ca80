/*
 * An area watch that bone-meals up to two randomly chosen growable plants inside the area box it
 * is given, once every 100 game ticks. It scans each loaded block position in the box and keeps
 * crops, stems, saplings, cocoa, sweet berry bushes and pitcher crops that still accept bone meal.
 * It then grows the chosen plants with the vanilla bone meal logic and fires a level event at each
 * one. It also builds a two-coloured name and a one-effect tooltip.
 */
package com.prinotor.item;

import com.prinotor.watch.WatchSets;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.PitcherCropBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class GrowthWatchItem extends AreaWatchItem {

    public static final int PERIOD_TICKS = 100;
    public static final int MAX_PLANTS = 2;

    private static final int KIND_COLOR = 0x5fc97a;

    public GrowthWatchItem(Properties properties) {
        // The base constructor receives the mythic rarity colour.
        super(properties, WatchSets.Rarity.MYTHIC.color);
    }

    @Override
    protected void applyEffect(ServerLevel level, Player owner, AABB box) {
        // Only acts when the game time is a multiple of 100, which at 20 ticks per second is every
        // five seconds; every other call returns at once.
        if (level.getGameTime() % PERIOD_TICKS != 0) {
            return;
        }

        List<BlockPos> plants = new ArrayList<>();
        // containing floors each corner and betweenClosed is inclusive, so a box with maxX of
        // exactly 10.0 also scans block column x = 10.
        BlockPos min = BlockPos.containing(box.minX, box.minY, box.minZ);
        BlockPos max = BlockPos.containing(box.maxX, box.maxY, box.maxZ);
        for (BlockPos pos : BlockPos.betweenClosed(min, max)) {
            // Unloaded positions are skipped before their block state is read.
            if (!level.isLoaded(pos)) {
                continue;
            }
            BlockState state = level.getBlockState(pos);
            // The cast holds because isPlant checks BonemealableBlock first, and plants that
            // reject bone meal, such as fully grown ones, are left out.
            if (isPlant(state) && ((BonemealableBlock) state.getBlock()).isValidBonemealTarget(level, pos, state)) {
                // betweenClosed reuses one mutable position, so each kept position is copied with
                // immutable.
                plants.add(pos.immutable());
            }
        }

        RandomSource random = level.getRandom();
        // Picks are made without replacement, because each chosen position is removed; with one
        // candidate only one plant grows, and with none nothing happens.
        for (int i = 0; i < MAX_PLANTS && !plants.isEmpty(); i++) {
            BlockPos pos = plants.remove(random.nextInt(plants.size()));
            // A new bone meal stack is made for each growth, so no item is taken from the owner.
            BoneMealItem.growCrop(new ItemStack(Items.BONE_MEAL), level, pos);
            level.levelEvent(1505, pos, 15);
        }
    }

    private static boolean isPlant(BlockState state) {
        // Only these plant classes count, so other bonemealable blocks such as grass blocks are
        // never grown.
        return state.getBlock() instanceof BonemealableBlock
                && (state.getBlock() instanceof CropBlock
                || state.getBlock() instanceof StemBlock
                || state.getBlock() instanceof SaplingBlock
                || state.getBlock() instanceof CocoaBlock
                || state.getBlock() instanceof SweetBerryBushBlock
                || state.getBlock() instanceof PitcherCropBlock);
    }

    @Override
    public Component getName(ItemStack stack) {
        // Same layout as the other watch names: the kind in its own colour, a grey separator, then
        // the title in the mythic colour.
        return Component.translatable("item.clock_and_work.growth_watch.kind")
                .withStyle(s -> s.withColor(TextColor.fromRgb(KIND_COLOR)))
                .append(Component.literal(": ")
                        .withStyle(s -> s.withColor(TextColor.fromRgb(0xAAAAAA))))
                .append(Component.translatable("item.clock_and_work.growth_watch.title")
                        .withStyle(s -> s.withColor(TextColor.fromRgb(WatchSets.Rarity.MYTHIC.color))));
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        // The tooltip has a blank line, a gray heading, one indented dark green effect line and
        // the mythic rarity label.
        tooltip.add(Component.empty());
        tooltip.add(Component.translatable("tooltip.clock_and_work.growth_watch.when_active")
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal(" ")
                .append(Component.translatable("tooltip.clock_and_work.growth_watch.effect"))
                .withStyle(ChatFormatting.DARK_GREEN));
        tooltip.add(Component.translatable("tooltip.clock_and_work.rarity.mythic")
                .withStyle(s -> s.withColor(TextColor.fromRgb(WatchSets.Rarity.MYTHIC.color))));
    }
}
