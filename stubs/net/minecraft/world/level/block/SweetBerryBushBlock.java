// Stand-in for Minecraft's SweetBerryBushBlock (only named by the growth watch's plant check).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class SweetBerryBushBlock extends Block {
    public SweetBerryBushBlock(BlockBehaviour.Properties p) { super(p); }
}
