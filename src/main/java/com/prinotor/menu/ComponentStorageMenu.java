/*
 * Menu over a ComponentStorageContainer. The storage slots come first, in a grid with one column
 * per kind and part and one row per rarity, followed by the 27 main inventory slots and the 9
 * hotbar slots, centered under the grid. Shift-clicking moves a stack between the storage and the
 * inventory, and each storage slot's placement rule keeps components in their own slot. The screen
 * reads WIDTH and HEIGHT so the image matches this layout.
 */
package com.prinotor.menu;

import com.prinotor.registry.ModBlocks;
import com.prinotor.registry.ModMenus;
import com.prinotor.watch.WatchSets;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Component storage: a column per kind and part, a row per rarity, then the
 * player's inventory. Shift-click sends a component to its own slot and back.
 */
public class ComponentStorageMenu extends AbstractContainerMenu {
    public static final int COLUMNS = WatchSets.KINDS * WatchSets.PARTS;
    /**
     * There is an 8-pixel margin on each side plus 18 pixels per column.
     */
    public static final int WIDTH = 16 + COLUMNS * 18;
    /**
     * The height is the header, the rarity rows, three inventory rows plus the hotbar (four rows
     * of 18), and 18 more below. That comes to INVENTORY_Y + 90.
     */
    public static final int HEIGHT = 32 + WatchSets.RARITIES * 18 + 4 * 18 + 18;
    private static final int INVENTORY_Y = 32 + WatchSets.RARITIES * 18;

    private final ContainerLevelAccess access;

    /**
     * The client builds the menu over a new empty container and a null level access. The server's
     * menu sync then fills the slots.
     */
    public ComponentStorageMenu(int id, Inventory inventory, RegistryFriendlyByteBuf extraData) {
        this(id, inventory, new ComponentStorageContainer(), ContainerLevelAccess.NULL);
    }

    public ComponentStorageMenu(int id, Inventory inventory, ComponentStorageContainer storage, ContainerLevelAccess access) {
        super(ModMenus.COMPONENT_STORAGE.get(), id);
        this.access = access;
        for (int i = 0; i < WatchSets.STORAGE_SLOTS; i++) {
            // Storage indexes run by kind, then by rarity, then by part. With 3 parts and 4
            // rarities, index 14 gets kind 1, column 1*3 + 2 = 5, and row (14/3) % 4 = 0.
            int kind = i / (WatchSets.RARITIES * WatchSets.PARTS);
            int column = kind * WatchSets.PARTS + i % WatchSets.PARTS;
            int row = i / WatchSets.PARTS % WatchSets.RARITIES;
            addSlot(new Slot(storage, i, 8 + column * 18, 18 + row * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    // Placement goes through the container, so dragging and shift-clicking both
                    // follow the one-component-per-slot rule.
                    return storage.canPlaceItem(getContainerSlot(), stack);
                }
            });
        }
        // This centers the nine inventory columns: (WIDTH - 162) / 2.
        int left = (WIDTH - 9 * 18) / 2;
        for (int i = 0; i < 27; i++) addSlot(new Slot(inventory, 9 + i, left + i % 9 * 18, INVENTORY_Y + i / 9 * 18));
        // The hotbar sits 58 pixels below the first inventory row, which is three rows of 18 plus
        // a 4-pixel gap.
        for (int i = 0; i < 9; i++) addSlot(new Slot(inventory, i, left + i * 18, INVENTORY_Y + 58));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // A storage stack goes to the player's slots, searched from the end, so the hotbar fills
        // first. An inventory stack is offered to the storage, and mayPlace lets only its matching
        // slot take it.
        boolean moved = index < WatchSets.STORAGE_SLOTS
                ? moveItemStackTo(stack, WatchSets.STORAGE_SLOTS, slots.size(), true)
                : moveItemStackTo(stack, 0, WatchSets.STORAGE_SLOTS, false); // only its own slot takes it
        if (!moved) return ItemStack.EMPTY;
        // An emptied source slot is cleared. A partial move only marks the slot changed, so the
        // remainder is synced.
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        // The player must be near a watchmaker table at the stored position. With the null access
        // on the client, this check always passes.
        return stillValid(access, player, ModBlocks.WATCHMAKER_TABLE.get());
    }
}
