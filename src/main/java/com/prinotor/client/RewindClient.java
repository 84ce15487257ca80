package com.prinotor.client;

import com.prinotor.item.ActiveWatchItem;
import com.prinotor.item.RewindWatchItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * Client-side juice for the Rewind Watch: a brief FOV swell while it is active in the offhand,
 * timed by {@link RewindWatchItem#activationProgress}.
 */
@EventBusSubscriber(modid = "clock_and_work", value = Dist.CLIENT)
public class RewindClient {
    /** Peak FOV swell (fraction) — bulges out and back in over the activation. */
    private static final double MAX_FOV_BOOST = 0.30;

    @SubscribeEvent
    public static void onComputeFov(ViewportEvent.ComputeFov event) {
        // Only adjust the configured (world) FOV.
        if (!event.usedConfiguredFov()) return;
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;
        ItemStack offhand = player.getOffhandItem();
        if (!(offhand.getItem() instanceof RewindWatchItem watch) || !ActiveWatchItem.isActive(offhand)) return;

        float progress = watch.activationProgress(player, (float) event.getPartialTick());
        if (progress < 0f) return;               // no activation running
        double t = 1.0 - progress;
        event.setFOV(event.getFOV() * (1.0 + MAX_FOV_BOOST * Math.sin(Math.PI * t)));
    }
}
