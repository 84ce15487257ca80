/*
 * Creates the block register for the clock_and_work namespace and adds two tables to it; each
 * block is built by its supplier only when the register runs, and the holders give access to the
 * blocks later.
 */
package com.prinotor.registry;

import com.prinotor.block.RecyclerTableBlock;
import com.prinotor.block.WatchmakerTableBlock;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Блоки мода: столы мастерской. */
public class ModBlocks {

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("clock_and_work");

    /**
     * strength(2.5F) sets the break time and the blast resistance alike; noOcclusion stops
     * neighbouring faces from being culled against this block.
     */
    public static final DeferredBlock<WatchmakerTableBlock> WATCHMAKER_TABLE = BLOCKS.register("watchmaker_table",
            () -> new WatchmakerTableBlock(BlockBehaviour.Properties.of().strength(2.5F).noOcclusion()));

    public static final DeferredBlock<RecyclerTableBlock> RECYCLER_TABLE = BLOCKS.register("recycler_table",
            () -> new RecyclerTableBlock(BlockBehaviour.Properties.of().strength(2.5F).noOcclusion()));
}
