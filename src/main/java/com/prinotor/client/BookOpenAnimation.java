package com.prinotor.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;

/**
 * Book open/page-flip animation driven by the Patchouli screen being open.
 * {@link #open()} runs 0->1 (close->open) while a Patchouli book GUI is open, and
 * {@link #flip()} snaps to 0 on each page-flip sound then settles back to 1.
 */
@EventBusSubscriber(modid = "clock_and_work", value = Dist.CLIENT)
public final class BookOpenAnimation {

    private static final float OPEN_SECONDS = 0.6f;
    private static final float FLIP_SECONDS = 0.4f;

    private static float open = 0f;          // 0 = closed, 1 = open
    private static float flip = 1f;          // 1 = settled/idle, snaps to 0 on page flip
    private static long lastNanos = System.nanoTime();

    private BookOpenAnimation() {}

    /** Any Patchouli book screen (main table-of-contents or a page). */
    private static boolean isReading() {
        Screen screen = Minecraft.getInstance().screen;
        // The screen is matched by class name prefix, so Patchouli classes are never referenced
        // directly.
        return screen != null && screen.getClass().getName().startsWith("vazkii.patchouli.client.book.gui.");
    }

    private static void update() {
        long now = System.nanoTime();
        // The step is capped at 0.1 s so a long gap between calls cannot jump the envelope; one
        // call moves open by at most 0.1 / 0.6, about 17%.
        float dt = Mth.clamp((now - lastNanos) / 1_000_000_000f, 0f, 0.1f);
        lastNanos = now;

        float dir = isReading() ? 1f : -1f; // toward the current book state
        // At 60 frames per second dt is about 0.0167, so opening or closing takes about 36 frames.
        open = Mth.clamp(open + dir * dt / OPEN_SECONDS, 0f, 1f);

        if (flip < 1f) {
            flip = Math.min(1f, flip + dt / FLIP_SECONDS);
        }
    }

    /** Snap the flip envelope to 0 on the Patchouli page-flip sound. */
    @SubscribeEvent
    public static void onPlaySound(PlaySoundEvent event) {
        SoundInstance sound = event.getSound();
        // Flip sounds are ignored unless a book screen is open.
        if (sound == null || !isReading()) return;
        ResourceLocation id = sound.getLocation();
        if ("patchouli".equals(id.getNamespace()) && id.getPath().contains("flip")) {
            flip = 0f;
        }
    }

    /** Read-progress envelope, 0 = closed, 1 = open. */
    public static float open() {
        // Both envelopes advance only here, so flip() stays frozen unless open() is being called.
        update();
        return open;
    }

    /** Page-flip envelope; {@code -1} once settled. */
    public static float flip() {
        // Returns -1 instead of 1 so callers can tell a settled page from the end of a flip.
        return flip < 1f ? flip : -1f;
    }
}
