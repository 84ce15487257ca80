package com.prinotor.blockentity;

import com.prinotor.watch.WatchSets;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** Watch assembly lookup against the shared set registry. */
public final class WatchRecipes {

    private WatchRecipes() {}

    public static ItemStack findResult(List<ItemStack> parts) {
        return WatchSets.findWatch(parts);
    }
}
