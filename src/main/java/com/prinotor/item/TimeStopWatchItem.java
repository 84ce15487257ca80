/*
 * Use in the off hand starts a time stop through TimeStopSystem.start. It also switches the stack
 * on, writes the current game tick into its custom data under START_KEY, and sets one cooldown
 * covering both the stop and the recharge. While the stack is on, inventoryTick on the server
 * compares game time with that stored tick and switches the stack off once DURATION_TICKS have
 * passed. activationProgress reads the same tick to report the remaining share of the stop.
 * isStopActive tells other code whether the off hand holds a switched-on watch of this type.
 */
package com.prinotor.item;

import com.prinotor.watch.WatchSets;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/**
 * Часы остановки времени: использование в левой руке запускает остановку
 * времени ({@link TimeStopSystem}) на {@value #DURATION_TICKS} тиков, после
 * чего часы уходят на перезарядку. Тик запуска хранится в данных предмета.
 */
public class TimeStopWatchItem extends ActiveWatchItem {

    /**
     * At 20 ticks per second the stop lasts 6 seconds and the recharge 30 seconds.
     */
    public static final int DURATION_TICKS = 120;
    public static final int COOLDOWN_TICKS = 600;

    private static final String START_KEY = "StartTick";
    private static final int KIND_COLOR = 0xB070F0;

    public TimeStopWatchItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * A stack with no custom data, or without the key, reads as 0; copyTag means reading never
     * alters the stack.
     */
    private static long startTick(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag().getLong(START_KEY);
    }

    public static boolean isStopActive(Player player) {
        ItemStack offhand = player.getOffhandItem();
        return offhand.getItem() instanceof TimeStopWatchItem && isActive(offhand);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Main-hand use, or use while already on, passes, so a running stop is never restarted and
        // its start tick never reset.
        if (hand != InteractionHand.OFF_HAND || isActive(stack)) {
            return InteractionResultHolder.pass(stack);
        }
        // The client only reports success; all state changes happen on the server.
        if (level.isClientSide) {
            return InteractionResultHolder.success(stack);
        }
        if (player instanceof ServerPlayer serverPlayer) {
            setActive(stack, true);
            long now = level.getGameTime();
            CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putLong(START_KEY, now));
            // The cooldown runs from activation for 120 + 600 = 720 ticks, so it covers the stop
            // and the recharge together.
            player.getCooldowns().addCooldown(this, DURATION_TICKS + COOLDOWN_TICKS);
            TimeStopSystem.start(serverPlayer, DURATION_TICKS);
            // Звук запуска: низкий колокол и звук выбора маяка.
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.BELL_BLOCK, SoundSource.PLAYERS, 1.5F, 0.5F);
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.BEACON_POWER_SELECT, SoundSource.PLAYERS, 1.0F, 0.5F);
        }
        return InteractionResultHolder.success(stack);
    }

    @Override
    public float activationProgress(Player player, float partialTick) {
        ItemStack stack = player.getOffhandItem();
        // -1 means there is no switched-on watch of this type in the off hand to draw progress
        // for.
        if (!(stack.getItem() instanceof TimeStopWatchItem) || !isActive(stack)) {
            return -1.0F;
        }
        // Started at tick 1000 and drawn at tick 1030 with partialTick 0.5: elapsed is 30.5, 30.5
        // / 120 ≈ 0.254, so the result is ≈ 0.746; the clamp returns 0 once 120 ticks have passed.
        float elapsed = player.level().getGameTime() - startTick(stack) + partialTick;
        // Оставшаяся доля длительности: от 1 до 0.
        return 1.0F - Math.max(0F, Math.min(1F, elapsed / DURATION_TICKS));
    }

    @Override
    public int progressBarStyle() {
        return 1;
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.inventoryTick(stack, level, entity, slotId, isSelected);
        if (level.isClientSide || !isActive(stack)) {
            return;
        }
        // With >=, a watch started at tick 1000 goes off on its first inventory tick at or after
        // 1120, whichever slot holds it.
        if (level.getGameTime() - startTick(stack) >= DURATION_TICKS) {
            // Остановка закончилась: часы гаснут со звуком отключения маяка.
            setActive(stack, false);
            level.playSound(null, entity.getX(), entity.getY(), entity.getZ(),
                    SoundEvents.BEACON_DEACTIVATE, SoundSource.PLAYERS, 1.0F, 0.7F);
        }
    }

    @Override
    public Component getName(ItemStack stack) {
        // The name is built as in the other watches, but the title uses the legendary rarity
        // color.
        return Component.translatable("item.clock_and_work.stop_watch.kind")
                .withStyle(style -> style.withColor(KIND_COLOR))
                .append(Component.literal(": ")
                        .withStyle(style -> style.withColor(0xAAAAAA)))
                .append(Component.translatable("item.clock_and_work.stop_watch.title")
                        .withStyle(style -> style.withColor(WatchSets.Rarity.LEGENDARY.color)));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.empty());
        tooltip.add(Component.translatable("tooltip.clock_and_work.stop_watch.when_active")
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal(" ")
                .append(Component.translatable("tooltip.clock_and_work.stop_watch.effect"))
                .withStyle(ChatFormatting.DARK_GREEN));
        // A separate indented line shows the cooldown under the effect line.
        tooltip.add(Component.literal(" ")
                .append(Component.translatable("tooltip.clock_and_work.stop_watch.cooldown"))
                .withStyle(ChatFormatting.DARK_GREEN));
        tooltip.add(Component.translatable("tooltip.clock_and_work.rarity.legendary")
                .withStyle(style -> style.withColor(WatchSets.Rarity.LEGENDARY.color)));
    }
}
