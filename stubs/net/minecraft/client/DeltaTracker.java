// Stand-in for Minecraft's DeltaTracker.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {
        @Override public float getGameTimeDeltaPartialTick(boolean runsNormally) { return 0f; }
        @Override public float getRealtimeDeltaTicks() { return 0f; }
    };
    DeltaTracker ONE = new DeltaTracker() {
        @Override public float getGameTimeDeltaPartialTick(boolean runsNormally) { return 1f; }
        @Override public float getRealtimeDeltaTicks() { return 1f; }
    };

    /**
     * Minecraft's interface also has getGameTimeDeltaTicks, which this stub lacks.
     */
    float getGameTimeDeltaPartialTick(boolean runsNormally);

    float getRealtimeDeltaTicks();
}
