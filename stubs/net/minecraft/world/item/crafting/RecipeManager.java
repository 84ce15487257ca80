// Stand-in for Minecraft's RecipeManager: the smelting recipes for the stand-in's items.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class RecipeManager {
    /**
     * Holds a fixed list of five smelting recipes, while Minecraft's manager holds every recipe
     * loaded from data packs.
     */
    private final List<RecipeHolder<SmeltingRecipe>> smelting = List.of(
            smelt("iron_ingot_from_raw_iron", Items.RAW_IRON, Items.IRON_INGOT),
            smelt("iron_ingot_from_iron_ore", Items.IRON_ORE, Items.IRON_INGOT),
            smelt("glass", Items.SAND, Items.GLASS),
            smelt("stone", Items.COBBLESTONE, Items.STONE),
            smelt("charcoal", Items.OAK_LOG, Items.CHARCOAL));

    private static RecipeHolder<SmeltingRecipe> smelt(String id, ItemLike in, ItemLike out) {
        return new RecipeHolder<>(ResourceLocation.withDefaultNamespace(id), new SmeltingRecipe(Ingredient.of(in), new ItemStack(out)));
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        // Every other recipe type finds nothing here.
        if (type != RecipeType.SMELTING) return Optional.empty();
        for (RecipeHolder<SmeltingRecipe> r : smelting) {
            if (r.value().matches((SingleRecipeInput) input, level)) return Optional.of((RecipeHolder<T>) (RecipeHolder<?>) r);
        }
        return Optional.empty();
    }
}
