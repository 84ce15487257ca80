// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and the console name.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    private Blocks() {}

    public static final Block AIR = register("air", new AirBlock(BlockBehaviour.Properties.of()));
    /**
     * Only strength is set; in Minecraft stone, cobblestone and iron ore also need the right tool
     * to drop.
     */
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().strength(1.5f)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(BlockBehaviour.Properties.of().strength(0.6f)));
    public static final Block FARMLAND = register("farmland", new Block(BlockBehaviour.Properties.of().strength(0.6f)));
    public static final Block OAK_LOG = register("oak_log", new Block(BlockBehaviour.Properties.of().strength(2.0f)));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(BlockBehaviour.Properties.of().strength(2.0f)));
    public static final Block WHEAT = register("wheat", new CropBlock(BlockBehaviour.Properties.of().instabreak()));
    public static final Block OAK_SAPLING = register("oak_sapling", new SaplingBlock(BlockBehaviour.Properties.of().instabreak()));
    public static final Block PUMPKIN_STEM = register("pumpkin_stem", new StemBlock(BlockBehaviour.Properties.of().instabreak()));
    public static final Block RED_BED = register("red_bed", new BedBlock(BlockBehaviour.Properties.of().strength(0.2f)));
    public static final Block HOPPER = register("hopper", new HopperBlock(BlockBehaviour.Properties.of().strength(3.0f)));
    public static final Block SAND = register("sand", new Block(BlockBehaviour.Properties.of().strength(0.5f)));
    public static final Block COBBLESTONE = register("cobblestone", new Block(BlockBehaviour.Properties.of().strength(2.0f)));
    public static final Block IRON_ORE = register("iron_ore", new Block(BlockBehaviour.Properties.of().strength(3.0f)));
    public static final Block GLASS = register("glass", new Block(BlockBehaviour.Properties.of().strength(0.3f)));

    static {
        // Minecraft fills this tag from data packs with many blocks; here only oak log and oak
        // planks are in it.
        BlockTags.bind(BlockTags.MINEABLE_WITH_AXE, OAK_LOG, OAK_PLANKS);
    }

    private static Block register(String id, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(id), block);
    }
}
