// Stand-in for Minecraft's ItemRenderer: records the item drawn, or runs its custom renderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

public class ItemRenderer {
    public void renderStatic(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack pose,
                             MultiBufferSource buffer, Level level, int light, int overlay, int seed) {
        render(stack, context, pose, buffer, light, overlay);
    }

    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
                             MultiBufferSource buffer, Level level, int seed) {
        render(stack, context, pose, buffer, light, overlay);
    }

    private void render(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffer, int light, int overlay) {
        if (stack.isEmpty()) return;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        IClientItemExtensions ext = RegisterClientExtensionsEvent.ITEMS.get(stack.getItem());
        BlockEntityWithoutLevelRenderer custom = ext == null ? null : ext.getCustomRenderer();
        standin.Frame.draw("item " + id + " " + context + (stack.hasFoil() ? " glint" : "") + (custom != null ? " (custom model)" : ""), pose);
        // The custom renderer runs whenever an extension supplies one; under NeoForge it runs only
        // when the item's baked model is a custom renderer.
        if (custom != null) {
            custom.renderByItem(stack, context, pose, buffer, light, overlay);
            return;
        }
        // One vertex with a guessed texture path stands in for the baked item model, which is
        // drawn without its display transform.
        buffer.getBuffer(RenderType.entityTranslucent(id.withPath("textures/item/" + id.getPath() + ".png")))
                .addVertex(pose.last(), 0f, 0f, 0f).setColor(255, 255, 255, 255).setUv(0f, 0f)
                .setOverlay(overlay).setLight(light).setNormal(pose.last(), 0f, 1f, 0f);
    }
}
