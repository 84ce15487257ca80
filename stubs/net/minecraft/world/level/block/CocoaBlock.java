// Stand-in for Minecraft's CocoaBlock (only named by the growth watch's plant check).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class CocoaBlock extends Block {
    public CocoaBlock(BlockBehaviour.Properties p) { super(p); }
}
