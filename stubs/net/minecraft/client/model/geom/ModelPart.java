// Stand-in for Minecraft's ModelPart: a posed part; drawing records it.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

public final class ModelPart {
    private final String name;
    private final float initX, initY, initZ;
    public float x, y, z;
    public float xRot, yRot, zRot;
    public boolean visible = true;

    public ModelPart(String name, float x, float y, float z) {
        this.name = name;
        this.initX = x;
        this.initY = y;
        this.initZ = z;
        resetPose();
    }

    public String name() { return name; }

    public void resetPose() {
        x = initX; y = initY; z = initZ;
        xRot = yRot = zRot = 0f;
    }

    public void translateAndRotate(PoseStack pose) {
        pose.translate(x / 16f, y / 16f, z / 16f);
        if (zRot != 0f) pose.mulPose(Axis.ZP.rotation(zRot));
        if (yRot != 0f) pose.mulPose(Axis.YP.rotation(yRot));
        if (xRot != 0f) pose.mulPose(Axis.XP.rotation(xRot));
    }

    public void render(PoseStack pose, VertexConsumer consumer, int light, int overlay) { render(pose, consumer, light, overlay, -1); }

    /** Draws the part's origin as one vertex in the colour. */
    public void render(PoseStack pose, VertexConsumer consumer, int light, int overlay, int color) {
        if (!visible) return;
        pose.pushPose();
        translateAndRotate(pose);
        standin.Frame.draw("model " + name, pose);
        // One vertex at the part's origin stands for the whole part; Minecraft's ModelPart draws
        // each of its cubes and then its child parts.
        consumer.addVertex(pose.last(), 0f, 0f, 0f).setColor(color).setUv(0f, 0f).setOverlay(overlay).setLight(light).setNormal(pose.last(), 0f, 1f, 0f);
        pose.popPose();
    }
}
