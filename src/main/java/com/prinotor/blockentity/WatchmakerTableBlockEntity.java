/*
 * Holds four part items and one result for a block, and runs a timed craft through a HoldProcess
 * once all four part slots are filled with a combination that WatchRecipes recognizes. On the
 * server tick, a DONE change replaces the parts with the recipe result. Players add one item at a
 * time with tryInsert, take back the result or the last part with takeOut while idle, or call
 * cancelCrafting during a craft to get every part back. The menu opens a separate component
 * storage that is saved under "Storage" but stripped from client update tags. Every slot or
 * process change goes through sync so clients see the new state, and the client tick drives a
 * looping sound through TableSoundController.
 */
package com.prinotor.blockentity;

import com.prinotor.client.TableSoundController;
import com.prinotor.menu.ComponentStorageContainer;
import com.prinotor.menu.ComponentStorageMenu;
import com.prinotor.registry.ModBlockEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Watchmaker's table: 4 part slots + 1 result slot, 400 tick craft.
 * Parts cannot be taken out while crafting; crafting can be cancelled to get them back.
 */
public class WatchmakerTableBlockEntity extends BlockEntity implements MenuProvider, TableProcess {
    /**
     * getCraftProgress divides by this, so it must equal the length that HoldProcess counts for
     * the fraction to reach 1 when the craft ends.
     */
    public static final int CRAFT_TICKS = HoldProcess.CRAFT_TICKS;
    public static final int PART_SLOTS = 4;
    /**
     * The result index equals PART_SLOTS, so every loop over 0..PART_SLOTS-1 covers only the parts
     * and never the result.
     */
    public static final int RESULT_SLOT = 4;

    /** Part slots (0–3) and result slot (4). */
    private NonNullList<ItemStack> items = NonNullList.withSize(5, ItemStack.EMPTY);

    /** Craft process state (see {@link HoldProcess}). */
    private final HoldProcess process = new HoldProcess();

    // ---- Client sound loop state (see TableSoundController) ----
    private Object soundState;
    /**
     * The sound state is opaque to the table; it is neither saved nor synced, and only the client
     * sound code reads or writes it.
     */
    @Override public Object getSoundState() { return this.soundState; }
    @Override public void setSoundState(Object state) { this.soundState = state; }

    /** Component storage opened through the menu. */
    private final ComponentStorageContainer storage = new ComponentStorageContainer();

    public WatchmakerTableBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.WATCHMAKER_TABLE.get(), pos, state);
        // Edits made through the storage menu mark the block entity dirty so they get saved, even
        // though sync is not called for them.
        this.storage.addListener(container -> this.setChanged());
    }

    /** True only when nothing is placed and nothing is crafting. */
    public boolean isTableEmpty() {
        // An active process counts as non-empty on its own, and the result slot is checked along
        // with the parts.
        if (this.process.isActive()) return false;
        for (ItemStack stack : this.items) {
            if (!stack.isEmpty()) return false;
        }
        return true;
    }

    @Override public Component getDisplayName() {
        return Component.translatable("container.clock_and_work.component_storage");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        // The menu works on the component storage, not on the part or result slots, and is bound
        // to this level and position.
        return new ComponentStorageMenu(id, inventory, this.storage,
                ContainerLevelAccess.create(this.level, this.worldPosition));
    }

    public ItemStack getPart(int slot) { return this.items.get(slot); }
    public ItemStack getResult() { return this.items.get(RESULT_SLOT); }
    public boolean isCrafting() { return this.process.isActive(); }
    /**
     * HoldProcess takes the partial tick, so progress can move smoothly between ticks when
     * rendered.
     */
    public float getProgressTicks(float partialTick) { return this.process.progressTicks(this.level, partialTick); }
    public float getCraftProgress(float partialTick) {
        // For example, 100 ticks done with a CRAFT_TICKS of 400 gives 0.25.
        return this.getProgressTicks(partialTick) / CRAFT_TICKS;
    }
    public boolean isRunning() { return this.process.isRunning(); }

    /** Pulses the hold process. */
    public void pulseHold() { this.process.pulse(this.level); }

    /** Returns true if part was accepted (empty slot found). */
    public boolean tryInsert(ItemStack stack) {
        // New parts are refused during a craft and while a finished result is still waiting, so
        // the result must be taken out first.
        if (this.process.isActive() || !this.getResult().isEmpty()) return false;
        for (int i = 0; i < PART_SLOTS; i++) {
            if (this.items.get(i).isEmpty()) {
                // Only one item is stored, as a copy; the given stack is not shrunk by this
                // method.
                this.items.set(i, stack.copyWithCount(1));
                // The craft can only start on the insert that fills the last empty slot. Four
                // parts that match no recipe stay idle until one of them is taken out.
                if (this.allPartsPlaced() && !WatchRecipes.findResult(this.currentParts()).isEmpty()) {
                    this.process.start(); // starts only when the parts form a known recipe
                }
                this.sync();
                return true;
            }
        }
        return false;
    }

    public boolean takeOut(Player player) {
        // Nothing can be removed during a craft; cancelCrafting is the only way to get parts back
        // then.
        if (this.process.isActive()) return false;
        if (!this.getResult().isEmpty()) {
            // A waiting result is always returned before any part.
            player.getInventory().placeItemBackInInventory(this.getResult());
            this.items.set(RESULT_SLOT, ItemStack.EMPTY);
            this.sync();
            return true;
        }
        // Take last part back (only if craft not in progress)
        for (int i = PART_SLOTS - 1; i >= 0; i--) {
            if (!this.items.get(i).isEmpty()) {
                player.getInventory().placeItemBackInInventory(this.items.get(i));
                this.items.set(i, ItemStack.EMPTY);
                this.sync();
                return true;
            }
        }
        return false;
    }

    public boolean cancelCrafting(Player player) {
        // The call does nothing and reports false unless a craft is running.
        if (!this.process.isActive()) return false;
        for (int i = 0; i < PART_SLOTS; i++) {
            if (!this.items.get(i).isEmpty()) {
                player.getInventory().placeItemBackInInventory(this.items.get(i));
                this.items.set(i, ItemStack.EMPTY);
            }
        }
        // The process is reset only after all parts have been handed back, so the next server tick
        // sees no active craft.
        this.process.reset();
        this.sync();
        return true;
    }

    /** All contained items (parts, result, and component storage contents). */
    public List<ItemStack> removeAllContents() {
        // Part and result stacks are moved out whole. Storage stacks are split below.
        List<ItemStack> out = new ArrayList<>();
        for (int i = 0; i < this.items.size(); i++) {
            if (!this.items.get(i).isEmpty()) {
                out.add(this.items.get(i));
                this.items.set(i, ItemStack.EMPTY);
            }
        }
        for (int i = 0; i < this.storage.getContainerSize(); i++) {
            ItemStack stack = this.storage.getItem(i);
            while (!stack.isEmpty()) {
                // Each piece is capped at the item's max stack size. For example, a stored count
                // of 100 with a max of 64 yields 64 and then 36.
                out.add(stack.split(Math.min(stack.getCount(), stack.getMaxStackSize())));
            }
            this.storage.setItem(i, ItemStack.EMPTY);
        }
        // The process is reset, but no sync is sent here.
        this.process.reset();
        return out;
    }

    private boolean allPartsPlaced() {
        for (int i = 0; i < PART_SLOTS; i++) {
            if (this.items.get(i).isEmpty()) return false;
        }
        return true;
    }

    private List<ItemStack> currentParts() {
        List<ItemStack> parts = new ArrayList<>();
        for (int i = 0; i < PART_SLOTS; i++) parts.add(this.items.get(i));
        return parts;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, WatchmakerTableBlockEntity table) {
        HoldProcess.Change change = table.process.tick(level);
        if (change == HoldProcess.Change.DONE) {
            // The recipe is looked up again from the current parts. If nothing matches, the parts
            // stay in place and only the process is reset.
            ItemStack result = WatchRecipes.findResult(table.currentParts());
            // The reset comes before the result is written, so the table is idle with the result
            // waiting.
            table.process.reset();
            if (!result.isEmpty()) {
                for (int i = 0; i < PART_SLOTS; i++) table.items.set(i, ItemStack.EMPTY);
                table.items.set(RESULT_SLOT, result);
                level.playSound(null, pos, SoundEvents.AMETHYST_BLOCK_RESONATE, SoundSource.BLOCKS, 1f, 1f);
            }
            table.sync();
        } else if (change == HoldProcess.Change.CHANGED) {
            table.sync(); // send the changed process state to clients
        }
    }

    /** Client-side loop-sound tick. */
    public static void clientTick(Level level, BlockPos pos, BlockState state, WatchmakerTableBlockEntity table) {
        // Runs only on the client side, where the loop sound for this position is updated from the
        // table's state.
        TableSoundController.tick(pos, table);
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        // On the client, the loop sound is stopped so it does not outlive the removed table.
        if (this.level != null && this.level.isClientSide) {
            TableSoundController.stop(this);
        }
    }

    private void sync() {
        this.setChanged();
        if (this.level != null) {
            // The block update makes the server send getUpdatePacket to clients that track this
            // position, which carries the slots and process state.
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, this.items, registries);
        // Storage is kept under "Storage", the same key that getUpdateTag removes.
        tag.put("Storage", this.storage.save(registries));
        this.process.save(tag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A fresh list is created so that slots absent from the tag load as empty instead of
        // keeping stale stacks.
        this.items = NonNullList.withSize(5, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, this.items, registries);
        this.storage.load(tag.getList("Storage", Tag.TAG_COMPOUND), registries);
        this.process.load(tag);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The full save includes the slots and process state that clients need to render and to
        // play sound.
        CompoundTag tag = this.saveWithoutMetadata(registries);
        tag.remove("Storage"); // storage contents are not sent to clients
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries the tag built by getUpdateTag, so storage contents are left out of it
        // as well.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
