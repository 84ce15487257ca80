/*
 * Holds one recyclable watch and, after right-click has been held for 100 ticks in total, replaces
 * it with one random component of its set. Insert, pulse, take-out and cancel calls, plus the
 * hopper handlers, change the two-slot list, while HoldProcess keeps the timer. serverTick turns
 * DONE into the result and on every tick tries to push that result into a hopper directly below.
 * Every change to the slots or the timer goes through sync, which marks the entity for saving and
 * resends the full saved tag to clients, where clientTick drives the sound. Inserting arms the
 * timer at once, and takeOut refuses while it is active.
 */
package com.prinotor.blockentity;

import com.prinotor.client.TableSoundController;
import com.prinotor.item.BrokenWatchItem;
import com.prinotor.registry.ModBlockEntities;
import com.prinotor.watch.WatchSets;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

import org.jetbrains.annotations.Nullable;

/**
 * The Recycler Table: put a broken watch or a working watch in, hold
 * right-click for CRAFT_TICKS, get a random component of that watch's set back
 * in the result slot. A hopper below receives the result. Hopper I/O:
 * down = extract result, sides = insert input.
 */
public class RecyclerTableBlockEntity extends BlockEntity implements TableProcess {
    /** Hold to disassemble. */
    public static final int CRAFT_TICKS = 100;
    /**
     * Slot indices into items; the hopper handler accepts these same numbers as its slot
     * arguments.
     */
    public static final int INPUT_SLOT = 0;
    public static final int RESULT_SLOT = 1;

    /**
     * Slot 0 holds at most the single inserted watch and slot 1 the single picked component; both
     * are stacks of one because tryInsert copies with count 1 and the result is built as new
     * ItemStack(pick).
     */
    private NonNullList<ItemStack> items = NonNullList.withSize(2, ItemStack.EMPTY);
    /**
     * Own timer of CRAFT_TICKS (100) rather than the HoldProcess default of 400, so
     * getCraftProgress divides by the same length that progressTicks clamps to.
     */
    private final HoldProcess process = new HoldProcess(CRAFT_TICKS);

    /** Client-side sound state, kept for TableSoundController. */
    private Object soundState;

    public RecyclerTableBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RECYCLER_TABLE.get(), pos, state);
    }

    public ItemStack getInput() { return items.get(INPUT_SLOT); }

    public ItemStack getResult() { return items.get(RESULT_SLOT); }

    @Override
    public boolean isCrafting() { return process.isActive(); }

    @Override
    public float getProgressTicks(float partialTick) { return process.progressTicks(level, partialTick); }

    /**
     * Fraction of the hold done, from 0 to 1 because progressTicks clamps at 100; e.g. 50 held
     * ticks give 0.5.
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
        // Only records the game time; serverTick treats the hold as live for 6 ticks after it, and
        // starts or keeps the run going.
        process.pulse(level);
    }

    public boolean isTableEmpty() {
        return getInput().isEmpty() && getResult().isEmpty();
    }

    /** Broken watches or working watches with a registered set. */
    public static boolean isRecyclable(ItemStack stack) {
        return stack.getItem() instanceof BrokenWatchItem
                || WatchSets.setOfWatch(stack.getItem()) != null;
    }

    public boolean canInsert(ItemStack stack) {
        // One watch at a time: refused while a disassembly is active or while either slot still
        // holds something, so a finished result must leave before the next watch goes in.
        return !process.isActive() && getInput().isEmpty() && getResult().isEmpty() && isRecyclable(stack);
    }

    public boolean tryInsert(ItemStack stack) {
        if (!canInsert(stack)) return false;
        // Only one item is stored, and the given stack is not shrunk here.
        items.set(INPUT_SLOT, stack.copyWithCount(1));
        // With a single input the timer is armed at once; progress still advances only while
        // pulses arrive.
        process.start();
        sync();
        return true;
    }

    /** Take the disassembly result first, then any leftover input. */
    public boolean takeOut(Player player) {
        // Nothing can be taken while the timer is active; cancelCrafting is the way out of a
        // running disassembly.
        if (process.isActive()) return false;
        // Counts down from 1 to 0 so the result is handed out before any leftover input; each call
        // empties one non-empty slot.
        for (int i = RESULT_SLOT; i >= INPUT_SLOT; i--) {
            if (!items.get(i).isEmpty()) {
                player.getInventory().placeItemBackInInventory(items.get(i));
                items.set(i, ItemStack.EMPTY);
                sync();
                return true;
            }
        }
        return false;
    }

    /** Sneak + right-click: cancel a disassembly and get the watch back. */
    public boolean cancelCrafting(Player player) {
        if (!process.isActive()) return false;
        if (!getInput().isEmpty()) {
            player.getInventory().placeItemBackInInventory(getInput());
            items.set(INPUT_SLOT, ItemStack.EMPTY);
        }
        // Reset also clears the stored progress, so a re-inserted watch starts from zero.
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
        // The removed stacks are handed over as they are and their slots emptied, so the caller
        // owns them.
        process.reset();
        return out;
    }

    /* ---------- hopper / capability ---------- */

    private class Hopper implements IItemHandler {
        /**
         * Per-side permissions, fixed when getItemHandler builds the handler.
         */
        private final boolean canInsert, canExtract;

        Hopper(boolean canInsert, boolean canExtract) {
            this.canInsert = canInsert;
            this.canExtract = canExtract;
        }

        @Override
        public int getSlots() { return 2; }

        @Override
        public ItemStack getStackInSlot(int slot) { return items.get(slot); }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // Accepts only into slot 0 and only under the canInsert rule, so a hopper cannot feed
            // a busy or occupied table.
            if (!canInsert || slot != INPUT_SLOT || stack.isEmpty() || !RecyclerTableBlockEntity.this.canInsert(stack)) {
                return stack;
            }
            // A simulated insert changes nothing; a real one stores one item and starts the timer
            // through tryInsert.
            if (!simulate && !RecyclerTableBlockEntity.this.tryInsert(stack)) {
                return stack;
            }
            // Reports exactly one item taken: a stack of 5 comes back as 4.
            return stack.copyWithCount(stack.getCount() - 1);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            if (!canExtract || slot != RESULT_SLOT || amount <= 0 || getResult().isEmpty()) {
                return ItemStack.EMPTY;
            }
            // The whole result is returned whatever the amount, since it is a single item.
            ItemStack out = getResult().copy();
            if (!simulate) {
                items.set(RESULT_SLOT, ItemStack.EMPTY);
                sync();
            }
            return out;
        }

        @Override
        public int getSlotLimit(int slot) { return 1; }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return canInsert && slot == INPUT_SLOT && isRecyclable(stack);
        }
    }

    public IItemHandler getItemHandler(@Nullable Direction side) {
        // The bottom face only extracts, a null side gets both directions, and every other face,
        // the top included, only inserts. A new handler is built on each call and holds nothing
        // beyond its two flags.
        if (side == Direction.DOWN) return new Hopper(false, true);
        if (side == null) return new Hopper(true, true);
        return new Hopper(true, false);
    }

    private static void pushResultDown(Level level, BlockPos pos, RecyclerTableBlockEntity table) {
        if (table.getResult().isEmpty()) return;
        // Acts only when a hopper block sits directly below; the hopper's handler is requested for
        // its top face.
        if (!level.getBlockState(pos.below()).is(Blocks.HOPPER)) return;
        IItemHandler below = level.getCapability(Capabilities.ItemHandler.BLOCK, pos.below(), Direction.UP);
        if (below == null) return;
        // A real insert is tried with a copy. If the hopper takes nothing, the remainder has the
        // same count and neither the slot nor the clients are touched; e.g. a full hopper hands
        // back count 1 for a count-1 result.
        ItemStack rest = ItemHandlerHelper.insertItem(below, table.getResult().copy(), false);
        if (rest.getCount() != table.getResult().getCount()) {
            // Otherwise the remainder replaces the result; it is empty when the hopper took the
            // item.
            table.items.set(RESULT_SLOT, rest);
            table.sync();
        }
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, RecyclerTableBlockEntity table) {
        // DONE comes only while running, once stored progress plus the current run reaches 100
        // ticks.
        HoldProcess.Change change = table.process.tick(level);
        if (change == HoldProcess.Change.DONE) {
            // Reset comes first, so isCrafting is already false when the output is written; it
            // leaves the slots alone, so the input can still be read below.
            table.process.reset();
            List<Item> options = List.of();
            Item input = table.getInput().getItem();
            if (input instanceof BrokenWatchItem broken) {
                // A broken watch draws from every component of its kind, a working watch only from
                // its own set's parts.
                options = WatchSets.allComponents(broken.getKind());
            } else if (WatchSets.setOfWatch(input) != null) {
                options = WatchSets.setOfWatch(input).partItems();
            }
            // With no options the input stays where it is and the timer is already reset, so
            // takeOut can return it.
            if (!options.isEmpty()) {
                // Uniform pick: with 4 options, nextInt(4) gives an index from 0 to 3.
                Item pick = options.get(level.random.nextInt(options.size()));
                table.items.set(INPUT_SLOT, ItemStack.EMPTY);
                table.items.set(RESULT_SLOT, new ItemStack(pick));
                level.playSound(null, pos, SoundEvents.AMETHYST_BLOCK_RESONATE, SoundSource.BLOCKS, 1f, 1f);
            }
            // Synced on DONE even when nothing was produced, because the timer state changed.
            table.sync();
        } else if (change == HoldProcess.Change.CHANGED) {
            table.sync();
        }
        // Runs after the craft step, so a result made on this tick can move down on the same tick.
        pushResultDown(level, pos, table);
    }

    /** Client per-tick: drives the table's sound. */
    public static void clientTick(Level level, BlockPos pos, BlockState state, RecyclerTableBlockEntity table) {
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
        // Marks the entity for saving, then resends the block so that clients receive the packet
        // from getUpdatePacket.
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
        // A fresh list comes first, because only the stored non-empty slots are read back;
        // otherwise a slot that was emptied would keep its old stack after a client update.
        items = NonNullList.withSize(2, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, items, registries);
        process.load(tag);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Clients receive the full saved state, slots and timer fields alike, which progressTicks
        // uses to draw progress between ticks.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
