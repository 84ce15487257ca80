/*
 * Draws a watch disassembler's items lying on its table every frame. render turns the pose stack
 * once to match the table's facing, then passes each non-empty stack to drawFlat with pixel
 * coordinates. drawFlat pushes and pops its own pose, so one item's transform never carries into
 * the next. Craft progress drives the eased slide, hop, spin and shrink of the component and
 * scrap, while the result stays still.
 */
package com.prinotor.client;

import com.prinotor.block.WatchmakerTableBlock;
import com.prinotor.blockentity.WatchDisassemblerBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Renders the watch disassembler. The result lies in the centre; the
 * component and the scrap start on either side and travel into the middle
 * while spinning and shrinking. The motion is eased.
 */
public class WatchDisassemblerRenderer
implements BlockEntityRenderer<WatchDisassemblerBlockEntity> {

    // Model coordinates in pixels, before rotating to the block's facing.
    private static final float COMPONENT_X = 3.6F;
    private static final float SCRAP_X = 8.0F;
    private static final float GEAR_Z = 6.0F;
    private static final float CENTER_X = 5.8F;
    private static final float SURFACE_Y = 13.8F;

    private static final float SCALE_START = 0.32F;
    private static final float SCALE_END = 0.2F;
    private static final float RESULT_SCALE = 0.4F;

    /** Keeps the stacked pieces separable without making them float. */
    private static final float LAYER_STEP = 0.4F;

    public WatchDisassemblerRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void render(WatchDisassemblerBlockEntity table, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer,
                       int light, int overlay) {
        poseStack.pushPose();
        // The Y turn must pivot on the block centre, so the origin moves there and back around it.
        // Rotating by the negated yaw of the opposite direction puts the model's pixel coordinates
        // in line with the table's facing.
        poseStack.translate(0.5, 0.0, 0.5);
        Direction facing = table.getBlockState().getValue(WatchmakerTableBlock.FACING);
        poseStack.mulPose(Axis.YP.rotationDegrees(-facing.getOpposite().toYRot()));
        poseStack.translate(-0.5, 0.0, -0.5);

        ItemStack result = table.getResult();
        if (!result.isEmpty()) {
            // The result has a fixed height of 14.1 pixels and a constant 20 degree turn, so
            // progress never moves it.
            drawFlat(result, CENTER_X, GEAR_Z, 14.1F, 20.0F,
                    RESULT_SCALE, poseStack, buffer, light, overlay);
        }

        float t = table.getCraftProgress(partialTick);
        // Smoothstep easing: for t in 0..1, p starts at 0 and ends at 1 with zero slope at both
        // ends. For example, t = 0.25 gives p = 0.0625 × 2.5 = 0.15625.
        float p = t * t * (3.0F - 2.0F * t);
        // The hop is zero at p = 0 and p = 1, so the pieces start and end on the surface. It peaks
        // at 0.8 pixels when p = 0.5.
        float arc = (float) Math.sin(Math.PI * p) * 0.8F;
        // The pieces shrink from 0.32 at p = 0 to 0.2 at p = 1; halfway they are 0.26.
        float scale = lerp(SCALE_START, SCALE_END, p);

        ItemStack component = table.getComponent();
        if (!component.isEmpty()) {
            // The component slides from 3.6 to 5.8 pixels while it spins from 15 to 285 degrees.
            drawFlat(component, lerp(COMPONENT_X, CENTER_X, p), GEAR_Z, SURFACE_Y + 0.15F + arc,
                    15.0F + p * 270.0F, scale, poseStack, buffer, light, overlay);
        }

        ItemStack scrap = table.getScrap();
        if (!scrap.isEmpty()) {
            // The scrap sits one LAYER_STEP higher and slides from 8.0 to 5.8 pixels. It spins the
            // other way, from 60 down to -210 degrees.
            drawFlat(scrap, lerp(SCRAP_X, CENTER_X, p), GEAR_Z, SURFACE_Y + 0.15F + LAYER_STEP + arc,
                    60.0F - p * 270.0F, scale, poseStack, buffer, light, overlay);
        }

        poseStack.popPose();
    }

    private static void drawFlat(ItemStack stack, float x, float z, float y,
                                 float spin, float scale, PoseStack poseStack,
                                 MultiBufferSource buffer, int light, int overlay) {
        poseStack.pushPose();
        // Dividing by 16 turns pixels into block units. The spin is about the vertical, and the
        // -90 degree X tilt then lays the item flat. Scaling comes last, so the translation is not
        // scaled.
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        poseStack.mulPose(Axis.YP.rotationDegrees(spin));
        poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F));
        poseStack.scale(scale, scale, scale);
        Minecraft.getInstance().getItemRenderer().renderStatic(
                stack, ItemDisplayContext.NONE, light, overlay, poseStack, buffer,
                Minecraft.getInstance().level, 0);
        poseStack.popPose();
    }

    private static float lerp(float a, float b, float t) {
        // Not clamped, so a t outside 0..1 extrapolates past a or b.
        return a + (b - a) * t;
    }
}
