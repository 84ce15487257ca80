package com.prinotor.client;

import com.prinotor.block.RecyclerTableBlock;
import com.prinotor.blockentity.RecyclerTableBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the recycler's input and result flat on the table's worktop, rotated by the table's facing.
 * The input spins and shrinks as the craft progresses, and shakes while the table is running.
 */
public class RecyclerTableRenderer implements BlockEntityRenderer<RecyclerTableBlockEntity> {

    // Resting position in block-local pixels, on top of the worktop.
    private static final float TRAY_X = 3.5f, TRAY_Z = 10.0f;
    private static final float SURFACE_Y = 13.9f;

    public RecyclerTableRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void render(RecyclerTableBlockEntity table, float partialTick, PoseStack pose,
                       MultiBufferSource buffers, int light, int overlay) {
        pose.pushPose();
        // Rotate about the block centre so the tray stays on the worktop for every facing.
        pose.translate(0.5, 0.0, 0.5);
        pose.mulPose(Axis.YP.rotationDegrees(-table.getBlockState().getValue(RecyclerTableBlock.FACING)
            .getOpposite().toYRot()));
        pose.translate(-0.5, 0.0, -0.5);

        ItemStack result = table.getResult();
        if (!result.isEmpty()) {
            // The result rests at a fixed 20-degree spin. The input is drawn afterwards in the
            // same tray spot.
            drawFlat(result, TRAY_X, TRAY_Z, SURFACE_Y, 20f, 0.36f, pose, buffers, light, overlay);
        }

        ItemStack input = table.getInput();
        if (!input.isEmpty()) {
            float progress = table.getCraftProgress(partialTick);
            // Sideways shake while the table is running.
            float shakeX = 0f;
            if (table.isRunning()) {
                // 1.7 radians per tick gives a shake period of about 3.7 ticks, with an amplitude
                // of 0.25 pixel.
                float t = (Minecraft.getInstance().level.getGameTime() + partialTick) * 1.7f;
                shakeX = (float) Math.sin(t) * 0.25f;
            }
            // Progress 0 gives scale 0.34 and progress 1 gives 0.24. Spin goes from 10 to 210
            // degrees over the same range.
            float scale = 0.34f - 0.10f * progress;
            // Lifted by half the sideways offset, at most 0.125 pixel, as it shakes.
            drawFlat(input, TRAY_X + shakeX, TRAY_Z, SURFACE_Y + Math.abs(shakeX) * 0.5f,
                10f + progress * 200f, scale, pose, buffers, light, overlay);
        }

        pose.popPose();
    }

    /** Draws an item flat at (x,z) pixels on the surface, face-up, spun about the surface normal,
     * with its in-world size set by scale (block units). */
    private static void drawFlat(ItemStack stack, float x, float z, float y, float spin, float scale,
                                 PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        pose.pushPose();
        pose.translate(x / 16f, y / 16f, z / 16f);
        // Applied to the item in reverse order: scaled, laid face-up by the X tilt, then spun
        // about the vertical.
        pose.mulPose(Axis.YP.rotationDegrees(spin));
        pose.mulPose(Axis.XP.rotationDegrees(-90f));
        pose.scale(scale, scale, scale);
        Minecraft.getInstance().getItemRenderer().renderStatic(stack, ItemDisplayContext.NONE, light, overlay,
            pose, buffers, Minecraft.getInstance().level, 0);
        pose.popPose();
    }
}
