// Stand-in for NeoForge's InvWrapper: a container seen as an item handler.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public class InvWrapper implements IItemHandler {
    private final Container inv;

    public InvWrapper(Container inv) { this.inv = inv; }

    @Override public int getSlots() { return inv.getContainerSize(); }
    @Override public ItemStack getStackInSlot(int slot) { return inv.getItem(slot); }
    @Override public int getSlotLimit(int slot) { return inv.getMaxStackSize(); }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return inv.canPlaceItem(slot, stack); }

    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty() || !isItemValid(slot, stack)) return stack;
        ItemStack here = inv.getItem(slot);
        int limit = Math.min(getSlotLimit(slot), stack.getMaxStackSize());
        if (!here.isEmpty() && !ItemStack.isSameItemSameComponents(here, stack)) return stack;
        int room = limit - here.getCount();
        if (room <= 0) return stack;
        int moved = Math.min(room, stack.getCount());
        // NeoForge's wrapper stores a new copy with setItem, then setChanged; here a filled slot's
        // stack grows in place.
        if (!simulate) {
            if (here.isEmpty()) inv.setItem(slot, stack.copyWithCount(moved));
            else { here.grow(moved); inv.setChanged(); }
        }
        return stack.copyWithCount(stack.getCount() - moved);
    }

    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack here = inv.getItem(slot);
        if (here.isEmpty() || amount <= 0) return ItemStack.EMPTY;
        // No setChanged after removal, unlike NeoForge.
        return simulate ? here.copyWithCount(Math.min(amount, here.getCount())) : inv.removeItem(slot, amount);
    }
}
