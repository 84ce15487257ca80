/*
 * Keeps one time stop per player in a static map, filled by start and read by two server event
 * handlers. Before each entity tick, a non-player server-side entity within the radius of any
 * unexpired stop in the same level has its tick canceled. After each server tick, expired stops
 * are dropped and live ones draw a growing sphere of dust particles around their center. The map
 * outlives single worlds and is emptied when the server stops.
 */
package com.prinotor.item;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.joml.Vector3f;

/**
 * Остановка времени: все сущности, кроме игроков, в радиусе {@value #RADIUS}
 * от точки запуска пропускают свои тики до конца остановки. Волна частиц
 * расширяется до полного радиуса за {@value #WAVE_TICKS} тиков.
 */
@EventBusSubscriber(modid = "clock_and_work")
public final class TimeStopSystem {

    /**
     * Compared against distanceToSqr as RADIUS * RADIUS, so 10 blocks means a limit of 100.
     */
    public static final double RADIUS = 10.0;
    private static final int WAVE_TICKS = 10;

    private static final DustParticleOptions PURPLE =
            new DustParticleOptions(new Vector3f(0.63f, 0.31f, 0.94f), 1.4f);
    private static final DustParticleOptions GOLD =
            new DustParticleOptions(new Vector3f(0.94f, 0.75f, 0.19f), 1.2f);

    /**
     * start and end are game times of the stop's own level; start drives the wave radius, end the
     * expiry.
     */
    private record Stop(ServerLevel level, Vec3 center, long start, long end) {
    }

    /**
     * Keyed by the owner's UUID, so a second start by the same player replaces the earlier stop
     * instead of adding another.
     */
    private static final Map<UUID, Stop> STOPS = new HashMap<>();

    private TimeStopSystem() {
    }

    /**
     * durationTicks is added to the current game time; 0 or a negative value gives a stop that
     * freezes nothing and is removed on the next server tick.
     */
    public static void start(ServerPlayer owner, int durationTicks) {
        ServerLevel level = owner.serverLevel();
        long now = level.getGameTime();
        STOPS.put(owner.getUUID(), new Stop(level, owner.position(), now, now + durationTicks));
    }

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Pre event) {
        // Cheap early exit, since this handler runs for every entity on every tick.
        if (STOPS.isEmpty()) {
            return;
        }
        Entity entity = event.getEntity();
        Level level = entity.level();
        // Players, the owner included, are never frozen, and client-side ticks are left alone.
        if (level.isClientSide || entity instanceof Player) {
            return;
        }
        long now = level.getGameTime();
        for (Stop stop : STOPS.values()) {
            // Expired stops still in the map are skipped by the end check, because removal only
            // happens in the server tick handler.
            if (stop.level() == level && now < stop.end()
                    && entity.distanceToSqr(stop.center()) <= RADIUS * RADIUS) {
                // Неуязвимость после удара продолжает убывать, хотя тик сущности отменён.
                if (entity instanceof LivingEntity living && living.invulnerableTime > 0) {
                    living.invulnerableTime--;
                }
                // One matching stop is enough; the break keeps overlapping stops from decrementing
                // invulnerability more than once per tick.
                event.setCanceled(true);
                break;
            }
        }
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (STOPS.isEmpty()) {
            return;
        }
        // The iterator is needed so entries can be removed while walking the map.
        for (Iterator<Stop> it = STOPS.values().iterator(); it.hasNext(); ) {
            Stop stop = it.next();
            long now = stop.level().getGameTime();
            if (now >= stop.end()) {
                it.remove();
                continue;
            }
            // Particles are drawn only on even game ticks.
            if (now % 2 != 0) {
                continue;
            }
            // The radius grows linearly and then holds: 4 ticks after start it is 10 * 0.4 = 4,
            // and from tick 10 on it stays 10.
            double radius = RADIUS * Math.min(1.0, (now - stop.start()) / (double) WAVE_TICKS);
            RandomSource random = stop.level().getRandom();
            for (int i = 0; i < 40; i++) {
                // Равномерная случайная точка на сфере текущего радиуса волны.
                double x = random.nextGaussian();
                double y = random.nextGaussian();
                double z = random.nextGaussian();
                double len = Math.sqrt(x * x + y * y + z * z);
                // A near-zero vector has no usable direction, so that particle is skipped and the
                // burst has fewer than 40.
                if (len < 1e-4) {
                    continue;
                }
                // Scaling by radius / len puts the point exactly on the sphere's surface.
                double k = radius / len;
                // Every third particle (i = 0, 3, ...) is gold, 14 of 40; the center is raised by
                // 1 above the stored position.
                stop.level().sendParticles(i % 3 == 0 ? GOLD : PURPLE,
                        stop.center().x + x * k, stop.center().y + 1.0 + y * k, stop.center().z + z * k,
                        1, 0, 0, 0, 0);
            }
        }
    }

    /** Состояние статическое, поэтому сбрасывается при остановке сервера. */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        STOPS.clear();
    }
}
