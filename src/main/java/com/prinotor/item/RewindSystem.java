/*
 * Records each player's recent position, dimension, health and food on the server, and replays
 * that record backwards when a rewind starts. Each post-tick of a server player either advances
 * that player's active rewind or appends a snapshot to their history, so nothing is recorded
 * during playback. start picks a target in the history, restores its health and food at once, and
 * stores a Rewind whose path stepRewind walks over DURATION_TICKS by teleporting the player;
 * finish then replaces the history with one fresh snapshot. Damage is cancelled while a rewind
 * runs, a death with the watch ready starts one through RewindWatchItem.begin, and logout, respawn
 * and server stop drop the state held in the two static maps.
 */
package com.prinotor.item;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Rebobinado compartido (lo usa {@link RewindWatchItem}): graba la posición
 * de cada jugador estos 8 s; al activar, retrocede por ese camino
 * reproduciendo el recorrido hacia atrás (suave, con partículas y sonido)
 * y devuelve salud/hambre del momento elegido. Una sola sesión por
 * jugador, y el estado no se guarda al desconectarse.
 */
@EventBusSubscriber(modid = "clock_and_work")
public final class RewindSystem {

    /** Cuánto mira atrás el rebobinado. */
    public static final int HISTORY_TICKS = 160; // 8 s
    /** Duración de la reproducción hacia atrás. */
    public static final int DURATION_TICKS = 48; // 2,4 s
    /**
     * Minimum path length, counting the current-position anchor, needed to start: nine recorded
     * ticks in the same dimension plus the anchor.
     */
    private static final int MIN_HISTORY_TICKS = 10;

    /**
     * One snapshot per recorded tick; health and food are kept so that start can restore them.
     */
    private record Snap(ResourceKey<Level> dimension, double x, double y, double z,
                        float health, int food, float saturation) {
        Vec3 pos() {
            return new Vec3(x, y, z);
        }
    }

    /**
     * path runs newest to oldest: index 0 is where the rewind began and the last entry is the
     * target. tick counts playback ticks, and last is the previous drawn position, used to lay the
     * particle trail.
     */
    private static final class Rewind {
        final List<Snap> path;
        int tick = 0;
        Vec3 last;

        Rewind(List<Snap> path) {
            this.path = path;
            // path is never empty, because start always adds the anchor first.
            this.last = path.get(0).pos();
        }
    }

    /**
     * Per-player history, oldest at the front and newest at the back, capped at HISTORY_TICKS + 1
     * = 161 entries.
     */
    private static final Map<UUID, ArrayDeque<Snap>> HISTORY = new HashMap<>();
    /**
     * Presence of a key here is what isRewinding, the damage filter and onDeath test.
     */
    private static final Map<UUID, Rewind> ACTIVE = new HashMap<>();

    private RewindSystem() {
    }

    public static boolean isRewinding(Player player) {
        return ACTIVE.containsKey(player.getUUID());
    }

    private static Snap snapOf(ServerPlayer player) {
        return new Snap(player.serverLevel().dimension(), player.getX(), player.getY(), player.getZ(),
                player.getHealth(), player.getFoodData().getFoodLevel(), player.getFoodData().getSaturationLevel());
    }

    // ------------------------------------------------------------- activar

    private static boolean isFree(ServerPlayer player, Snap snap) {
        // The box uses the player's current pose, so a point counts as free only if the body in
        // that pose fits there.
        AABB box = player.getDimensions(player.getPose()).makeBoundingBox(snap.pos());
        return player.serverLevel().noCollision(player, box);
    }

    /**
     * Activa el rebobinado. Busca el punto más viejo de esta dimensión con
     * hueco libre para el cuerpo, devuelve salud y hambre de ese momento y
     * reproduce el recorrido hacia atrás hasta él. No pone cooldown (eso
     * lo lleva el reloj).
     *
     * @return false si no hay historia aprovechable en esta dimensión.
     */
    public static boolean start(ServerPlayer player) {
        UUID id = player.getUUID();
        ArrayDeque<Snap> history = HISTORY.get(id);
        // Fails when a rewind is already running or nothing has been recorded, for example before
        // the first tick after login or respawn.
        if (ACTIVE.containsKey(id) || history == null) return false;

        ResourceKey<Level> dimension = player.serverLevel().dimension();
        List<Snap> path = new ArrayList<>();
        path.add(snapOf(player)); // ancla: la posición actual
        // Walks from newest to oldest and stops at the first snapshot from another dimension, so
        // the path never leaves the current dimension.
        for (Iterator<Snap> it = history.descendingIterator(); it.hasNext(); ) {
            Snap snap = it.next();
            if (!snap.dimension().equals(dimension)) break;
            path.add(snap);
        }
        // Example: a dimension change 5 ticks ago leaves an anchor plus 5 snapshots, 6 entries, so
        // start fails.
        if (path.size() < MIN_HISTORY_TICKS) return false;

        int end = path.size() - 1;
        while (end > 0 && !isFree(player, path.get(end))) end--;
        // Fails when no recorded point has room.
        if (end < 1) return false;

        // Salud y hambre del momento elegido.
        Snap target = path.get(end);
        // Clamped between 1 and current max health. The lower bound keeps the player alive when
        // start is reached from onDeath.
        player.setHealth(Math.max(1F, Math.min(player.getMaxHealth(), target.health())));
        player.getFoodData().setFoodLevel(target.food());
        player.getFoodData().setSaturation(target.saturation());
        // Fire, riding and elytra flight are all ended before playback starts moving the player by
        // teleport.
        player.clearFire();
        if (player.isPassenger()) player.stopRiding();
        player.stopFallFlying();
        // The path is copied up to and including the target, so the Rewind does not depend on the
        // local list.
        ACTIVE.put(id, new Rewind(new ArrayList<>(path.subList(0, end + 1))));

        // Sonido de arranque.
        ServerLevel level = player.serverLevel();
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 0.8F, 0.5F);
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.BEACON_DEACTIVATE, SoundSource.PLAYERS, 0.8F, 1.6F);
        // Partículas en el punto de partida.
        level.sendParticles(ParticleTypes.REVERSE_PORTAL, player.getX(), player.getY() + 1.0, player.getZ(),
                40, 0.4, 0.8, 0.4, 0.15);
        return true;
    }

    // --------------------------------------------------------------- tick

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Only server players are recorded or rewound.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        UUID id = player.getUUID();
        Rewind rewind = ACTIVE.get(id);
        // While a rewind runs, no snapshots are taken, so playback positions never enter the
        // history.
        if (rewind != null) {
            stepRewind(player, rewind);
            return;
        }
        // Ticks while dead or in spectator mode are not recorded.
        if (!player.isAlive() || player.isSpectator()) return;
        ArrayDeque<Snap> history = HISTORY.computeIfAbsent(id, k -> new ArrayDeque<>());
        // The newest snapshot goes at the back, then the oldest are dropped until at most 161
        // remain.
        history.addLast(snapOf(player));
        while (history.size() > HISTORY_TICKS + 1) history.removeFirst();
    }

    private static void stepRewind(ServerPlayer player, Rewind rewind) {
        // Death mid-rewind ends it without calling finish, so the old history is kept until
        // respawn clears it.
        if (!player.isAlive()) {
            ACTIVE.remove(player.getUUID());
            return;
        }
        rewind.tick++;
        // Ease-out cuadrático: arranca rápido hacia atrás, frena llegando.
        double f = Math.min(1.0, rewind.tick / (double) DURATION_TICKS);
        // Quadratic ease-out over DURATION_TICKS. Example: with 100 path entries at tick 12, f =
        // 0.25 and eased = 0.4375, giving index 43.31, 31% of the way from entry 43 to entry 44.
        // At tick 48, index is 99, the target.
        double eased = 1.0 - (1.0 - f) * (1.0 - f);
        double index = eased * (rewind.path.size() - 1);
        int i0 = (int) Math.floor(index);
        // Clamped so that at the last index both ends are the target and frac is 0.
        int i1 = Math.min(i0 + 1, rewind.path.size() - 1);
        double frac = index - i0;
        Vec3 a = rewind.path.get(i0).pos();
        Vec3 b = rewind.path.get(i1).pos();
        Vec3 pos = a.add(b.subtract(a).scale(frac));
        // Moves the player within the current level; the path holds only snapshots from the
        // dimension where start ran.
        player.connection.teleport(pos.x, pos.y, pos.z, player.getYRot(), player.getXRot());
        // Zeroing velocity and fall distance stops the player's own motion or fall damage from
        // interfering between steps.
        player.setDeltaMovement(Vec3.ZERO);
        player.resetFallDistance();

        ServerLevel level = player.serverLevel();
        Vec3 from = rewind.last;
        double dist = from.distanceTo(pos);
        // Roughly one trail burst per block travelled, limited to 1–24 steps; the loop includes
        // both ends. Example: 3.2 blocks gives 4 steps and 5 bursts.
        int steps = Math.max(1, Math.min(24, (int) Math.ceil(dist)));
        for (int s = 0; s <= steps; s++) {
            Vec3 p = from.add(pos.subtract(from).scale((double) s / steps));
            level.sendParticles(ParticleTypes.REVERSE_PORTAL, p.x, p.y + 1.0, p.z, 3, 0.25, 0.5, 0.25, 0.02);
        }
        level.sendParticles(ParticleTypes.PORTAL, pos.x, pos.y + 1.0, pos.z, 8, 0.4, 0.8, 0.4, 0.5);
        rewind.last = pos;

        // Tic a 10 Hz que se va agudizando.
        if (rewind.tick % 2 == 0) {
            // Fires every second playback tick, 10 times a second at 20 ticks per second, with
            // pitch rising from 0.7 toward 2.0 at the end.
            level.playSound(null, pos.x, pos.y, pos.z, SoundEvents.AMETHYST_BLOCK_CHIME,
                    SoundSource.PLAYERS, 0.6F, (float) (0.7 + 1.3 * f));
        }

        // At the last tick, pos is exactly the target snapshot.
        if (rewind.tick >= DURATION_TICKS) finish(player, level, pos);
    }

    private static void finish(ServerPlayer player, ServerLevel level, Vec3 pos) {
        ACTIVE.remove(player.getUUID());
        // The history restarts from this point, so the stretch just rewound cannot be rewound into
        // again, and a new start needs nine more recorded ticks.
        ArrayDeque<Snap> history = new ArrayDeque<>(); // historia nueva desde aquí
        history.addLast(snapOf(player));
        HISTORY.put(player.getUUID(), history);
        player.clearFire();
        player.resetFallDistance();
        level.playSound(null, pos.x, pos.y, pos.z, SoundEvents.ENDERMAN_TELEPORT,
                SoundSource.PLAYERS, 0.8F, 1.3F);
        level.sendParticles(ParticleTypes.PORTAL, pos.x, pos.y + 1.0, pos.z, 50, 0.5, 0.9, 0.5, 0.4);
    }

    // ------------------------------------------------------ supervivencia

    /** Durante el rebobinado el jugador ignora todo daño salvo el de /kill. */
    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        // Cancels every incoming damage during a rewind, except the damage type used by /kill.
        if (event.getEntity() instanceof ServerPlayer player
                && ACTIVE.containsKey(player.getUUID())
                && !event.getSource().is(DamageTypes.GENERIC_KILL)) {
            event.setCanceled(true);
        }
    }

    /**
     * Si el jugador muere con el reloj en la mano secundaria y sin cooldown,
     * el rebobinado evita la muerte.
     */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // /kill deaths are never intercepted.
        if (event.getSource().is(DamageTypes.GENERIC_KILL)) return;
        ItemStack offhand = player.getOffhandItem();
        if (!(offhand.getItem() instanceof RewindWatchItem watch)) return;
        // No rescue while the watch is on cooldown or a rewind is already running.
        if (player.getCooldowns().isOnCooldown(watch) || isRewinding(player)) return;
        // begin fails in the same cases as start: too little history or no free point. The death
        // then goes ahead; on success, start has already set health to at least 1.
        if (watch.begin(player, offhand, true)) {
            event.setCanceled(true);
        }
    }

    // ------------------------------------------------------------- limpieza

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // State is not kept across sessions; a rejoining player starts with no history.
        HISTORY.remove(event.getEntity().getUUID());
        ACTIVE.remove(event.getEntity().getUUID());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // A new life starts with an empty history, so a rewind cannot return to a point from
        // before the death.
        HISTORY.remove(event.getEntity().getUUID());
        ACTIVE.remove(event.getEntity().getUUID());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // The maps are static and would otherwise outlive the server in the same JVM.
        HISTORY.clear();
        ACTIVE.clear();
    }
}
