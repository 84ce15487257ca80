/*
 * Off-hand watch with no tick logic of its own. isSmelting tells other code whether a player's off
 * hand holds this watch switched on, and the name and tooltip use colored translation parts in the
 * regular rarity's color.
 */
package com.prinotor.item;

import com.prinotor.watch.WatchSets;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Smelt Watch: while active in the off hand, the drops of the blocks the
 * holder breaks come out smelted (see WatchEvents).
 */
public class SmeltWatchItem extends ToggleWatchItem {

    private static final int KIND_COLOR = 0xC8783A;

    public SmeltWatchItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * Only the off hand is checked, and the stack must be both a smelt watch and active. Watches
     * in the main hand or the inventory never count.
     */
    public static boolean isSmelting(Player player) {
        ItemStack offhand = player.getOffhandItem();
        return offhand.getItem() instanceof SmeltWatchItem && isActive(offhand);
    }

    @Override
    public Component getName(ItemStack stack) {
        // The name has three parts: the kind color, a gray separator, and the title in the regular
        // rarity's color.
        return Component.translatable("item.clock_and_work.smelt_watch.kind")
                .withStyle(s -> s.withColor(TextColor.fromRgb(KIND_COLOR)))
                .append(Component.literal(": ").withStyle(s -> s.withColor(TextColor.fromRgb(0xAAAAAA))))
                .append(Component.translatable("item.clock_and_work.smelt_watch.title")
                        .withStyle(s -> s.withColor(TextColor.fromRgb(WatchSets.Rarity.REGULAR.color))));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The tooltip shows a blank line, a gray heading, an indented dark green effect, and the
        // regular rarity line.
        tooltip.add(Component.empty());
        tooltip.add(Component.translatable("tooltip.clock_and_work.smelt_watch.when_active")
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal(" ")
                .append(Component.translatable("tooltip.clock_and_work.smelt_watch.effect"))
                .withStyle(ChatFormatting.DARK_GREEN));
        tooltip.add(Component.translatable("tooltip.clock_and_work.rarity.regular")
                .withStyle(s -> s.withColor(TextColor.fromRgb(WatchSets.Rarity.REGULAR.color))));
    }
}
