// Stand-in for Minecraft's Ingredient: a set of items.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient {
    private final List<Item> items;

    private Ingredient(List<Item> items) { this.items = items; }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(java.util.Arrays.stream(items).map(ItemLike::asItem).toList());
    }

    /**
     * A null stack throws here, whereas Minecraft's test returns false for null.
     */
    public boolean test(ItemStack stack) { return items.contains(stack.getItem()); }
}
