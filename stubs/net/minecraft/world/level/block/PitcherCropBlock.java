// Stand-in for Minecraft's PitcherCropBlock (only named by the growth watch's plant check).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class PitcherCropBlock extends Block {
    public PitcherCropBlock(BlockBehaviour.Properties p) { super(p); }
}
