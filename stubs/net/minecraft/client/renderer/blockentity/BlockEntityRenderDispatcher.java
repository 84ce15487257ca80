// Stand-in for Minecraft's BlockEntityRenderDispatcher: renderers made from the registered providers.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public class BlockEntityRenderDispatcher {
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void render(BlockEntity be, float partialTick, PoseStack pose, MultiBufferSource buffer) {
        BlockEntityRenderer r = renderers.computeIfAbsent(be.getType(), t -> {
            BlockEntityRendererProvider<?> p = EntityRenderersEvent.RegisterRenderers.BLOCK_ENTITY.get(t);
            return p == null ? null : p.create(new BlockEntityRendererProvider.Context());
        });
        if (r == null) return;
        pose.pushPose();
        pose.translate(be.getBlockPos().getX(), be.getBlockPos().getY(), be.getBlockPos().getZ());
        // The light is always full-bright 0xF000F0 here; Minecraft reads the light at the block
        // and offsets the pose relative to the camera.
        r.render(be, partialTick, pose, buffer, 0xF000F0, OverlayTexture.NO_OVERLAY);
        pose.popPose();
    }
}
