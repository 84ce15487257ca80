// Stand-in for Minecraft's AirBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class AirBlock extends Block {
    public AirBlock(BlockBehaviour.Properties p) { super(p); }

    @Override public boolean isAirBlock() { return true; }
}
