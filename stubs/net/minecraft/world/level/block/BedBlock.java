// Stand-in for Minecraft's BedBlock: a one-block bed with a facing and a stand-up search.
package net.minecraft.world.level.block;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.Vec3;

public class BedBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public BedBlock(BlockBehaviour.Properties p) { super(p); }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(FACING); }

    /** A free spot beside the bed with ground under it: two air blocks over a solid one. */
    public static Optional<Vec3> findStandUpPosition(EntityType<?> type, Level level, BlockPos pos, Direction facing, float yaw) {
        Direction[] order = {facing.getOpposite(), Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};
        for (Direction d : order) {
            BlockPos p = pos.relative(d);
            if (level.getBlockState(p).isAir() && level.getBlockState(p.above()).isAir() && !level.getBlockState(p.below()).isAir()) {
                return Optional.of(Vec3.atBottomCenterOf(p));
            }
        }
        return Optional.empty();
    }
}
