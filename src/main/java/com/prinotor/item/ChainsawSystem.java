/*
 * Runs server-side sawing for players holding an active chainsaw watch in the offhand. setSawing
 * starts or refreshes a per-player State keyed by UUID and broadcasts the on state to trackers.
 * Each post-tick then checks that the player is still aiming, alive, fed and has sent a beat
 * within the timeout. While those hold, it drains hunger, emits smoke, damages entities along the
 * look ray every few ticks and advances a crack on the targeted axe-mineable block. stop removes
 * the state, clears any crack and broadcasts off; logout and server stop drop entries without
 * broadcasting.
 */
package com.prinotor.item;

import com.prinotor.network.SawStatePayload;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "clock_and_work")
public class ChainsawSystem {

    public static final float DAMAGE_PER_HIT = 2.2F;
    private static final int HIT_INTERVAL_TICKS = 4;
    private static final float EXHAUSTION_PER_TICK = 0.025F;
    private static final float WOOD_SPEED = 9.0F;
    private static final int BEAT_TIMEOUT_TICKS = 30;

    /**
     * Per-player sawing state: lastBeat is the game time of the last on signal, ticks counts
     * sawing ticks for the smoke and hit cadence, and breakPos, progress and stage track the crack
     * on the block being cut, with stage -1 meaning no crack has been sent.
     */
    private static final class State {
        long lastBeat;
        int ticks;
        BlockPos breakPos;
        float progress;
        int stage = -1;
    }

    /**
     * Holds only players who are currently sawing; a missing entry means the player is not sawing.
     */
    private static final Map<UUID, State> STATES = new HashMap<>();

    public static void setSawing(ServerPlayer player, boolean on) {
        // An on request from a player not holding an active chainsaw watch is handled the same as
        // off.
        if (on && ChainsawWatchItem.isAiming(player)) {
            State state = STATES.get(player.getUUID());
            if (state == null) {
                state = new State();
                STATES.put(player.getUUID(), state);
                // The on state is broadcast only when the entry is first created, so repeated on
                // signals just refresh the beat.
                broadcast(player, true);
            }
            // Without a fresh beat within BEAT_TIMEOUT_TICKS, the tick handler stops sawing.
            state.lastBeat = player.serverLevel().getGameTime();
        } else {
            stop(player);
        }
    }

    private static void stop(ServerPlayer player) {
        State state = STATES.remove(player.getUUID());
        if (state != null) {
            clearCrack(player, state);
            broadcast(player, false);
        }
    }

    private static void broadcast(ServerPlayer player, boolean on) {
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new SawStatePayload(player.getId(), on));
    }

    private static void clearCrack(ServerPlayer player, State state) {
        if (state.breakPos != null) {
            // A progress of -1 removes the crack overlay for this player's breaker id.
            player.serverLevel().destroyBlockProgress(player.getId(), state.breakPos, -1);
            state.breakPos = null;
            state.progress = 0.0F;
            state.stage = -1;
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Returns early when nobody is sawing, which skips the map lookup for every player tick.
        if (STATES.isEmpty() || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        State state = STATES.get(player.getUUID());
        if (state == null) {
            return;
        }
        ServerLevel level = player.serverLevel();
        // Creative players saw regardless of hunger; others need a food level above zero.
        boolean fed = player.getAbilities().instabuild || player.getFoodData().getFoodLevel() > 0;

        if (!ChainsawWatchItem.isAiming(player) || !player.isAlive() || player.isSpectator()
                || !fed || level.getGameTime() - state.lastBeat > BEAT_TIMEOUT_TICKS) {
            stop(player);
            return;
        }

        player.causeFoodExhaustion(EXHAUSTION_PER_TICK);
        state.ticks++;

        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        double reach = player.entityInteractionRange();
        Vec3 end = eye.add(look.scale(reach));
        BlockHitResult wall = level.clip(new ClipContext(eye, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // The ray is cut at the first block collider, so entities behind a wall are outside the
        // segment and cannot be hit.
        if (wall.getType() != HitResult.Type.MISS) {
            end = wall.getLocation();
        }

        if (state.ticks % 3 == 0) {
            // Every third tick, one smoke puff appears 1.6 blocks ahead of the eyes and a quarter
            // block lower.
            Vec3 tip = eye.add(look.scale(1.6)).add(0, -0.25, 0);
            level.sendParticles(ParticleTypes.SMOKE, tip.x, tip.y, tip.z, 1, 0.05, 0.05, 0.05, 0.01D);
        }

        // Every fourth tick, so at 20 ticks per second that is 5 hits of 2.2, about 11 damage per
        // second.
        if (state.ticks % HIT_INTERVAL_TICKS == 0) {
            damageTargets(level, player, eye, end);
        }

        chopWood(level, player, state);
    }

    private static void damageTargets(ServerLevel level, ServerPlayer player, Vec3 eye, Vec3 end) {
        DamageSource source = level.damageSources().playerAttack(player);
        // Candidates come from the box spanning the ray grown by one block, excluding the player
        // and pets the player owns; each candidate is then tested against the actual ray segment.
        for (Entity target : level.getEntities(player, new AABB(eye, end).inflate(1.0D),
                e -> e.isAlive() && !e.isSpectator() && e.isPickable()
                        && !(e instanceof TamableAnimal pet && pet.isOwnedBy(player)))) {
            Optional<Vec3> hit = target.getBoundingBox().inflate(target.getPickRadius()).clip(eye, end);
            if (hit.isEmpty()) {
                continue;
            }
            // Rapid hits: bypass invulnerability frames and keep the target from being knocked back
            Vec3 velocity = target.getDeltaMovement();
            target.invulnerableTime = 0;
            target.hurt(source, DAMAGE_PER_HIT);
            target.setDeltaMovement(velocity);
            Vec3 p = hit.get();
            level.sendParticles(ParticleTypes.CRIT, p.x, p.y, p.z, 2, 0.1D, 0.1D, 0.1D, 0.1D);
        }
    }

    private static void chopWood(ServerLevel level, ServerPlayer player, State state) {
        // The block target uses block interaction range and its own pick, separate from the entity
        // ray above.
        HitResult pick = player.pick(player.blockInteractionRange(), 1.0F, false);
        if (pick.getType() == HitResult.Type.BLOCK) {
            BlockPos pos = ((BlockHitResult) pick).getBlockPos();
            BlockState block = level.getBlockState(pos);
            float hardness = block.getDestroySpeed(level, pos);
            // Negative hardness marks unbreakable blocks, and both build permission and world
            // interaction must pass before any progress is added.
            if (block.is(BlockTags.MINEABLE_WITH_AXE) && hardness >= 0.0F
                    && player.mayBuild() && level.mayInteract(player, pos)) {
                // Looking at a different block discards the progress and crack on the old one.
                if (!pos.equals(state.breakPos)) {
                    clearCrack(player, state);
                    state.breakPos = pos;
                }
                // Each tick adds 9 / hardness / 30, so a block with hardness 2.0 gains 0.15 per
                // tick and breaks on the seventh tick; a hardness of exactly zero breaks in one
                // tick.
                state.progress += hardness <= 0.0F ? 1.0F : WOOD_SPEED / hardness / 30.0F;
                if (state.progress >= 1.0F) {
                    clearCrack(player, state);
                    // The crack is cleared before the block is broken, which also resets the state
                    // for the next target.
                    player.gameMode.destroyBlock(pos);
                } else {
                    // The stage is progress times ten, truncated to 0 through 9, and it is only
                    // sent when it changes.
                    int stage = (int) (state.progress * 10.0F);
                    if (stage != state.stage) {
                        state.stage = stage;
                        level.destroyBlockProgress(player.getId(), pos, stage);
                    }
                }
                return;
            }
        }
        // Any other target, or no block at all, clears the crack.
        clearCrack(player, state);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // The entry is removed without clearing the crack or broadcasting off.
        STATES.remove(event.getEntity().getUUID());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // Drops all entries so that no state carries over into a later server run in the same
        // process.
        STATES.clear();
    }
}
