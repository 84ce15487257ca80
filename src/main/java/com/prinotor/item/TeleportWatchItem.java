/*
 * Lets a player charge a jump from the off hand to the block face they look at. use stamps the
 * current game time into the stack's custom data whenever the watch ends up active in the off
 * hand. On the server, inventoryTick measures the time since that stamp and sprays portal
 * particles while the watch charges. At DELAY_TICKS it switches the watch off and calls teleport.
 * activationProgress reads the same stamp to give a 0..1 charge fraction, and getName and
 * appendHoverText only build coloured display text.
 */
package com.prinotor.item;

import com.prinotor.watch.WatchSets;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Teletransporta a la cara del bloque que se mira (hasta {@value #RANGE}
 * bloques) tras una carga de {@value #DELAY_TICKS} tics desde la mano
 * secundaria; usarlo otra vez cancela.
 */
public class TeleportWatchItem extends ToggleWatchItem {

    /** 2 s a 20 tps. */
    public static final int DELAY_TICKS = 40;
    /**
     * Length in blocks of the look ray that teleport casts from the eyes; a face beyond it counts
     * as a miss.
     */
    public static final double RANGE = 32.0D;
    private static final String START_KEY = "StartTick";

    private static final int KIND_COLOR = 0xB070F0;

    public TeleportWatchItem(Properties properties) {
        super(properties);
    }

    /**
     * Reads the charge start from a copy of the stack's custom data; with no data or no key the
     * tag lookup yields 0, so elapsed time becomes the whole game time and an active stack fires
     * on its next tick.
     */
    private static long startTick(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getLong(START_KEY);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        InteractionResultHolder<ItemStack> result = super.use(level, player, hand);
        ItemStack stack = result.getObject();
        // The stamp is written only when the stack is active and in the off hand after super.use;
        // a use that switches it off leaves the old stamp, which inventoryTick ignores because the
        // stack is inactive.
        if (hand == InteractionHand.OFF_HAND && isActive(stack)) {
            long now = level.getGameTime();
            CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putLong(START_KEY, now));
        }
        return result;
    }

    @Override
    public float activationProgress(Player player, float partialTick) {
        ItemStack stack = player.getOffhandItem();
        // -1 lies outside the 0..1 range of the charging case and marks that nothing is charging
        // in the off hand.
        if (!(stack.getItem() instanceof TeleportWatchItem) || !isActive(stack)) return -1F;
        // partialTick adds the fraction of the current tick so the bar moves between ticks: 20
        // ticks elapsed with partialTick 0.5 gives 20.5 / 40 = 0.5125.
        float elapsed = player.level().getGameTime() - startTick(stack) + partialTick;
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
        if (level.isClientSide || !isActive(stack)) return;
        // The identity check lets only the exact stack in the off-hand slot fire; the same watch
        // ticking in any other slot returns here.
        if (!(entity instanceof ServerPlayer player) || player.getOffhandItem() != stack) return;

        ServerLevel serverLevel = player.serverLevel();
        long elapsed = serverLevel.getGameTime() - startTick(stack);
        // Switching off before teleporting means the next tick finds the stack inactive, so one
        // charge fires at most once even when the jump misses.
        if (elapsed >= DELAY_TICKS) {
            setActive(stack, false);
            teleport(player);
            return;
        }
        // A negative elapsed is treated as no progress. The particle count climbs from 2 at the
        // start to 23 one tick before firing: 39 / 40 = 0.975, times 22 is 21.45, cut to 21, plus
        // 2.
        float progress = Math.max(0F, elapsed) / DELAY_TICKS;
        serverLevel.sendParticles(ParticleTypes.PORTAL, player.getX(), player.getY() + 1.0, player.getZ(),
                2 + (int) (progress * 22), 0.45, 0.9, 0.45, 0.25);
    }

    /** A la cara del bloque mirado (bajo un techo, dos bloques más abajo para que quepa el cuerpo); sin bloque al alcance, falla. */
    private static void teleport(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        Vec3 eye = player.getEyePosition();
        BlockHitResult hit = level.clip(new ClipContext(eye, eye.add(player.getLookAngle().scale(RANGE)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (hit.getType() == HitResult.Type.MISS) {
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.DISPENSER_FAIL, SoundSource.PLAYERS, 0.8F, 1.2F);
            return;
        }
        // Example: the north face of stone at (0, 64, 6) gives block (0, 64, 5), so the feet land
        // at (0.5, 64, 5.5). The underside of stone at (0, 70, 5) steps two down to (0, 68, 5),
        // leaving two blocks of room for the body.
        Vec3 pos = Vec3.atBottomCenterOf(hit.getBlockPos().relative(hit.getDirection(), hit.getDirection() == Direction.DOWN ? 2 : 1));
        level.sendParticles(ParticleTypes.PORTAL, player.getX(), player.getY() + 1.0, player.getZ(), 60, 0.5, 0.9, 0.5, 0.4);
        player.teleportTo(level, pos.x, pos.y, pos.z, player.getYRot(), player.getXRot());
        player.resetFallDistance();
        level.sendParticles(ParticleTypes.PORTAL, pos.x, pos.y + 1.0, pos.z, 60, 0.5, 0.9, 0.5, 0.4);
        level.playSound(null, pos.x, pos.y, pos.z, SoundEvents.PORTAL_TRAVEL, SoundSource.PLAYERS, 0.4F, 1.0F);
    }

    @Override
    public Component getName(ItemStack stack) {
        return Component.translatable("item.clock_and_work.teleport_watch.kind")
                .withStyle(style -> style.withColor(TextColor.fromRgb(KIND_COLOR)))
                .append(Component.literal(": ").withStyle(style -> style.withColor(TextColor.fromRgb(0xAAAAAA))))
                .append(Component.translatable("item.clock_and_work.teleport_watch.title")
                        .withStyle(style -> style.withColor(TextColor.fromRgb(WatchSets.Rarity.COMMON.color))));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The blank first line separates the effect block from the name; the two effect lines
        // begin with a literal space so they sit indented under the grey header.
        tooltip.add(Component.empty());
        tooltip.add(Component.translatable("tooltip.clock_and_work.teleport_watch.when_active").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal(" ").append(Component.translatable("tooltip.clock_and_work.teleport_watch.effect")).withStyle(ChatFormatting.DARK_GREEN));
        tooltip.add(Component.literal(" ").append(Component.translatable("tooltip.clock_and_work.teleport_watch.cancel")).withStyle(ChatFormatting.DARK_GREEN));
        tooltip.add(Component.translatable("tooltip.clock_and_work.rarity.common")
                .withStyle(style -> style.withColor(TextColor.fromRgb(WatchSets.Rarity.COMMON.color))));
    }
}
