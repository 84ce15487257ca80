/*
 * Draws the book as a held item by emitting textured boxes straight into the vertex buffer each
 * frame, with no baked model. renderByItem reads the open and flip amounts from BookOpenAnimation,
 * but only in first person. It eases them and draws the fixed half, the front half turned about
 * the spine pivot, and then an optional turning leaf. box splits each cuboid into six faces
 * through quad, and quad writes four vertices through vertex. Every UV rect is given in texels of
 * the 64x64 sheet and converted to 0..1 in quad.
 */
package com.prinotor.client;

import com.prinotor.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

/**
 * 3D item model of the Lost Notes book, built from boxes textured from a 64x64 sheet.
 * Held in first person, the front half swings open about the spine and single leaves turn over.
 */
@EventBusSubscriber(modid = "clock_and_work", value = Dist.CLIENT)
public final class LostNotesBookRenderer extends BlockEntityWithoutLevelRenderer {

    /**
     * Drawn with the entityCutout render type, so fully transparent texels are discarded.
     */
    private static final ResourceLocation TEXTURE =
        ResourceLocation.fromNamespaceAndPath("clock_and_work", "textures/item/lost_notes_book_3d.png");

    /**
     * Hinge line of the book, in icon pixels; the front half and the turning leaf rotate about the
     * vertical axis through x = 11, z = 8.
     */
    private static final float PIVOT_X = 11f;
    private static final float PIVOT_Z = 8f;

    // UV rects (u0,v0,u1,v1) in the 64x64 sheet.
    private static final float[] COVER_OUT  = {  0,  0, 14, 24};
    /**
     * The same texel rects are shared by every box that uses them; box picks one per face.
     */
    private static final float[] COVER_IN   = { 16,  0, 30, 24};
    private static final float[] LEATHER    = { 32,  0, 48, 16};
    private static final float[] PAGE_EDGE  = { 48,  0, 64, 16};
    private static final float[] COPPER     = { 48, 16, 56, 24};
    private static final float[] PAGE       = {  0, 26, 12, 48};
    private static final float[] BACK_OUT   = { 24, 26, 38, 50};

    /**
     * Needs the block entity dispatcher and entity models from the running client, so an instance
     * can only be built once the client is up.
     */
    public LostNotesBookRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
    }

    @SubscribeEvent
    public static void registerExtensions(RegisterClientExtensionsEvent event) {
        event.registerItem(new IClientItemExtensions() {
            private LostNotesBookRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Created on the first render request and then reused for every later one.
                if (renderer == null) renderer = new LostNotesBookRenderer();
                return renderer;
            }
        }, ModItems.LOST_NOTES_BOOK.get());
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack poseStack,
                             MultiBufferSource buffer, int light, int overlay) {
        boolean held = context == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                    || context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND;
        // The book only animates in first person; elsewhere it stays closed.
        float open = held ? BookOpenAnimation.open() : 0f;
        // A negative flip makes the leaf check below fail, so no leaf is drawn outside first
        // person.
        float flip = held ? BookOpenAnimation.flip() : -1f;

        // Smoothstep eases the opening.
        float t = open * open * (3f - 2f * open);
        // For example, open = 0.25 gives t = 0.0625 * 2.5 = 0.15625, so the front half swings 28.1
        // degrees; open = 0.5 gives exactly 90 degrees.
        float openAngle = 180f * t;
        // Fully open, the front half lands on x 11..18 beside the spine, so the spread spans x
        // 4..18. Moving it by -3 pulls its middle back toward where the closed book sat.
        float spanShift = -3f * t;

        // One buffer holds every box in the model, so all faces share this texture and render
        // type.
        VertexConsumer vc = buffer.getBuffer(RenderType.entityCutout(TEXTURE));
        poseStack.pushPose();
        poseStack.scale(0.0625f, 0.0625f, 0.0625f); // 1 icon pixel = 1/16 block

        // The whole book shifts along x by spanShift as it opens.
        poseStack.translate(spanShift, 0, 0);

        // Fixed half: back cover, pages, spine and corner caps.
        box(poseStack, vc, light, overlay, 4f, 2f, 8.5f, 11f, 14f, 9.5f, COVER_IN, BACK_OUT, LEATHER, LEATHER, LEATHER, LEATHER, null);
        // These pages reach z 7.95, and the front pages reach 8.05, so the two blocks overlap by
        // 0.1 around the hinge at z = 8.
        box(poseStack, vc, light, overlay, 4.5f, 2.5f, 7.95f, 10.5f, 13.5f, 8.5f, PAGE, PAGE_EDGE, PAGE_EDGE, PAGE_EDGE, PAGE_EDGE, PAGE_EDGE, null);
        // Sits 0.02 inside the cover outline. Its east face takes its texture from spineUv, giving
        // u 16.04..18.96 for z 8.02..9.48.
        box(poseStack, vc, light, overlay, 10.98f, 2.01f, 8.02f, 11.98f, 13.99f, 9.48f, LEATHER, LEATHER, null, LEATHER, LEATHER, LEATHER, spineUv(8.02f, 9.48f));
        // The caps span z 8.4..9.6, standing 0.1 proud of the back cover on both sides.
        caps(poseStack, vc, light, overlay, 8.4f, 9.6f);

        // Front half, swung about the spine pivot by the open angle.
        poseStack.pushPose();
        // The translate, rotate and translate-back sequence turns everything pushed after it about
        // the hinge rather than the origin.
        poseStack.translate(PIVOT_X, 0, PIVOT_Z);
        poseStack.mulPose(Axis.YP.rotationDegrees(-openAngle));
        poseStack.translate(-PIVOT_X, 0, -PIVOT_Z);

        box(poseStack, vc, light, overlay, 4f, 2f, 6.5f, 11f, 14f, 7.5f, COVER_OUT, COVER_IN, LEATHER, LEATHER, LEATHER, LEATHER, null);
        box(poseStack, vc, light, overlay, 4.5f, 2.5f, 7.5f, 10.5f, 13.5f, 8.05f, PAGE_EDGE, PAGE, PAGE_EDGE, PAGE_EDGE, PAGE_EDGE, PAGE_EDGE, null);
        box(poseStack, vc, light, overlay, 10.98f, 2.01f, 6.52f, 11.98f, 13.99f, 7.98f, LEATHER, LEATHER, null, LEATHER, LEATHER, LEATHER, spineUv(6.52f, 7.98f));
        caps(poseStack, vc, light, overlay, 6.4f, 7.6f);
        poseStack.popPose();

        // A single leaf turning over (smoothstep), hinged at the spine, once the book is fully open.
        if (flip >= 0f && flip < 1f && t > 0.99f) {
            float f = flip * flip * (3f - 2f * flip);
            // flip 0 gives 180 degrees (lying on the right side), 0.5 gives 90 degrees (upright),
            // and values near 1 approach 0 degrees.
            float pageAngle = 180f * (1f - f);
            poseStack.pushPose();
            // The pose is not translated back, so the leaf's box coordinates are relative to the
            // hinge: x 0..6.4 outward from the spine, z -0.3..0.
            poseStack.translate(PIVOT_X, 0, PIVOT_Z);
            poseStack.mulPose(Axis.YP.rotationDegrees(pageAngle));
            box(poseStack, vc, light, overlay, 0f, 2.6f, -0.3f, 6.4f, 13.4f, 0f, PAGE, PAGE, PAGE_EDGE, PAGE_EDGE, PAGE_EDGE, PAGE_EDGE, null);
            poseStack.popPose();
        }

        // Closes the scale and shift push from the top of the method; the inner pushes are already
        // popped.
        poseStack.popPose();
    }

    /** Four copper caps on the cover corners, spanning z0..z1. */
    private static void caps(PoseStack ps, VertexConsumer vc, int light, int overlay, float z0, float z1) {
        // The corner ranges reach 0.05 past the cover edges (x 4..11, y 2..14), so the caps wrap
        // the corners.
        float[] col1 = {3.95f, 5.2f};
        float[] col2 = {9.8f, 11.05f};
        float[] row1 = {1.95f, 3.2f};
        float[] row2 = {12.8f, 14.05f};
        for (float[] xs : new float[][]{col1, col2}) {
            for (float[] ys : new float[][]{row1, row2}) {
                box(ps, vc, light, overlay, xs[0], ys[0], z0, xs[1], ys[1], z1, COPPER, COPPER, COPPER, COPPER, COPPER, COPPER, null);
            }
        }
    }

    /** UV rect for the spine's east face, picking the strip of the sheet that matches its z range. */
    private static float[] spineUv(float minZ, float maxZ) {
        // Two texels of u per model unit of z, measured back from z = 9.5.
        float u0 = 16 + (9.5f - maxZ) * 2f;
        // The back spine (z 8.02..9.48) maps to u 16.04..18.96 and the front spine (z 6.52..7.98)
        // maps to u 19.04..21.96. The two strips sit side by side on the sheet.
        float u1 = 16 + (9.5f - minZ) * 2f;
        return new float[]{u0, 26, u1, 50};
    }

    /**
     * Faces are passed in north, south, east, west, up, down order. A non-null eastOverride
     * replaces e, and the east face is skipped only when both are null.
     */
    private static void box(PoseStack ps, VertexConsumer vc, int light, int overlay,
                            float x0, float y0, float z0, float x1, float y1, float z1,
                            float[] n, float[] s, float[] e, float[] w, float[] u, float[] d, float[] eastOverride) {
        PoseStack.Pose pose = ps.last();
        float sx = x1 - x0, sy = y1 - y0, sz = z1 - z0;
        float[] eastUv = eastOverride != null ? eastOverride : e;
        // Each quad is given a starting corner and two edge vectors a and b. Here it starts at the
        // max x/y corner of the z0 plane and spans -x and -y, with its normal facing -Z.
        quad(pose, vc, light, overlay, n, x1, y1, z0, -sx, 0, 0, 0, -sy, 0, 0, 0, -1);
        quad(pose, vc, light, overlay, s, x0, y1, z1, sx, 0, 0, 0, -sy, 0, 0, 0, 1);
        if (eastUv != null) quad(pose, vc, light, overlay, eastUv, x1, y1, z1, 0, 0, -sz, 0, -sy, 0, 1, 0, 0);
        quad(pose, vc, light, overlay, w, x0, y1, z0, 0, 0, sz, 0, -sy, 0, -1, 0, 0);
        quad(pose, vc, light, overlay, u, x0, y1, z0, sx, 0, 0, 0, 0, sz, 0, 1, 0);
        quad(pose, vc, light, overlay, d, x0, y0, z1, sx, 0, 0, 0, 0, -sz, 0, -1, 0);
    }

    private static void quad(PoseStack.Pose pose, VertexConsumer vc, int light, int overlay, float[] uv,
                             float x, float y, float z,
                             float ax, float ay, float az,
                             float bx, float by, float bz,
                             float nx, float ny, float nz) {
        // Converts texel coordinates to the 0..1 range by dividing by the 64-pixel sheet size.
        float u0 = uv[0] / 64f, v0 = uv[1] / 64f, u1 = uv[2] / 64f, v1 = uv[3] / 64f;
        // The corners are emitted as origin, origin+b, origin+a+b, origin+a, paired with UVs
        // (u0,v0), (u0,v1), (u1,v1), (u1,v0).
        vertex(pose, vc, light, overlay, x, y, z, u0, v0, nx, ny, nz);
        vertex(pose, vc, light, overlay, x + bx, y + by, z + bz, u0, v1, nx, ny, nz);
        vertex(pose, vc, light, overlay, x + ax + bx, y + ay + by, z + az + bz, u1, v1, nx, ny, nz);
        vertex(pose, vc, light, overlay, x + ax, y + ay, z + az, u1, v0, nx, ny, nz);
    }

    private static void vertex(PoseStack.Pose pose, VertexConsumer vc, int light, int overlay,
                               float x, float y, float z, float u, float v, float nx, float ny, float nz) {
        // Opaque white vertex colour leaves the texture untinted. The position and normal are both
        // transformed by the current pose.
        vc.addVertex(pose, x, y, z)
            .setColor(255, 255, 255, 255)
            .setUv(u, v)
            .setOverlay(overlay)
            .setLight(light)
            .setNormal(pose, nx, ny, nz);
    }
}
