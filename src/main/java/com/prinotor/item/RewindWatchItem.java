/*
 * Off-hand item that starts RewindSystem playback and mirrors it on the stack. begin asks
 * RewindSystem.start to run, and only on success sets the active flag, stamps the start tick and
 * applies a cooldown; a rescue from death uses a longer cooldown and adds a sound and a message.
 * use calls begin on the server, activationProgress turns the stamp into a bar that empties over
 * the playback length, and inventoryTick clears the flag once the player is no longer rewinding.
 */
package com.prinotor.item;

import com.prinotor.watch.WatchSets;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/**
 * Rebobina hasta 8 s (ver {@link RewindSystem}) al usarlo desde la mano
 * secundaria. 12 s de cooldown (60 s si evita la muerte del jugador).
 */
public class RewindWatchItem extends ActiveWatchItem {

    /**
     * 240 ticks, that is 12 s.
     */
    public static final int COOLDOWN_TICKS = 12 * 20;
    /**
     * 1200 ticks, that is 60 s, used after a prevented death.
     */
    public static final int TOTEM_COOLDOWN_TICKS = 60 * 20;
    private static final String START_KEY = "StartTick";

    private static final int KIND_COLOR = 0xB070F0;

    public RewindWatchItem(Properties properties) {
        super(properties);
    }

    private static long startTick(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getLong(START_KEY);
    }

    /** Intenta empezar; pone el cooldown si lo logra. */
    public boolean begin(ServerPlayer player, ItemStack stack, boolean totem) {
        // When start fails, the stack and the cooldowns are left unchanged.
        if (!RewindSystem.start(player)) return false;
        setActive(stack, true);
        long now = player.level().getGameTime();
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putLong(START_KEY, now));
        // The cooldown starts at activation, so it includes the 48-tick playback.
        player.getCooldowns().addCooldown(this, totem ? TOTEM_COOLDOWN_TICKS : COOLDOWN_TICKS);
        if (totem) {
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.TOTEM_USE, SoundSource.PLAYERS, 0.8F, 1.0F);
            // Passing true shows the message above the hotbar rather than in chat.
            player.displayClientMessage(Component.translatable("message.clock_and_work.rewind_watch.saved")
                    .withStyle(style -> style.withColor(TextColor.fromRgb(KIND_COLOR))), true);
        }
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (hand != InteractionHand.OFF_HAND) return InteractionResultHolder.pass(stack);
        // A second use while the stack is active neither restarts nor extends the rewind.
        if (isActive(stack)) return InteractionResultHolder.pass(stack); // ya activo
        // The client cannot see the history, so it reports success and leaves the decision to the
        // server.
        if (level.isClientSide) return InteractionResultHolder.success(stack);
        // Covers both a non-server player and any failure of begin: already rewinding, no history,
        // too short a history, or no free point.
        if (!(player instanceof ServerPlayer serverPlayer) || !begin(serverPlayer, stack, false)) {
            player.displayClientMessage(Component.translatable("message.clock_and_work.rewind_watch.no_history")
                    .withStyle(ChatFormatting.GRAY), true);
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.DISPENSER_FAIL, SoundSource.PLAYERS, 0.8F, 1.2F);
            return InteractionResultHolder.fail(stack);
        }
        return InteractionResultHolder.success(stack);
    }

    @Override
    public float activationProgress(Player player, float partialTick) {
        ItemStack stack = player.getOffhandItem();
        if (!(stack.getItem() instanceof RewindWatchItem) || !isActive(stack)) return -1F;
        // Example: start at 2000, now 2024, partial 0 gives 24 / 48 = 0.5, so the bar shows 0.5.
        float elapsed = player.level().getGameTime() - startTick(stack) + partialTick;
        // Barra que se vacía: 1 al empezar, 0 al terminar el rebobinado.
        return 1F - Math.max(0F, Math.min(1F, elapsed / RewindSystem.DURATION_TICKS));
    }

    @Override
    public int progressBarStyle() {
        return 1;
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.inventoryTick(stack, level, entity, slotId, isSelected);
        // Runs for the stack in any slot. RewindSystem adds the player to its active map before
        // begin sets the flag, so the flag is cleared only after playback ends or is dropped by
        // death or logout.
        if (!level.isClientSide && isActive(stack) && entity instanceof Player player
                && !RewindSystem.isRewinding(player)) {
            // Terminó el rebobinado: desactiva.
            setActive(stack, false);
        }
    }

    // ------------------------------------------------------------ tooltip

    @Override
    public Component getName(ItemStack stack) {
        // Same layout as the return watch's name, but the title uses the rare-rarity colour.
        return Component.translatable("item.clock_and_work.rewind_watch.kind")
                .withStyle(style -> style.withColor(TextColor.fromRgb(KIND_COLOR)))
                .append(Component.literal(": ").withStyle(style -> style.withColor(TextColor.fromRgb(0xAAAAAA))))
                .append(Component.translatable("item.clock_and_work.rewind_watch.title")
                        .withStyle(style -> style.withColor(TextColor.fromRgb(WatchSets.Rarity.RARE.color))));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // A blank line separates the effect, cooldown and totem lines from the tooltip text above
        // them.
        tooltip.add(Component.empty());
        tooltip.add(Component.translatable("tooltip.clock_and_work.rewind_watch.when_active").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal(" ").append(Component.translatable("tooltip.clock_and_work.rewind_watch.effect")).withStyle(ChatFormatting.DARK_GREEN));
        tooltip.add(Component.literal(" ").append(Component.translatable("tooltip.clock_and_work.rewind_watch.cooldown")).withStyle(ChatFormatting.DARK_GREEN));
        tooltip.add(Component.literal(" ").append(Component.translatable("tooltip.clock_and_work.rewind_watch.totem")).withStyle(ChatFormatting.DARK_GREEN));
        tooltip.add(Component.translatable("tooltip.clock_and_work.rarity.rare")
                .withStyle(style -> style.withColor(TextColor.fromRgb(WatchSets.Rarity.RARE.color))));
    }
}
