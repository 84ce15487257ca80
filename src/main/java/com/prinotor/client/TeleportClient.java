package com.prinotor.client;

import com.prinotor.item.ActiveWatchItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * Client-side juice for camera-zooming watches: the FOV narrows smoothly from 1.0x toward 0.8x as the
 * watch's activation progresses, using the progress each watch supplies via {@link ActiveWatchItem}.
 */
@EventBusSubscriber(modid = "clock_and_work", value = Dist.CLIENT)
public class TeleportClient {
    /** FOV factor reached at full progress (0.8 = -20%). */
    private static final double MIN_FOV_FACTOR = 0.80;

    @SubscribeEvent
    public static void onComputeFov(ViewportEvent.ComputeFov event) {
        // Only adjust the configured (world) FOV. Opt-in per watch: only watches that
        // zoom the camera get the tightening.
        if (!event.usedConfiguredFov()) return;
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;
        ItemStack offhand = player.getOffhandItem();
        if (!(offhand.getItem() instanceof ActiveWatchItem watch) || !watch.zoomsCamera() || !ActiveWatchItem.isActive(offhand)) return;

        float progress = watch.activationProgress(player, (float) event.getPartialTick());
        if (progress < 0f) return;               // no activation running
        float t = Math.min(1f, progress);
        double ease = t * t * (3.0 - 2.0 * t);    // smoothstep: eased both ends
        event.setFOV(event.getFOV() * (1.0 - (1.0 - MIN_FOV_FACTOR) * ease));
    }
}
