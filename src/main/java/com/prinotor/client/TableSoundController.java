package com.prinotor.client;

import com.prinotor.blockentity.TableProcess;
import com.prinotor.registry.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

/**
 * Drives a table's crafting sound from its progress timer: a fresh sound starts as each 20-tick
 * segment is entered, and the sound stops while the table isn't running.
 */
public final class TableSoundController {
    private static final class State {
        TableCraftSound sound;
        int segment = -1;
        /** Crafting was paused; restart the current segment's sound once the table runs again. */
        boolean needsRestart = false;
    }

    private TableSoundController() {}

    private static State stateOf(TableProcess table) {
        // Replaces a missing or foreign sound state with a fresh one, so the cast below cannot
        // fail.
        if (!(table.getSoundState() instanceof State)) {
            table.setSoundState(new State());
        }
        return (State) table.getSoundState();
    }

    public static void tick(BlockPos pos, TableProcess table) {
        State state = stateOf(table);
        if (table.isRunning()) {
            // Example: 45 progress ticks gives segment 2. Past the last segment the value stays
            // clamped, so no further sound starts.
            int segment = Math.min(ModSounds.TABLE_CRAFT_SEGMENTS - 1, (int) (table.getProgressTicks(0f) / 20f));
            if (segment != state.segment || state.needsRestart) {
                // Halt the previous sound first so two segments never play at once.
                if (state.sound != null) state.sound.halt();
                state.sound = new TableCraftSound(pos, segment, table.isDisassembly());
                Minecraft.getInstance().getSoundManager().play(state.sound);
                state.segment = segment;
                state.needsRestart = false;
            }
        } else {
            if (state.sound != null) {
                state.sound.halt();
                state.sound = null;
                // Paused mid-craft: restart the sound once it runs again.
                state.needsRestart = table.isCrafting();
            }
            // Resetting to -1 lets the next craft start its sound even at segment 0.
            if (!table.isCrafting()) {
                state.segment = -1;
                state.needsRestart = false;
            }
        }
    }

    public static void stop(TableProcess table) {
        if (table.getSoundState() instanceof State state && state.sound != null) {
            state.sound.halt();
            state.sound = null;
        }
    }
}
