package com.prinotor.blockentity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

/**
 * Shared hold-to-craft progress for the tables. Progress only runs while the
 * player is holding (right-click pulses this) and pauses when released, so an
 * unattended table never completes. Completion is detected in the server tick.
 */
public final class HoldProcess {
    /** Default ticks of hold needed to complete. */
    public static final int CRAFT_TICKS = 400;

    /** Ticks after the last pulse during which the hold still counts as held. */
    private static final int HOLD_GRACE_TICKS = 6;
    /** Ticks of progress credited after the last pulse when the hold ends. */
    private static final int HOLD_PULSE_TICKS = 4;

    /** This owner's own hold length. */
    private final int duration;

    public HoldProcess() {
        this(CRAFT_TICKS);
    }

    public HoldProcess(int durationTicks) {
        this.duration = durationTicks;
    }

    public enum Change { NONE, CHANGED, DONE }

    private boolean active = false;
    private int progress = 0;
    private long runningSince = -1;
    private long lastHold = -1000;

    public boolean isActive() { return active; }

    public boolean isRunning() { return active && runningSince >= 0; }

    public void start() {
        active = true;
        progress = 0;
        runningSince = -1;
    }

    public void reset() {
        active = false;
        progress = 0;
        runningSince = -1;
    }

    /** Server-side right-click landed: mark the craft as being held. */
    public void pulse(Level level) {
        if (level != null) lastHold = level.getGameTime();
    }

    public float progressTicks(Level level, float partialTick) {
        float p = progress;
        if (runningSince >= 0 && level != null) {
            p += level.getGameTime() + partialTick - runningSince;
        }
        return Math.max(0, Math.min(duration, p));
    }

    /**
     * Server tick: start/pause on hold transitions, finish at the duration.
     * Returns CHANGED when a client sync is needed (start or pause); DONE means
     * the caller must run its completion output and call reset().
     */
    public Change tick(Level level) {
        if (!active) return Change.NONE;
        long now = level.getGameTime();
        boolean holding = now - lastHold <= HOLD_GRACE_TICKS;
        Change change = Change.NONE;
        if (holding && runningSince < 0) {
            runningSince = now;
            change = Change.CHANGED;
        } else if (!holding && runningSince >= 0) {
            long stopAt = Math.min(now, lastHold + HOLD_PULSE_TICKS);
            progress += (int) Math.max(0, stopAt - runningSince);
            runningSince = -1;
            change = Change.CHANGED;
        }
        if (runningSince >= 0 && progress + (now - runningSince) >= duration) {
            return Change.DONE;
        }
        return change;
    }

    public void save(CompoundTag tag) {
        tag.putBoolean("Crafting", active);
        tag.putInt("Progress", progress);
        tag.putLong("RunningSince", runningSince);
    }

    public void load(CompoundTag tag) {
        active = tag.getBoolean("Crafting");
        progress = tag.getInt("Progress");
        runningSince = tag.contains("RunningSince") ? tag.getLong("RunningSince") : -1;
    }
}
