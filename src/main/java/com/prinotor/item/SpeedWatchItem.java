/*
 * Defines a toggle watch whose activity counts only while it sits in the player's off hand and the
 * inherited isActive flag is set. The item name and tooltip are built from translation keys with
 * fixed colors, using the common rarity color for the title and rarity line. The speed amplifier
 * and effect duration are public constants that this file itself does not read.
 */
package com.prinotor.item;

import com.prinotor.watch.WatchSets;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Часы Ускорения: переключаемые часы, активность которых в левой руке
 * проверяется через {@link #isWatchActive}.
 */
public class SpeedWatchItem extends ToggleWatchItem {

    public static final int SPEED_AMPLIFIER = 3;
    public static final int EFFECT_DURATION_TICKS = 5;

    private static final int KIND_COLOR = 0x5FC97A;
    private static final int COMMON_RARITY_COLOR = WatchSets.Rarity.COMMON.color;

    public SpeedWatchItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * Checks the off hand only, so a switched-on watch in the main hand or elsewhere in the
     * inventory returns false.
     */
    public static boolean isWatchActive(Player player) {
        ItemStack offhand = player.getOffhandItem();
        return offhand.getItem() instanceof SpeedWatchItem && isActive(offhand);
    }

    @Override
    public Component getName(ItemStack stack) {
        // Three parts are joined: the kind in green, a grey ": " separator, and the title in the
        // common rarity color.
        return Component.translatable("item.clock_and_work.speed_watch.kind")
                .withStyle(style -> style.withColor(KIND_COLOR))
                .append(Component.literal(": ")
                        .withStyle(style -> style.withColor(0xAAAAAA)))
                .append(Component.translatable("item.clock_and_work.speed_watch.title")
                        .withStyle(style -> style.withColor(COMMON_RARITY_COLOR)));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        // An empty line first acts as a spacer before the description lines.
        tooltip.add(Component.empty());
        tooltip.add(Component.translatable("tooltip.clock_and_work.speed_watch.when_active")
                .withStyle(ChatFormatting.GRAY));
        // The leading literal space indents the effect line, and the dark green style is applied
        // to the whole combined component.
        tooltip.add(Component.literal(" ")
                .append(Component.translatable("tooltip.clock_and_work.speed_watch.effect"))
                .withStyle(ChatFormatting.DARK_GREEN));
        tooltip.add(Component.translatable("tooltip.clock_and_work.rarity.common")
                .withStyle(style -> style.withColor(COMMON_RARITY_COLOR)));
    }
}
