/*
 * Declares the deferred register for block entity types under the "clock_and_work" namespace and
 * one holder for each of three types. Each type is built inside a supplier, so the ModBlocks
 * holders are read only when the registry runs the suppliers, not when the class loads.
 */
package com.prinotor.registry;

import com.prinotor.blockentity.RecyclerTableBlockEntity;
import com.prinotor.blockentity.WatchDisassemblerBlockEntity;
import com.prinotor.blockentity.WatchmakerTableBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Регистрация BlockEntity мода.
 *
 * BlockEntityType.Builder.build() принимает тип DataFixer;
 * для модовых BlockEntity передаётся null.
 */
public class ModBlockEntities {

    /**
     * The namespace string must match the mod id used elsewhere, because it prefixes every
     * registry name below.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "clock_and_work");

    /**
     * Builder.of lists the blocks that may hold this block entity, and build(null) gives the type
     * no data fixer.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WatchmakerTableBlockEntity>>
            WATCHMAKER_TABLE = BLOCK_ENTITIES.register("watchmaker_table",
            () -> BlockEntityType.Builder.of(
                    WatchmakerTableBlockEntity::new,
                    ModBlocks.WATCHMAKER_TABLE.get()
            ).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WatchDisassemblerBlockEntity>>
            WATCH_DISASSEMBLER = BLOCK_ENTITIES.register("watch_disassembler",
            () -> BlockEntityType.Builder.of(
                    WatchDisassemblerBlockEntity::new,
                    ModBlocks.WATCHMAKER_TABLE.get()
            ).build(null));

    /**
     * Bound to RECYCLER_TABLE, so this type attaches only to blocks of that holder.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RecyclerTableBlockEntity>>
            RECYCLER_TABLE = BLOCK_ENTITIES.register("recycler_table",
            () -> BlockEntityType.Builder.of(
                    RecyclerTableBlockEntity::new,
                    ModBlocks.RECYCLER_TABLE.get()
            ).build(null));
}
