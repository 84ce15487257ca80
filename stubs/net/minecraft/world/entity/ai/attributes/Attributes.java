// Stand-in for Minecraft's Attributes: the ones the mod reads.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    private Attributes() {}

    public static final Holder<Attribute> STEP_HEIGHT = Holder.direct(new Attribute("generic.step_height"));
}
