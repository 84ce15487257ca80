/*
 * Off-hand watch that, while switched on, gives its holder Haste. It re-applies a short Haste
 * effect on every inventory tick on the server, so the effect lasts only as long as the watch
 * stays active in the off hand. The name and tooltip use colored translation parts in the common
 * rarity's color.
 */
package com.prinotor.item;

import com.prinotor.watch.WatchSets;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Haste Watch: while active in the off hand the holder keeps Haste,
 * refreshed every tick like the speed watch's effect.
 */
public class HasteWatchItem extends ToggleWatchItem {

    /**
     * Amplifiers start at 0, so 1 means Haste II.
     */
    public static final int HASTE_AMPLIFIER = 1;
    /**
     * The effect is re-applied every tick, so five ticks never run out while the watch works. Once
     * it is switched off or moved, the effect ends within five ticks.
     */
    public static final int EFFECT_DURATION_TICKS = 5;

    private static final int KIND_COLOR = 0xC8783A;

    public HasteWatchItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.inventoryTick(stack, level, entity, slotId, isSelected);
        // Only this exact stack in the off hand counts. A copy in another slot gives nothing.
        if (!level.isClientSide && isActive(stack) && entity instanceof Player player && player.getOffhandItem() == stack) {
            // The flags make the effect ambient, hide its particles and keep its icon shown.
            player.addEffect(new MobEffectInstance(MobEffects.DIG_SPEED, EFFECT_DURATION_TICKS, HASTE_AMPLIFIER,
                    true, false, true));
        }
    }

    @Override
    public Component getName(ItemStack stack) {
        // The name has three parts: the kind color, a gray separator, and the title in the common
        // rarity's color.
        return Component.translatable("item.clock_and_work.haste_watch.kind")
                .withStyle(s -> s.withColor(TextColor.fromRgb(KIND_COLOR)))
                .append(Component.literal(": ").withStyle(s -> s.withColor(TextColor.fromRgb(0xAAAAAA))))
                .append(Component.translatable("item.clock_and_work.haste_watch.title")
                        .withStyle(s -> s.withColor(TextColor.fromRgb(WatchSets.Rarity.COMMON.color))));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The tooltip shows a blank line, a gray heading, an indented dark green effect, and the
        // common rarity line.
        tooltip.add(Component.empty());
        tooltip.add(Component.translatable("tooltip.clock_and_work.haste_watch.when_active")
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal(" ")
                .append(Component.translatable("tooltip.clock_and_work.haste_watch.effect"))
                .withStyle(ChatFormatting.DARK_GREEN));
        tooltip.add(Component.translatable("tooltip.clock_and_work.rarity.common")
                .withStyle(s -> s.withColor(TextColor.fromRgb(WatchSets.Rarity.COMMON.color))));
    }
}
