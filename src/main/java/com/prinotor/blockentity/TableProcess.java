package com.prinotor.blockentity;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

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

    /** What the blocks ask of any table: hold, insert, take out, cancel, empty on removal. */
    void pulseHold();
    boolean isTableEmpty();
    boolean tryInsert(ItemStack stack);
    boolean takeOut(Player player);
    boolean cancelCrafting(Player player);
    List<ItemStack> removeAllContents();

    /** Per-table client sound state, stored on the block entity. */
    Object getSoundState();
    void setSoundState(Object state);
}
