package com.prinotor.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Fake bullets fired by {@link PistolWatchItem}.
 *
 * A bullet is a point that travels at a fixed speed each server tick. Every tick
 * it steps along its flight path, stops when it hits a block or an entity,
 * damages the entity it hits (credited to the player who fired it), drops a
 * short burst of flame particles and an impact sound, and disappears. A bullet
 * that hits nothing expires once it has travelled {@link #MAX_RANGE} blocks,
 * or when its owner is removed.
 */
@EventBusSubscriber(modid = "clock_and_work")
public class PistolBullets {

    /** Distance travelled per server tick (~100 blocks/s). Fast, not visibly slow. */
    private static final double SPEED = 5.0;
    /** A bullet that hits nothing expires after this much travel. */
    private static final double MAX_RANGE = 120.0;

    private static final List<Bullet> BULLETS = new ArrayList<>();

    private static final class Bullet {
        final ServerLevel level;
        final ServerPlayer owner;
        final Vec3 dir;
        final float damage;
        Vec3 pos;
        double travelled = 0;

        Bullet(ServerLevel level, ServerPlayer owner, Vec3 pos, Vec3 dir, float damage) {
            this.level = level;
            this.owner = owner;
            this.pos = pos;
            this.dir = dir;
            this.damage = damage;
        }
    }

    /** Spawn a new bullet travelling along {@code dir} from {@code pos}. */
    public static void spawn(ServerLevel level, ServerPlayer owner, Vec3 pos, Vec3 dir, float damage) {
        BULLETS.add(new Bullet(level, owner, pos, dir, damage));
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (BULLETS.isEmpty()) return;
        BULLETS.removeIf(PistolBullets::step);
    }

    /** Drop all in-flight bullets when the server stops so nothing leaks across worlds. */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        BULLETS.clear();
    }

    /**
     * Advance one bullet by a single tick.
     * @return true if the bullet is gone (hit something, ran out of range, or its owner was removed).
     */
    private static boolean step(Bullet bullet) {
        ServerLevel level = bullet.level;
        Vec3 from = bullet.pos;
        Vec3 to = from.add(bullet.dir.scale(SPEED));

        // Block raycast along this tick's segment.
        BlockHitResult blockHit = level.clip(new ClipContext(
                from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, bullet.owner));
        boolean hitBlock = blockHit.getType() != HitResult.Type.MISS;
        Vec3 end = hitBlock ? blockHit.getLocation() : to;

        // Entity check along the same segment, inflated a touch so a fast point
        // can't tunnel through a mob between ticks. The owner's own pets are skipped.
        AABB swept = new AABB(from, end).inflate(1.0);
        EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(level, bullet.owner, from, end, swept,
                e -> e.isAlive() && !e.isSpectator() && e.isPickable()
                        && !(e instanceof TamableAnimal pet && pet.isOwnedBy(bullet.owner)));

        boolean impact = false;
        if (entityHit != null) {
            end = entityHit.getLocation();
            Entity victim = entityHit.getEntity();
            victim.hurt(level.damageSources().playerAttack(bullet.owner), bullet.damage);
            level.sendParticles(ParticleTypes.FLAME, end.x, end.y, end.z, 6, 0.1, 0.1, 0.1, 0.05);
            level.playSound(null, end.x, end.y, end.z,
                    SoundEvents.ARROW_HIT, SoundSource.PLAYERS, 0.8F, 1.6F);
            impact = true;
        } else if (hitBlock) {
            level.sendParticles(ParticleTypes.FLAME, end.x, end.y, end.z, 5, 0.05, 0.05, 0.05, 0.04);
            level.sendParticles(ParticleTypes.SMOKE, end.x, end.y, end.z, 4, 0.05, 0.05, 0.05, 0.02);
            level.playSound(null, end.x, end.y, end.z,
                    SoundEvents.ARROW_HIT, SoundSource.PLAYERS, 0.5F, 1.9F);
            impact = true;
        }

        // Flame trail along the travelled segment so the bullet reads as a
        // streak, not a popping endpoint.
        double segLen = from.distanceTo(end);
        int puffs = Math.max(1, (int) (segLen / 0.35));
        for (int i = 0; i <= puffs; i++) {
            Vec3 p = from.lerp(end, (double) i / puffs);
            level.sendParticles(ParticleTypes.FLAME, p.x, p.y, p.z, 1, 0.02, 0.02, 0.02, 0.0);
            if (i % 3 == 0) {
                level.sendParticles(ParticleTypes.SMOKE, p.x, p.y, p.z, 1, 0.0, 0.0, 0.0, 0.0);
            }
        }

        bullet.pos = end;
        bullet.travelled += segLen;
        return impact || bullet.travelled >= MAX_RANGE || bullet.owner.isRemoved();
    }
}
