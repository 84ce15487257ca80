/*
 * Base for watch items that keep an on/off flag in the stack's custom data component, read by
 * isActive and written by setActive. A watch counts as in use for a player only when that exact
 * stack is in the offhand and flagged active. On the server, inventoryTick clears the flag
 * whenever the stack sits anywhere else, and the flag also drives the enchantment glint.
 * Subclasses can override hooks for an activation progress value, a progress bar style and camera
 * zoom, whose defaults report none.
 */
package com.prinotor.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

public abstract class ActiveWatchItem extends Item {

    private static final String ACTIVE_KEY = "Active";

    protected ActiveWatchItem(Properties properties) {
        super(properties);
    }

    public static boolean isActive(ItemStack stack) {
        CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // A stack with no custom data, or with no Active key, reads as inactive.
        return data.copyTag().getBoolean(ACTIVE_KEY);
    }

    protected static void setActive(ItemStack stack, boolean active) {
        // The flag is stored under the Active key, merged into any other custom data already on
        // the stack.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putBoolean(ACTIVE_KEY, active));
    }

    public static boolean hasActiveWatch(Player player) {
        ItemStack offhand = player.getOffhandItem();
        return offhand.getItem() instanceof ActiveWatchItem && isActive(offhand);
    }

    public float activationProgress(Player player, float partialTick) {
        return -1.0F;
    }

    public int progressBarStyle() {
        return 0;
    }

    public boolean zoomsCamera() {
        return false;
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // The watch only stays active while held in the offhand
        if (!level.isClientSide && isActive(stack)
                && !(entity instanceof Player player && player.getOffhandItem() == stack)) {
            setActive(stack, false);
        }
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return isActive(stack);
    }
}
