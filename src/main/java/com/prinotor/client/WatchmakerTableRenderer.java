/*
 * Draws a watchmaker table's contents on its top: the result item, if any, large at the centre,
 * and up to four part items that move from fixed corners toward the centre as crafting progress
 * rises, turning, rising in an arc and shrinking on the way. All layout values are in pixels
 * (sixteenths of a block) inside a frame turned to the block's facing, so the layout turns with
 * the block. Progress is eased by smoothstep before it drives any animated value.
 */
package com.prinotor.client;

import com.prinotor.block.WatchmakerTableBlock;
import com.prinotor.blockentity.WatchmakerTableBlockEntity;
import com.prinotor.item.ActiveWatchItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class WatchmakerTableRenderer implements BlockEntityRenderer<WatchmakerTableBlockEntity> {

    public WatchmakerTableRenderer(BlockEntityRendererProvider.Context context) {
    }

    private static final float CENTER_X = 7.5f;
    private static final float CENTER_Z = 7.5f;

    private static final float SURFACE_Y = 13.35f;

    /**
     * One (x, z) corner per part slot, indexed by the slot number passed to getPart.
     */
    private static final float[][] CORNERS = {
            {11.5f, 4.5f},
            {3.5f, 4.5f},
            {3.5f, 10.5f},
            {11.5f, 10.5f},
    };

    private static final float PART_SCALE_START = 0.35f;

    private static final float PART_SCALE_END = 0.22f;

    /**
     * Each slot sits this many pixels above the previous one, so parts that meet at the centre
     * stay at different heights.
     */
    private static final float LAYER_STEP = 0.4f;

    private static final float RESULT_SCALE = 1.3f;

    @Override
    public void render(WatchmakerTableBlockEntity table, float partialTick, PoseStack pose,
                       MultiBufferSource buffer, int light, int overlay) {
        pose.pushPose();
        // Moving to the block centre, rotating, then moving back turns the contents about the
        // centre; rotating at the origin would swing them around the block's corner.
        pose.translate(0.5, 0, 0.5);
        Direction facing = table.getBlockState().getValue(WatchmakerTableBlock.FACING);
        pose.mulPose(Axis.YP.rotationDegrees(-facing.getOpposite().toYRot()));
        pose.translate(-0.5, 0, -0.5);

        ItemStack result = table.getResult();
        if (!result.isEmpty()) {
            pose.pushPose();
            float resultY = SURFACE_Y / 16f;
            pose.translate(CENTER_X / 16f, resultY, CENTER_Z / 16f);
            pose.scale(RESULT_SCALE, RESULT_SCALE, RESULT_SCALE);
            // Active watches use the GROUND display transform; any other result uses NONE.
            drawItem(result, pose, buffer, light, overlay,
                    result.getItem() instanceof ActiveWatchItem
                            ? ItemDisplayContext.GROUND : ItemDisplayContext.NONE);
            pose.popPose();
        }

        float progress = table.getCraftProgress(partialTick);
        // Smoothstep makes the motion start and end slowly: progress 0.25 gives 0.15625, while 0.5
        // stays 0.5.
        float folding = progress * progress * (3f - 2f * progress);

        // Las piezas van de las esquinas al centro, girando y encogiendo, según avanza el proceso.
        for (int i = 0; i < 4; i++) {
            ItemStack part = table.getPart(i);
            if (part.isEmpty()) {
                continue;
            }
            float cornerX = CORNERS[i][0];
            float cornerZ = CORNERS[i][1];
            float x = lerp(cornerX, CENTER_X, folding);
            float z = lerp(cornerZ, CENTER_Z, folding);
            // Zero at both ends of the fold and highest (0.8 px) halfway through.
            float lift = (float) Math.sin(Math.PI * folding) * 0.8f;
            // At progress 0, slot 3 sits at 13.5 + 3 × 0.4 = 14.7 px.
            float y = (13.5f + i * LAYER_STEP + lift) / 16f;
            float scale = lerp(PART_SCALE_START, PART_SCALE_END, folding);

            pose.pushPose();
            pose.translate(x / 16f, y, z / 16f);
            // Each slot starts 37° further round than the one before it and turns a further 270°
            // over the whole fold; the following X rotation lays the item flat.
            pose.mulPose(Axis.YP.rotationDegrees(i * 37f + folding * 270f));
            pose.mulPose(Axis.XP.rotationDegrees(-90f));
            pose.scale(scale, scale, scale);
            drawItem(part, pose, buffer, light, overlay, ItemDisplayContext.NONE);
            pose.popPose();
        }

        pose.popPose();
    }

    private static void drawItem(ItemStack stack, PoseStack pose, MultiBufferSource buffer,
                                 int light, int overlay, ItemDisplayContext context) {
        Minecraft.getInstance().getItemRenderer().renderStatic(stack, context, light, overlay,
                pose, buffer, Minecraft.getInstance().level, 0);
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}
