/*
 * Sends the player home a fixed delay after the watch is switched on from the off hand. use
 * toggles the active flag and writes the current game time into the stack's custom data. On the
 * server, inventoryTick measures elapsed ticks from that stamp, draws particles that grow as it
 * runs, and once the delay is reached clears the flag and calls teleportHome. activationProgress
 * reads the same stamp on either side to give a 0–1 fill. Using the watch again while it is
 * counting down cancels it.
 */
package com.prinotor.item;

import com.prinotor.registry.ModSounds;
import com.prinotor.watch.WatchSets;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * Vuelve a casa (cama o punto de reaparición) 5 segundos después de
 * activarse desde la mano secundaria.
 */
public class ReturnWatchItem extends ActiveWatchItem {

    /** 5 s a 20 tps. */
    public static final int DELAY_TICKS = 100;
    /**
     * Item cooldown added on every toggle, whether switching on or off, which spaces out repeated
     * uses by half a second.
     */
    private static final int TOGGLE_COOLDOWN_TICKS = 10;
    /**
     * Custom-data key holding the game time at which the countdown started.
     */
    private static final String START_KEY = "StartTick";

    /**
     * RGB colour of the "kind" part of the item name.
     */
    private static final int KIND_COLOR = 0xB070F0;

    public ReturnWatchItem(Properties properties) {
        super(properties);
    }

    /**
     * Returns 0 when the stack has no custom data or no such key, because CUSTOM_DATA falls back
     * to EMPTY and getLong on a missing key yields 0.
     */
    private static long startTick(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getLong(START_KEY);
    }

    // ------------------------------------------------------------- input

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Solo desde la mano secundaria.
        ItemStack stack = player.getItemInHand(hand);
        // Main-hand use returns pass, so nothing is toggled and other handling can proceed.
        if (hand != InteractionHand.OFF_HAND) return InteractionResultHolder.pass(stack);

        // The cooldown is set before branching, so it applies both when cancelling and when
        // starting.
        player.getCooldowns().addCooldown(this, TOGGLE_COOLDOWN_TICKS);
        // An active stack means a countdown is running, so this use cancels it. The old start tick
        // stays in the tag, but every reader first checks isActive.
        if (isActive(stack)) {
            setActive(stack, false); // cancela
            // Sounds are played only on the server; a null player argument sends them to everyone
            // nearby, including the user.
            if (!level.isClientSide) {
                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                        ModSounds.SPEED_WATCH_OFF.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            }
        } else {
            setActive(stack, true);
            long now = level.getGameTime();
            // The stamp is written on both sides, so the client copy can drive activationProgress
            // from the same reference point.
            CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putLong(START_KEY, now));
            if (!level.isClientSide) {
                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                        ModSounds.SPEED_WATCH_ON.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            }
        }
        // Returns success on the client and consume on the server.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    @Override
    public float activationProgress(Player player, float partialTick) {
        ItemStack stack = player.getOffhandItem();
        // -1 means there is nothing to draw. Only the off-hand stack is checked, matching where
        // inventoryTick runs the countdown.
        if (!(stack.getItem() instanceof ReturnWatchItem) || !isActive(stack)) return -1F;
        // partialTick smooths the bar between ticks. Example: started at 1000, now 1050, partial
        // 0.5 gives 50.5 / 100 = 0.505.
        float elapsed = player.level().getGameTime() - startTick(stack) + partialTick;
        // Clamped to the range 0 to 1, so a start tick in the future or an overrun past 100 ticks
        // cannot leave that range.
        return Math.max(0F, Math.min(1F, elapsed / DELAY_TICKS));
    }

    @Override
    public int progressBarStyle() {
        return 1;
    }

    @Override
    public boolean zoomsCamera() {
        return true;
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.inventoryTick(stack, level, entity, slotId, isSelected);
        // The countdown advances only on the server and only for an active stack.
        if (level.isClientSide || !isActive(stack)) return;
        // An identity check: only the exact stack in the off hand counts down. The start tick is
        // absolute game time, so moving the watch away does not pause it; if the watch is put back
        // after the delay, it fires on the next tick.
        if (!(entity instanceof ServerPlayer player) || player.getOffhandItem() != stack) return;

        ServerLevel serverLevel = player.serverLevel();
        long elapsed = serverLevel.getGameTime() - startTick(stack);
        // The flag is cleared before teleporting, so the following tick cannot trigger a second
        // trip.
        if (elapsed >= DELAY_TICKS) {
            setActive(stack, false);
            teleportHome(player);
            return;
        }

        // Partículas que crecen con el progreso.
        float progress = Math.max(0F, elapsed) / DELAY_TICKS;
        // Here elapsed is at most 99, so count runs from 2 up to 2 + 21 = 23, and the
        // reverse-portal count runs from 1 to 6. Example: elapsed 50 gives progress 0.5 and 13
        // portal particles.
        int count = 2 + (int) (progress * 22);
        serverLevel.sendParticles(ParticleTypes.PORTAL, player.getX(), player.getY() + 1.0, player.getZ(),
                count, 0.45, 0.9, 0.45, 0.25);
        serverLevel.sendParticles(ParticleTypes.REVERSE_PORTAL, player.getX(), player.getY() + 1.0, player.getZ(),
                1 + (int) (progress * 6), 0.4, 0.8, 0.4, 0.04);
        // Plays once every 20 ticks, with pitch rising with progress: 0.6, 0.78, 0.96, 1.14 and
        // 1.32 at elapsed 0, 20, 40, 60 and 80.
        if (elapsed % 20 == 0) {
            serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.PORTAL_AMBIENT, SoundSource.PLAYERS, 0.7F, 0.6F + 0.9F * progress);
        }
    }

    // ------------------------------------------------------------- viaje

    /** Cama con sitio donde levantarse, o punto de reaparición forzado; si no,
     *  la superficie sobre el spawn del overworld. */
    private static void teleportHome(ServerPlayer player) {
        // Both stay null unless a respawn choice succeeds; a null pos is what selects the fallback
        // below.
        ServerLevel target = null;
        Vec3 pos = null;

        BlockPos spawn = player.getRespawnPosition();
        if (spawn != null) {
            // getLevel returns null when the respawn dimension is not loaded on this server, and
            // then the fallback is used.
            ServerLevel spawnLevel = player.server.getLevel(player.getRespawnDimension());
            if (spawnLevel != null) {
                BlockState state = spawnLevel.getBlockState(spawn);
                // For a bed, the player lands where findStandUpPosition says they can stand. If
                // there is no room, the fallback is world spawn, not the bed block itself.
                if (state.getBlock() instanceof BedBlock) {
                    Optional<Vec3> stand = BedBlock.findStandUpPosition(EntityType.PLAYER,
                            spawnLevel, spawn, state.getValue(BedBlock.FACING), player.getRespawnAngle());
                    if (stand.isPresent()) {
                        target = spawnLevel;
                        pos = stand.get();
                    }
                } else if (player.isRespawnForced()) {
                    target = spawnLevel;
                    pos = Vec3.atBottomCenterOf(spawn);
                }
            }
        }

        if (pos == null) {
            target = player.server.overworld();
            BlockPos worldSpawn = target.getSharedSpawnPos();
            // Takes the highest motion-blocking block, leaves excluded, in the world-spawn column,
            // so the player lands on the surface instead of at the stored spawn height.
            BlockPos top = target.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, worldSpawn);
            pos = Vec3.atBottomCenterOf(top);
        }

        ServerLevel from = player.serverLevel();
        // Departure particles appear in the origin level with no sound; the arrival call after the
        // teleport adds the portal sound.
        arrivalEffects(from, player.getX(), player.getY(), player.getZ(), false);
        // teleportTo takes the target level, so the trip can cross dimensions.
        player.teleportTo(target, pos.x, pos.y, pos.z, player.getYRot(), player.getXRot());
        // Clears fall distance built up before the jump, so it is not applied on landing.
        player.resetFallDistance();
        arrivalEffects(target, pos.x, pos.y, pos.z, true);
    }

    /**
     * arrived selects whether the travel sound plays in addition to the particle burst.
     */
    private static void arrivalEffects(ServerLevel level, double x, double y, double z, boolean arrived) {
        level.sendParticles(ParticleTypes.PORTAL, x, y + 1.0, z, 60, 0.5, 0.9, 0.5, 0.4);
        if (arrived) {
            level.playSound(null, x, y, z, SoundEvents.PORTAL_TRAVEL, SoundSource.PLAYERS, 0.4F, 1.0F);
        }
    }

    // ------------------------------------------------------------ tooltip

    @Override
    public Component getName(ItemStack stack) {
        // Builds the name from three parts: the kind in KIND_COLOR, a grey separator, and the
        // title in the regular-rarity colour.
        return Component.translatable("item.clock_and_work.return_watch.kind")
                .withStyle(style -> style.withColor(TextColor.fromRgb(KIND_COLOR)))
                .append(Component.literal(": ").withStyle(style -> style.withColor(TextColor.fromRgb(0xAAAAAA))))
                .append(Component.translatable("item.clock_and_work.return_watch.title")
                        .withStyle(style -> style.withColor(TextColor.fromRgb(WatchSets.Rarity.REGULAR.color))));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // A blank line separates these lines from the tooltip text above them.
        tooltip.add(Component.empty());
        tooltip.add(Component.translatable("tooltip.clock_and_work.return_watch.when_active").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal(" ").append(Component.translatable("tooltip.clock_and_work.return_watch.effect")).withStyle(ChatFormatting.DARK_GREEN));
        tooltip.add(Component.literal(" ").append(Component.translatable("tooltip.clock_and_work.return_watch.cancel")).withStyle(ChatFormatting.DARK_GREEN));
        tooltip.add(Component.translatable("tooltip.clock_and_work.rarity.regular")
                .withStyle(style -> style.withColor(TextColor.fromRgb(WatchSets.Rarity.REGULAR.color))));
    }
}
