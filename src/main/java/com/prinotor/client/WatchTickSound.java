package com.prinotor.client;

import com.prinotor.item.ActiveWatchItem;
import com.prinotor.item.ChainsawWatchItem;
import com.prinotor.item.InvulnerabilityWatchItem;
import com.prinotor.item.SlowTimeWatchItem;
import com.prinotor.item.TimeStopWatchItem;
import com.prinotor.registry.ModSounds;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

/**
 * Looping tick that follows the player. It fades in while a watch is active and fades out, then
 * stops itself, once the watch is off or a different tick variant applies.
 */
public class WatchTickSound extends AbstractTickableSoundInstance {

    /** Volume real del tic completamente cargado. */
    private static final float MAX_VOLUME = 0.4f;

    /** Duración de la transición: ~1 s de fade in y fade out. */
    private static final float FADE_SECONDS = 1.0f;

    private final Player player;

    /** 0 = apagado, 1 = a pleno volumen. Se suaviza con `t²·(3−2t)` para
     *  terminar plano en ambos extremos. */
    private float fade = 0f;

    /** 0 = tono normal, 1 = tono a la mitad, suavizado. Sube mientras la
     *  ralentización está activa. */
    private float slowdown = 0f;

    /** 0 = tic normal, 1 = tic silenciado por la detención total del tiempo. */
    private float halt = 0f;

    private static final float SLOW_SECONDS = 3.0f;

    private final SoundEvent tickSound;

    /** Qué tic corresponde ahora mismo: el latido con la protección activa,
     *  el de la sierra al apuntar, o el normal. */
    public static SoundEvent soundFor(Player player) {
        if (InvulnerabilityWatchItem.isProtected(player)) return ModSounds.WATCH_TICK_HEART.get();
        if (ChainsawWatchItem.isAiming(player)) return ModSounds.CHAINSAW_TICK.get();
        return ModSounds.WATCH_TICK.get();
    }

    public WatchTickSound(Player player) {
        // The variant is chosen once, here. tick() compares against tickSound, so this instance
        // never changes variant.
        super(soundFor(player), SoundSource.PLAYERS, RandomSource.create());
        this.player = player;
        this.tickSound = soundFor(player);
        this.looping = true;
        this.delay = 0;
        this.volume = 0f;
        updatePosition();
    }

    private void updatePosition() {
        this.x = player.getX();
        this.y = player.getY() + 1.0;
        this.z = player.getZ();
    }

    // El sonido arranca con volumen 0 y entra con el fundido.
    @Override
    public boolean canStartSilent() {
        return true;
    }

    @Override
    public void tick() {
        // A removed or dead player ends the sound at once, with no fade out.
        if (player.isRemoved() || !player.isAlive()) {
            stop();
            return;
        }
        updatePosition();

        // sube o baja el volumen según el reloj esté o no activo o entre/salga de protección;
        final float stepPerTick = 1f / (FADE_SECONDS * 20f);
        // si cambia el tic que corresponde, este se apaga para dejar paso al nuevo
        final boolean active = ActiveWatchItem.hasActiveWatch(player)
                && soundFor(player) == tickSound;
        if (active) {
            fade = Math.min(1f, fade + stepPerTick);
        } else {
            fade = Math.max(0f, fade - stepPerTick);
            // The sound is stopped only at zero volume, so a variant change always fades the old
            // tick out first.
            if (fade <= 0f) {
                stop();
                return;
            }
        }

        // el tic se apaga suavemente mientras el tiempo está detenido
        final float haltTarget = TimeStopWatchItem.isStopActive(player) ? 1f : 0f;
        // The step is 1/60 per tick, so muting or unmuting takes 3 s.
        halt = haltTarget > 0f
                ? Math.min(1f, halt + 1f / 60f)
                : Math.max(0f, halt - 1f / 60f);
        final float haltEased = halt * halt * (3f - 2f * halt);
        // Example: fade 0.5 with no halt gives 0.4 × 0.5 = 0.2.
        volume = MAX_VOLUME * fade * fade * (3f - 2f * fade) * (1f - haltEased);

        // mismo fundido en la frecuencia: baja a la mitad durante la ralentización o la detención
        final float slowTarget = SlowTimeWatchItem.isSlowActive(player) ? 1f : 0f;
        final float slowStep = 1f / (SLOW_SECONDS * 20f);
        // The change is clamped to ±1/60 per tick, so a full swing takes SLOW_SECONDS (3 s).
        slowdown += Math.max(-slowStep, Math.min(slowStep, slowTarget - slowdown));
        // smoothstep (3t²-2t³)
        final float slowFactor = Math.max(slowdown, halt);
        pitch = 1f - 0.5f * slowFactor * slowFactor * (3f - 2f * slowFactor);
    }
}
