// Stand-in for Minecraft's AbstractContainerMenu: slots, clicks and shift-moves.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final int containerId;
    public final NonNullList<Slot> slots = NonNullList.create();
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int i) { return slots.get(i); }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack s) { carried = s; }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block)
                && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0, true);
    }

    public void removed(Player player) {
        if (!carried.isEmpty()) player.getInventory().placeItemBackInInventory(carried);
        carried = ItemStack.EMPTY;
    }

    /** A click: pick up / put down with the carried stack, or shift-move the slot. */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        if (slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        if (type == ClickType.QUICK_MOVE) {
            quickMoveStack(player, slotId);
            return;
        }
        // Every type but QUICK_MOVE acts here as a left-click pickup, whatever the button. In
        // Minecraft a right click picks up half or places one, and swaps, throws and drags act
        // differently.
        ItemStack here = slot.getItem();
        if (carried.isEmpty()) {
            if (!here.isEmpty() && slot.mayPickup(player)) {
                carried = slot.remove(here.getCount());
                slot.onTake(player, carried);
            }
        } else if (slot.mayPlace(carried)) {
            if (here.isEmpty()) {
                int n = Math.min(carried.getCount(), slot.getMaxStackSize(carried));
                slot.set(carried.split(n));
            } else if (ItemStack.isSameItemSameComponents(here, carried)) {
                int n = Math.min(carried.getCount(), slot.getMaxStackSize(here) - here.getCount());
                here.grow(n);
                carried.shrink(n);
                slot.setChanged();
            }
        }
    }

    /** Moves the stack into the slots start..end-1: first onto equal stacks, then into empty slots. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack here = slot.getItem();
                if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack) && slot.mayPlace(stack)) {
                    int n = Math.min(stack.getCount(), slot.getMaxStackSize(here) - here.getCount());
                    if (n > 0) {
                        here.grow(n);
                        stack.shrink(n);
                        slot.setChanged();
                        moved = true;
                    }
                } else if (pass == 1 && here.isEmpty() && slot.mayPlace(stack)) {
                    slot.set(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
