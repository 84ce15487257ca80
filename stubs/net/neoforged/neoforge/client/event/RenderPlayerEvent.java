// Stand-in for NeoForge's RenderPlayerEvent.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderPlayerEvent extends Event {
    private final AbstractClientPlayer player;
    private final PlayerRenderer renderer;
    private final float partialTick;
    private final PoseStack poseStack;
    private final MultiBufferSource buffers;
    private final int light;

    protected RenderPlayerEvent(AbstractClientPlayer player, PlayerRenderer renderer, float partialTick, PoseStack poseStack,
                                MultiBufferSource buffers, int light) {
        this.player = player;
        this.renderer = renderer;
        this.partialTick = partialTick;
        this.poseStack = poseStack;
        this.buffers = buffers;
        this.light = light;
    }

    public AbstractClientPlayer getEntity() { return player; }
    public PlayerRenderer getRenderer() { return renderer; }
    public float getPartialTick() { return partialTick; }
    public PoseStack getPoseStack() { return poseStack; }
    public MultiBufferSource getMultiBufferSource() { return buffers; }
    public int getPackedLight() { return light; }

    public static class Pre extends RenderPlayerEvent implements ICancellableEvent {
        public Pre(AbstractClientPlayer player, PlayerRenderer renderer, float partialTick, PoseStack poseStack,
                   MultiBufferSource buffers, int light) {
            super(player, renderer, partialTick, poseStack, buffers, light);
        }
    }
}
