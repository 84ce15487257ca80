// Stand-in for Minecraft's LivingEntityRenderer: the model and its layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(M model, float shadowRadius) {
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public final boolean addLayer(RenderLayer<T, M> layer) { return layers.add(layer); }

    @Override public M getModel() { return model; }

    @Override
    public void render(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffer, int light) {
        // Limb swing and head angles are always zero here; Minecraft takes them from the entity,
        // and it also draws the model itself.
        model.setupAnim(entity, 0f, 0f, entity.tickCount + partialTick, 0f, 0f);
        standin.Frame.draw("body of " + entity.getName() + String.format(" (shadow %.1f)", shadowRadius), pose);
        for (RenderLayer<T, M> layer : layers) {
            layer.render(pose, buffer, light, entity, 0f, 0f, partialTick, entity.tickCount + partialTick, 0f, 0f);
        }
    }
}
