package com.prinotor.client;

import com.prinotor.item.CombatWatches;
import com.prinotor.item.PistolWatchItem;
import com.prinotor.network.FirePistolPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundEvents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client side of the pistol: blocks the attack key while a combat watch is in use, and requests shots
 * from the server via {@link FirePistolPayload} while aiming and holding attack, at most one attempt
 * every 20 game ticks.
 */
@EventBusSubscriber(modid = "clock_and_work", value = Dist.CLIENT)
public class PistolClient {

    /** When the last shot was fired (0 = never) — drives the recoil curve below. */
    private static long lastShotNanos = 0;
    /** Random sideways kick for the current shot, in [-1, 1). */
    private static float kick = 0f;
    /** Game-tick of the last shot ATTEMPT (fired or denied) — gates the 20-tick client-side cap. */
    private static long lastAttemptTick = -1000L;

    /** Suppress the attack key while a combat watch is in use. */
    @SubscribeEvent
    public static void onInteractionKey(InputEvent.InteractionKeyMappingTriggered event) {
        if (!event.isAttack()) return;
        LocalPlayer player = Minecraft.getInstance().player;
        if (CombatWatches.isCombat(player)) {
            event.setCanceled(true);   // block the attack action client-side...
            event.setSwingHand(false); // ...and stop the arm from animating a swing
        }
    }

    /** While aiming the pistol and HOLDING attack, request a shot from the server. */
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // No shots while a screen is open or the mouse is released.
        if (player == null || mc.level == null || mc.screen != null || !mc.mouseHandler.isMouseGrabbed()) return;
        if (!PistolWatchItem.isAiming(player)) return;

        if (mc.options.keyAttack.isDown()) {
            long tick = mc.level.getGameTime();
            // The first attempt always passes because of the -1000 start. If game time drops below
            // the stored tick, the cooldown no longer blocks.
            if (tick >= lastAttemptTick && tick - lastAttemptTick < PistolWatchItem.SHOT_COOLDOWN_TICKS) return;
            // Stamped before the ammo check, so the dry-fire click also plays at most once per
            // cooldown.
            lastAttemptTick = tick;
            if (!PistolWatchItem.hasAmmo(player)) {
                player.playSound(SoundEvents.DISPENSER_FAIL, 0.6f, 1.8f);
                return;
            }
            // Recoil and kick start when the request is sent, not when a server reply arrives.
            lastShotNanos = System.nanoTime();
            kick = (player.getRandom().nextFloat() - 0.5f) * 2f; // uniform in [-1, 1)
            PacketDistributor.sendToServer(new FirePistolPayload());
        }
    }

    // --- Accessors for the hand/HUD renderers --------------------------------

    /** A quick-snap kickback envelope: rises fast, then decays back down. 0..1. */
    public static float recoil() {
        if (lastShotNanos == 0) return 0f;
        // Examples: t = 0.02 s gives 0.5. t = 0.04 gives the peak, 1. t = 0.245 gives u = 0.5,
        // returning 0.25. The curve reaches 0 at 0.04 + 0.41 = 0.45 s.
        float t = (System.nanoTime() - lastShotNanos) / 1_000_000_000f;
        if (t >= 0.45f) return 0f;
        if (t < 0.04f) return t / 0.04f;              // fast kick up
        float u = 1f - (t - 0.04f) / 0.41f;
        return u * u;                                  // ease back down
    }

    /** The current shot's sideways kick, in [-1, 1). */
    public static float kick() {
        return kick;
    }
}
