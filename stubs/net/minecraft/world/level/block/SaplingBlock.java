// Stand-in for Minecraft's SaplingBlock: bone meal grows it into a log.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class SaplingBlock extends Block implements BonemealableBlock {
    public SaplingBlock(BlockBehaviour.Properties p) { super(p); }

    @Override public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) { return true; }

    @Override public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }

    @Override public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // This always succeeds and sets one oak log, while Minecraft's saplings advance a stage
        // and then grow whole trees.
        level.setBlock(pos, Blocks.OAK_LOG.defaultBlockState(), UPDATE_ALL);
    }
}
