// Stand-in for Minecraft's Inventory: 36 slots, armour and the off hand.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory implements net.minecraft.world.Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    public final Player player;
    public int selected;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return items.get(selected); }
    @Override public int getContainerSize() { return 41; }
    /**
     * Checks only the 36 main slots, while Minecraft's Inventory counts as empty only when its
     * armour and off hand are empty too.
     */
    @Override public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
    @Override public ItemStack removeItem(int i, int n) { return getItem(i).isEmpty() ? ItemStack.EMPTY : getItem(i).split(n); }
    @Override public ItemStack removeItemNoUpdate(int i) { ItemStack s = getItem(i); setItem(i, ItemStack.EMPTY); return s; }
    @Override public void setChanged() {}
    /**
     * Always true here, while Minecraft checks that the owner is still in the world and near the
     * viewing player.
     */
    @Override public boolean stillValid(Player p) { return true; }
    @Override public void clearContent() { items.clear(); armor.clear(); offhand.clear(); }

    @Override public ItemStack getItem(int i) {
        if (i < 36) return items.get(i);
        return i < 40 ? armor.get(i - 36) : offhand.get(0);
    }

    @Override public void setItem(int i, ItemStack s) {
        if (i < 36) items.set(i, s);
        else if (i < 40) armor.set(i - 36, s);
        else offhand.set(0, s);
    }

    /** Merges into matching stacks, then the first empty slot; what is left stays in the stack. */
    public boolean add(ItemStack stack) {
        // Merges into main slots in index order, while Minecraft first tries the selected slot and
        // then the off hand.
        for (ItemStack s : items) {
            if (stack.isEmpty()) return true;
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.copy());
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }

    /** Into the inventory, or dropped at the player's feet. */
    public void placeItemBackInInventory(ItemStack stack) {
        if (!add(stack) && !player.level().isClientSide) {
            net.minecraft.world.level.block.Block.popResource(player.level(), net.minecraft.core.BlockPos.containing(player.position()), stack.copy());
            stack.setCount(0);
        }
    }

    /** Each stack's inventory tick, with its slot and whether it is the selected one. */
    public void tick() {
        for (List<ItemStack> list : List.of(items, armor, offhand)) {
            for (int i = 0; i < list.size(); i++) {
                ItemStack s = list.get(i);
                if (!s.isEmpty()) s.getItem().inventoryTick(s, player.level(), player, i, list == items && selected == i);
            }
        }
    }
}
