// Stand-in for Minecraft's RenderType: a named draw state.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public final class RenderType {
    private final String name;

    private RenderType(String name) { this.name = name; }

    /**
     * Each call builds a new object here; Minecraft memoizes these types by texture, so the same
     * texture returns the same instance.
     */
    public static RenderType entityTranslucent(ResourceLocation texture) { return new RenderType("entity_translucent " + texture); }
    public static RenderType entityCutout(ResourceLocation texture) { return new RenderType("entity_cutout " + texture); }
    public static RenderType entitySolid(ResourceLocation texture) { return new RenderType("entity_solid " + texture); }

    @Override public String toString() { return name; }
}
