/*
 * Recycler table block: it faces the player who placed it and owns a RecyclerTableBlockEntity that
 * holds the watch and the crafting progress. Clicks are routed to that entity. Sneaking cancels
 * the craft, a hammer held while crafting (with goggles on) sends a hold pulse, a recyclable item
 * is inserted, and an empty hand takes the contents out. All changes happen on the server. The
 * client only reports success so the arm swings. When the block is broken or replaced, the
 * entity's contents drop as items.
 */
package com.prinotor.block;

import com.mojang.serialization.MapCodec;
import com.prinotor.blockentity.RecyclerTableBlockEntity;
import com.prinotor.registry.ModBlockEntities;
import com.prinotor.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Recycler table: a broken or working watch goes in, the hammer held on it
 * (goggles worn) turns it into one of its components.
 */
public class RecyclerTableBlock extends BaseEntityBlock {
    public static final MapCodec<RecyclerTableBlock> CODEC = simpleCodec(RecyclerTableBlock::new);
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public RecyclerTableBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<RecyclerTableBlock> codec() { return CODEC; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The horizontal direction is the way the player looks, so the opposite turns the front
        // toward them. A player looking north places a table with FACING south.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RecyclerTableBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper returns a ticker only when the requested type is the recycler table's
        // type, and null otherwise. The side decides between the client and the server tick.
        return createTickerHelper(type, ModBlockEntities.RECYCLER_TABLE.get(), level.isClientSide
                ? RecyclerTableBlockEntity::clientTick : RecyclerTableBlockEntity::serverTick);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hit) {
        // An empty hand, or a missing or foreign block entity, falls through to useWithoutItem.
        if (stack.isEmpty() || !(level.getBlockEntity(pos) instanceof RecyclerTableBlockEntity table)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // A hammer counts as the tool only while a craft runs. When the table is idle, a hammer is
        // treated like any other item and must be recyclable to go in.
        boolean hammer = table.isCrafting() && stack.is(ModItems.HAMMER.get());
        // This check runs on both sides, so the client does not swing or claim the click for items
        // the table would refuse. SKIP also stops useWithoutItem from running for them.
        if (!player.isShiftKeyDown() && !hammer && !RecyclerTableBlockEntity.isRecyclable(stack)) {
            return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
        }
        // The filter above already passed, so the client can predict success. All state changes
        // below are left to the server.
        if (level.isClientSide) return ItemInteractionResult.SUCCESS;

        // Sneaking takes priority over the hammer and over insertion, whatever item is held.
        if (player.isShiftKeyDown()) {
            table.cancelCrafting(player);
        } else if (hammer) {
            // Without goggles the hammer click is still consumed but does nothing.
            if (WatchmakerTableBlock.wearsGoggles(player)) table.pulseHold();
        } else if (table.tryInsert(stack)) {
            // One item leaves the hand only after the table accepted it. A refused insert leaves
            // the stack untouched.
            stack.consume(1, player);
        }
        return ItemInteractionResult.CONSUME;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof RecyclerTableBlockEntity table) {
            // With an empty hand, sneaking cancels the craft and a plain click takes the contents
            // out. Both run only on the server.
            if (player.isShiftKeyDown()) table.cancelCrafting(player);
            else table.takeOut(player);
        }
        // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
        // server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // When only the state changes and the block stays the same, the contents stay. When the
        // block is broken or replaced, they are dropped here, before super.onRemove takes the
        // block entity away.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof RecyclerTableBlockEntity table) {
            for (ItemStack stack : table.removeAllContents()) popResource(level, pos, stack);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
