/*
 * Watchmaker table block with two modes held in its block state. The DISASSEMBLY flag picks which
 * block entity newBlockEntity and getTicker create, either the assembly table or the watch
 * disassembler. Both entities implement TableProcess, so the click handlers work through that
 * interface alone. Sneaking cancels a craft or, with a hammer on an empty table, flips the mode by
 * replacing the block entity. The mode's tool is the screwdriver for assembly and the hammer for
 * disassembly, and it pulses the hold only when goggles are worn. Other items are inserted, and an
 * empty hand takes contents out or opens the component storage of an empty assembly table.
 */
package com.prinotor.block;

import com.mojang.serialization.MapCodec;
import com.prinotor.blockentity.TableProcess;
import com.prinotor.blockentity.WatchDisassemblerBlockEntity;
import com.prinotor.blockentity.WatchmakerTableBlockEntity;
import com.prinotor.registry.ModBlockEntities;
import com.prinotor.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Watchmaker's table. With {@link #DISASSEMBLY} set its block entity is the
 * watch disassembler; sneak + hammer on an empty table switches the mode.
 * Crafting runs only while the mode's tool is held on it with goggles worn.
 */
public class WatchmakerTableBlock extends BaseEntityBlock {
    public static final MapCodec<WatchmakerTableBlock> CODEC = simpleCodec(WatchmakerTableBlock::new);
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * This flag is part of the state, so switching mode changes the state and makes the block
     * build a different block entity.
     */
    public static final BooleanProperty DISASSEMBLY = BooleanProperty.create("disassembly");

    public WatchmakerTableBlock(Properties properties) {
        super(properties);
        // New tables start facing north in assembly mode. Placement then overrides only FACING.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(DISASSEMBLY, false));
    }

    /** The head slot holds the watchmaker goggles. */
    public static boolean wearsGoggles(Player player) {
        // The check runs only at the moment of each hold click, not continuously.
        return player.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.GOGGLES.get());
    }

    @Override
    protected MapCodec<WatchmakerTableBlock> codec() { return CODEC; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, DISASSEMBLY);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The entity type follows the flag. A state with DISASSEMBLY true always gets a
        // disassembler, and a state with false gets the assembly table with its storage.
        return state.getValue(DISASSEMBLY)
                ? new WatchDisassemblerBlockEntity(pos, state)
                : new WatchmakerTableBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Each branch passes only the type matching the current mode, so a ticker of the wrong
        // type yields null instead of a mistyped one.
        if (state.getValue(DISASSEMBLY)) {
            return createTickerHelper(type, ModBlockEntities.WATCH_DISASSEMBLER.get(), level.isClientSide
                    ? WatchDisassemblerBlockEntity::clientTick : WatchDisassemblerBlockEntity::serverTick);
        }
        return createTickerHelper(type, ModBlockEntities.WATCHMAKER_TABLE.get(), level.isClientSide
                ? WatchmakerTableBlockEntity::clientTick : WatchmakerTableBlockEntity::serverTick);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hit) {
        // An empty hand, or no TableProcess entity, falls through to useWithoutItem.
        if (stack.isEmpty() || !(level.getBlockEntity(pos) instanceof TableProcess table)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // The client reports success for every held item. All logic below runs on the server.
        if (level.isClientSide) return ItemInteractionResult.SUCCESS;

        boolean disassembly = state.getValue(DISASSEMBLY);
        if (player.isShiftKeyDown()) {
            // Sneak: cancel the craft; on an empty table the hammer switches the mode.
            if (!table.cancelCrafting(player) && stack.is(ModItems.HAMMER.get()) && table.isTableEmpty()) {
                // The old entity goes first so that setBlock creates a new one of the other type
                // through newBlockEntity. Because the block itself is unchanged, onRemove drops
                // nothing, which is why the table has to be empty before switching.
                level.removeBlockEntity(pos);
                level.setBlock(pos, state.setValue(DISASSEMBLY, !disassembly), Block.UPDATE_ALL);
            }
        } else if (table.isCrafting() && stack.is(disassembly ? ModItems.HAMMER.get() : ModItems.SCREWDRIVER.get())) {
            if (wearsGoggles(player)) table.pulseHold();
        } else if (table.tryInsert(stack)) {
            // One item leaves the hand only when the table took it. A refused item still yields
            // CONSUME below, so the item's own use never runs on a table.
            stack.consume(1, player);
        }
        return ItemInteractionResult.CONSUME;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client, or a position without a TableProcess entity, just gets the sided success.
        if (level.isClientSide || !(level.getBlockEntity(pos) instanceof TableProcess table)) {
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        if (player.isShiftKeyDown()) {
            table.cancelCrafting(player);
        } else if (!table.takeOut(player) && table.isTableEmpty() && table instanceof WatchmakerTableBlockEntity storage) {
            player.openMenu(storage, pos);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Same drop rule as the recycler table. Contents drop only when the block itself goes
        // away, not on a mode switch or a facing change.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof TableProcess table) {
            for (ItemStack stack : table.removeAllContents()) popResource(level, pos, stack);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
