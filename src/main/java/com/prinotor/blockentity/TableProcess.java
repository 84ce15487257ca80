package com.prinotor.blockentity;

/** Common face of the hold-to-craft tables, independent of which block it is. */
public interface TableProcess {
    boolean isCrafting();

    /** Progress is currently advancing (the craft is being held). */
    boolean isRunning();

    float getProgressTicks(float partialTick);
    float getCraftProgress(float partialTick);

    /** True when this table disassembles. */
    default boolean isDisassembly() {
        return false;
    }

    /** Per-table client sound state, stored on the block entity. */
    Object getSoundState();
    void setSoundState(Object state);
}
