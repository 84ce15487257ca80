// Stand-in for Minecraft's ServerPlayerGameMode: breaking a block, with its drops event.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    /** Breaks the block; it drops itself, through BlockDropsEvent. */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return false;
        BlockEntity be = level.getBlockEntity(pos);
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        List<ItemEntity> drops = new ArrayList<>();
        // Here the only drop is one of the block's own item; Minecraft rolls the block's loot
        // table and first checks game mode and tool.
        ItemStack self = new ItemStack(state.getBlock().asItem());
        if (!self.isEmpty()) drops.add(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, self));
        BlockDropsEvent event = NeoForge.EVENT_BUS.post(new BlockDropsEvent(level, pos, state, be, drops, player, player.getMainHandItem()));
        if (!event.isCanceled()) for (ItemEntity drop : event.getDrops()) level.addFreshEntity(drop);
        return true;
    }
}
