/*
 * Off-hand watch that, while switched on, removes every harmful effect from its holder whenever
 * the game time reaches a multiple of PERIOD_TICKS. activationProgress gives the fraction of the
 * current period that has passed, which the green bar shows. The name and tooltip are built from
 * colored translation parts in the regular rarity's color.
 */
package com.prinotor.item;

import com.prinotor.watch.WatchSets;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Часы Противоядия: пока активны в левой руке, каждые {@value #PERIOD_TICKS}
 * тиков снимают с владельца вредные эффекты. Зелёная полоса заполняется
 * к следующему исцелению.
 */
public class AntidoteWatchItem extends ToggleWatchItem {

    /**
     * Cleansing and the bar both use this period, so the bar refills exactly when an effect
     * removal happens.
     */
    public static final int PERIOD_TICKS = 100;

    private static final int KIND_COLOR = 0x5FC97A;

    public AntidoteWatchItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public float activationProgress(Player player, float partialTick) {
        ItemStack stack = player.getOffhandItem();
        if (!(stack.getItem() instanceof AntidoteWatchItem) || !isActive(stack)) return -1.0F;
        // The bar is -1 when the off-hand watch is missing or off. Otherwise, with game time 1250
        // and a partial tick of 0.5, it is (50 + 0.5) / 100 = 0.505, and it returns to 0 at each
        // cleansing tick.
        return ((player.level().getGameTime() % PERIOD_TICKS) + partialTick) / PERIOD_TICKS;
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.inventoryTick(stack, level, entity, slotId, isSelected);
        // The work runs on the server only, for an active watch, at a period boundary, for a
        // player, and only when this very stack object is the off-hand item. A watch anywhere else
        // in the inventory does nothing.
        if (level.isClientSide || !isActive(stack) || level.getGameTime() % PERIOD_TICKS != 0
                || !(entity instanceof Player player) || player.getOffhandItem() != stack) {
            return;
        }
        // The effects are copied first because removeEffect changes the player's active effect map
        // while the loop walks it.
        for (MobEffectInstance effect : List.copyOf(player.getActiveEffects())) {
            // Only harmful effects go. Beneficial and neutral ones stay.
            if (effect.getEffect().value().getCategory() == MobEffectCategory.HARMFUL) {
                player.removeEffect(effect.getEffect());
            }
        }
    }

    @Override
    public Component getName(ItemStack stack) {
        // The name has three parts: the kind in the watch's own color, a gray separator, and the
        // title in the rarity color.
        return Component.translatable("item.clock_and_work.antidote_watch.kind")
                .withStyle(s -> s.withColor(TextColor.fromRgb(KIND_COLOR)))
                .append(Component.literal(": ").withStyle(s -> s.withColor(TextColor.fromRgb(0xAAAAAA))))
                .append(Component.translatable("item.clock_and_work.antidote_watch.title")
                        .withStyle(s -> s.withColor(TextColor.fromRgb(WatchSets.Rarity.REGULAR.color))));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The tooltip shows a blank line, a gray heading, an indented dark green effect line, and
        // the rarity line in the rarity color.
        tooltip.add(Component.empty());
        tooltip.add(Component.translatable("tooltip.clock_and_work.antidote_watch.when_active")
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal(" ")
                .append(Component.translatable("tooltip.clock_and_work.antidote_watch.effect"))
                .withStyle(ChatFormatting.DARK_GREEN));
        tooltip.add(Component.translatable("tooltip.clock_and_work.rarity.regular")
                .withStyle(s -> s.withColor(TextColor.fromRgb(WatchSets.Rarity.REGULAR.color))));
    }
}
