// Stand-in for Minecraft's StemBlock: grows like a crop.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class StemBlock extends CropBlock {
    public StemBlock(BlockBehaviour.Properties p) { super(p); }
}
