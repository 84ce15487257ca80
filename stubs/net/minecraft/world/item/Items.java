// Stand-in for Minecraft's Items: the vanilla items the mod and the console name.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    private Items() {}

    public static final Item AIR = block(Blocks.AIR);
    public static final Item STONE = block(Blocks.STONE);
    public static final Item GRASS_BLOCK = block(Blocks.GRASS_BLOCK);
    public static final Item FARMLAND = block(Blocks.FARMLAND);
    public static final Item OAK_LOG = block(Blocks.OAK_LOG);
    public static final Item OAK_PLANKS = block(Blocks.OAK_PLANKS);
    /**
     * Minecraft uses an ItemNameBlockItem here and for pumpkin seeds, so these keep an item
     * description id, whereas this plain BlockItem takes the block's.
     */
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new BlockItem(Blocks.WHEAT, new Item.Properties()));
    public static final Item OAK_SAPLING = block(Blocks.OAK_SAPLING);
    public static final Item PUMPKIN_SEEDS = register("pumpkin_seeds", new BlockItem(Blocks.PUMPKIN_STEM, new Item.Properties()));
    /**
     * Minecraft's bed item is a BedItem stacking to one, not a plain BlockItem.
     */
    public static final Item RED_BED = block(Blocks.RED_BED);
    public static final Item HOPPER = block(Blocks.HOPPER);
    public static final Item SAND = block(Blocks.SAND);
    public static final Item COBBLESTONE = block(Blocks.COBBLESTONE);
    public static final Item IRON_ORE = block(Blocks.IRON_ORE);
    public static final Item GLASS = block(Blocks.GLASS);
    public static final Item IRON_NUGGET = item("iron_nugget");
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item RAW_IRON = item("raw_iron");
    public static final Item NETHERITE_SCRAP = item("netherite_scrap");
    public static final Item BONE_MEAL = register("bone_meal", new BoneMealItem(new Item.Properties()));
    public static final Item CHARCOAL = item("charcoal");

    private static Item block(Block block) {
        return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem(block, new Item.Properties()));
    }

    private static Item item(String id) { return register(id, new Item(new Item.Properties())); }

    private static Item register(String id, Item item) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(id), item);
    }
}
