package com.prinotor.blockentity;

import com.prinotor.watch.WatchSets;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Which components a disassembled component can turn into, looked up in the
 * shared set registry.
 */
public final class DisassemblyRecipes {

    private DisassemblyRecipes() {}

    public static List<Item> alternatives(Item component) {
        return WatchSets.alternatives(component);
    }

    /** Netherite scrap, the disassembler's second input. */
    public static boolean isScrap(ItemStack stack) {
        return stack.is(Items.NETHERITE_SCRAP);
    }
}
