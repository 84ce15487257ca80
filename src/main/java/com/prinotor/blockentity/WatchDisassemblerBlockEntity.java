/*
 * Turns one watch component plus one netherite scrap into one random alternative component after a
 * 400-tick hold. Inputs arrive one at a time, in either order, through tryInsert; the HoldProcess
 * timer arms only when both slots are filled. serverTick turns DONE into the result and consumes
 * both inputs. Every change to the slots or the timer goes through sync, which saves and resends
 * the full tag to clients, where clientTick drives the sound. Unlike the recycler it pushes
 * nothing into a block below.
 */
package com.prinotor.blockentity;

import com.prinotor.client.TableSoundController;
import com.prinotor.registry.ModBlockEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The Watch Disassembler: a component + netherite scrap -> one random
 * alternative component after hold-to-craft. Both inputs are consumed.
 */
public class WatchDisassemblerBlockEntity extends BlockEntity implements TableProcess {
    /** Hold to disassemble. */
    public static final int CRAFT_TICKS = HoldProcess.CRAFT_TICKS;
    /**
     * Slot indices; takeOut walks them from 2 down to 0.
     */
    public static final int COMPONENT_SLOT = 0;
    public static final int SCRAP_SLOT = 1;
    public static final int RESULT_SLOT = 2;

    private NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);
    /**
     * Default duration of 400, matching the CRAFT_TICKS that getCraftProgress divides by.
     */
    private final HoldProcess process = new HoldProcess();

    /** Client-side sound state, kept for TableSoundController. */
    private Object soundState;

    public WatchDisassemblerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.WATCH_DISASSEMBLER.get(), pos, state);
    }

    public ItemStack getComponent() { return items.get(COMPONENT_SLOT); }

    public ItemStack getScrap() { return items.get(SCRAP_SLOT); }

    public ItemStack getResult() { return items.get(RESULT_SLOT); }

    @Override
    public boolean isCrafting() { return process.isActive(); }

    @Override
    public float getProgressTicks(float partialTick) { return process.progressTicks(level, partialTick); }

    /**
     * E.g. 100 held ticks give 0.25.
     */
    @Override
    public float getCraftProgress(float partialTick) { return getProgressTicks(partialTick) / CRAFT_TICKS; }

    @Override
    public boolean isRunning() { return process.isRunning(); }

    @Override
    public boolean isDisassembly() { return true; }

    @Override
    public Object getSoundState() { return soundState; }

    @Override
    public void setSoundState(Object state) { this.soundState = state; }

    /* ---------- server: held disassembly ---------- */

    /** Server side of holding right-click (marks that the holder is still at it). */
    public void pulseHold() {
        process.pulse(level);
    }

    public boolean isTableEmpty() {
        // Empty only when all three slots are.
        for (ItemStack stack : items) if (!stack.isEmpty()) return false;
        return true;
    }

    public boolean canInsert(ItemStack stack) {
        // Nothing goes in while running or while a finished result waits.
        if (process.isActive() || !getResult().isEmpty()) return false;
        // Scrap is checked before the component rule, so it needs only a free scrap slot; anything
        // else needs a free component slot and at least one alternative.
        if (DisassemblyRecipes.isScrap(stack)) return getScrap().isEmpty();
        return getComponent().isEmpty() && !DisassemblyRecipes.alternatives(stack.getItem()).isEmpty();
    }

    public boolean tryInsert(ItemStack stack) {
        if (!canInsert(stack)) return false;
        if (DisassemblyRecipes.isScrap(stack)) {
            // A single item is stored, and the given stack is not shrunk here.
            items.set(SCRAP_SLOT, stack.copyWithCount(1));
        } else {
            items.set(COMPONENT_SLOT, stack.copyWithCount(1));
        }
        // The timer arms only once both inputs are present; while just one is in, takeOut can
        // still return it.
        if (!getComponent().isEmpty() && !getScrap().isEmpty()) process.start();
        sync();
        return true;
    }

    /** Take the finished result first, then any inputs. */
    public boolean takeOut(Player player) {
        // With both inputs loaded the timer is active, so only cancelCrafting gets them back.
        if (process.isActive()) return false; // in progress
        // Order is result, then scrap, then component, with one slot emptied per call.
        for (int i = RESULT_SLOT; i >= 0; i--) {
            if (!items.get(i).isEmpty()) {
                player.getInventory().placeItemBackInInventory(items.get(i));
                items.set(i, ItemStack.EMPTY);
                sync();
                return true;
            }
        }
        return false;
    }

    /** Sneak + right-click: cancel any running disassembly and get all inputs back. */
    public boolean cancelCrafting(Player player) {
        if (!process.isActive()) return false;
        // Returns only the two inputs; the result slot is always empty while the timer is active.
        for (int i = COMPONENT_SLOT; i <= SCRAP_SLOT; i++) {
            if (!items.get(i).isEmpty()) {
                player.getInventory().placeItemBackInInventory(items.get(i));
                items.set(i, ItemStack.EMPTY);
            }
        }
        process.reset();
        sync();
        return true;
    }

    public List<ItemStack> removeAllContents() {
        List<ItemStack> out = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isEmpty()) {
                out.add(items.get(i));
                items.set(i, ItemStack.EMPTY);
            }
        }
        process.reset();
        return out;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, WatchDisassemblerBlockEntity table) {
        HoldProcess.Change change = table.process.tick(level);
        if (change == HoldProcess.Change.DONE) {
            // The component must still be in its slot here; reset leaves the slots alone, so
            // reading the alternatives before or after it gives the same list.
            List<Item> options = DisassemblyRecipes.alternatives(table.getComponent().getItem());
            table.process.reset();
            // With no alternatives both inputs stay and the timer is cleared, leaving them for
            // takeOut.
            if (!options.isEmpty()) {
                // Uniform pick; both inputs are consumed only when a pick is made.
                Item pick = options.get(level.random.nextInt(options.size()));
                table.items.set(COMPONENT_SLOT, ItemStack.EMPTY);
                table.items.set(SCRAP_SLOT, ItemStack.EMPTY);
                table.items.set(RESULT_SLOT, new ItemStack(pick));
                level.playSound(null, pos, SoundEvents.AMETHYST_BLOCK_RESONATE, SoundSource.BLOCKS, 1f, 1f);
            }
            // Synced on DONE in every case, because the timer was reset.
            table.sync();
        } else if (change == HoldProcess.Change.CHANGED) {
            table.sync();
        }
    }

    /** Client per-tick: drives the table's sound. */
    public static void clientTick(Level level, BlockPos pos, BlockState state, WatchDisassemblerBlockEntity table) {
        TableSoundController.tick(pos, table);
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        // The sound is stopped only on the client side.
        if (level != null && level.isClientSide) TableSoundController.stop(this);
    }

    /* ---------- persistence & sync ---------- */

    private void sync() {
        // Marks the entity for saving, then resends the block so clients get the update packet.
        setChanged();
        if (level != null) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, items, registries);
        process.save(tag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A fresh list, so slots missing from the tag end up empty instead of keeping old stacks.
        items = NonNullList.withSize(3, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, items, registries);
        process.load(tag);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Sends the full saved state, so clients can draw slots and timer progress.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
