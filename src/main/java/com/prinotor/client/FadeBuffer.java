/*
 * Wraps another buffer source so that every vertex consumer it returns forwards each vertex call
 * unchanged, except for the alpha channel, which is scaled by a fixed factor.
 */
package com.prinotor.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

/** Buffers whose vertices are drawn at {@code alpha} times their own opacity. */
public final class FadeBuffer implements MultiBufferSource {

    private final MultiBufferSource buffer;
    private final float alpha;

    public FadeBuffer(MultiBufferSource buffer, float alpha) {
        this.buffer = buffer;
        this.alpha = alpha;
    }

    @Override
    public VertexConsumer getBuffer(RenderType type) {
        VertexConsumer target = buffer.getBuffer(type);
        // Each call forwards to the real consumer and returns the wrapper, so chained calls stay
        // on the fading path.
        return new VertexConsumer() {
            @Override
            public VertexConsumer addVertex(float x, float y, float z) {
                target.addVertex(x, y, z);
                return this;
            }

            @Override
            public VertexConsumer setColor(int red, int green, int blue, int alpha) {
                // Alpha is rounded after scaling. A vertex alpha of 255 with a factor of 0.5 gives
                // Math.round(127.5), which is 128. A factor of 1 leaves colors as they are.
                target.setColor(red, green, blue, Math.round(alpha * FadeBuffer.this.alpha));
                return this;
            }

            @Override
            public VertexConsumer setUv(float u, float v) {
                target.setUv(u, v);
                return this;
            }

            @Override
            public VertexConsumer setUv1(int u, int v) {
                target.setUv1(u, v);
                return this;
            }

            @Override
            public VertexConsumer setUv2(int u, int v) {
                target.setUv2(u, v);
                return this;
            }

            @Override
            public VertexConsumer setNormal(float x, float y, float z) {
                target.setNormal(x, y, z);
                return this;
            }
        };
    }
}
