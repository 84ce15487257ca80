// Stand-in for Minecraft's BlockBehaviour: the overridable block behaviours, called through BlockState.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final float destroyTime;

    protected BlockBehaviour(Properties properties) { this.destroyTime = properties.destroyTime; }

    public float destroyTime() { return destroyTime; }

    protected abstract MapCodec<? extends Block> codec();

    protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        return new MapCodec<>(factory);
    }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hit) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** Drops the block entity when the block itself changes. */
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.hasBlockEntity() && !state.is(newState.getBlock())) level.removeBlockEntity(pos);
    }

    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    public static class Properties {
        float destroyTime;

        public static Properties of() { return new Properties(); }

        public Properties strength(float destroyTime) { this.destroyTime = destroyTime; return this; }
        /**
         * Explosion resistance is discarded here, while Minecraft keeps it as a separate value.
         */
        public Properties strength(float destroyTime, float explosionResistance) { return strength(destroyTime); }
        /**
         * This does nothing here, while in Minecraft it marks the block as not hiding neighbouring
         * faces.
         */
        public Properties noOcclusion() { return this; }
        public Properties instabreak() { return strength(0f); }
    }
}
