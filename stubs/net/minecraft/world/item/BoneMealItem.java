// Stand-in for Minecraft's BoneMealItem: grows a bonemealable block once.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BoneMealItem extends Item {
    public BoneMealItem(Properties properties) { super(properties); }

    public static boolean growCrop(ItemStack stack, Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof BonemealableBlock b && b.isValidBonemealTarget(level, pos, state)) {
            if (level instanceof ServerLevel server && b.isBonemealSuccess(level, level.random, pos, state)) {
                b.performBonemeal(server, level.random, pos, state);
            }
            // Uses up the bone meal on the client too, while Minecraft's growCrop shrinks the
            // stack only on the server.
            stack.shrink(1);
            return true;
        }
        return false;
    }
}
