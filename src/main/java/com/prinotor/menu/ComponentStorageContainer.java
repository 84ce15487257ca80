/*
 * Fixed-size container behind the component storage. Each slot accepts only the one component item
 * that WatchSets assigns to its index. save and load turn the contents into a list of tagged
 * stacks, where each entry records its slot.
 */
package com.prinotor.menu;

import com.prinotor.watch.WatchSets;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

/** Component storage of the watchmaker's table: slot {@code i} holds only {@link WatchSets#componentForSlot}. */
public class ComponentStorageContainer extends SimpleContainer {

    public ComponentStorageContainer() {
        super(WatchSets.STORAGE_SLOTS);
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // This is an exact item match, so a slot refuses every item except its own component.
        return stack.getItem() == WatchSets.componentForSlot(slot);
    }

    public ListTag save(HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (int i = 0; i < getContainerSize(); i++) {
            // Empty slots are not written. load restores them as empty.
            if (getItem(i).isEmpty()) continue;
            CompoundTag tag = new CompoundTag();
            tag.putInt("Slot", i);
            list.add(getItem(i).save(registries, tag));
        }
        return list;
    }

    public void load(ListTag list, HolderLookup.Provider registries) {
        // Every slot is cleared first, so slots missing from the list end up empty and stale
        // contents do not survive.
        for (int i = 0; i < getContainerSize(); i++) setItem(i, ItemStack.EMPTY);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.getCompound(i);
            int slot = tag.getInt("Slot");
            // Entries with a slot index outside the container are skipped.
            if (slot >= 0 && slot < getContainerSize()) setItem(slot, ItemStack.parseOptional(registries, tag));
        }
    }
}
