// Stand-in for Minecraft's EntityRenderer: keeps the shadow radius.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected float shadowRadius;

    public abstract void render(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffer, int light);

    /** The shadow drawn under the entity, for the record of the frame. */
    public float shadowRadiusForFrame() { return shadowRadius; }
}
