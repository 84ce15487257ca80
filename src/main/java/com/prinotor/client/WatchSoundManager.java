/*
 * Keeps one ticking sound per player who holds an active watch, checked after each client tick.
 * SOUNDS maps a player's entity id to its sound instance. Stopped instances are removed before the
 * player scan, so a player who still has a watch gets a new sound in the same pass.
 */
package com.prinotor.client;

import com.prinotor.item.ActiveWatchItem;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Starts one ticking sound for each player carrying an active watch and
 * forgets it once it has stopped.
 */
@EventBusSubscriber(modid = "clock_and_work", value = Dist.CLIENT)
public class WatchSoundManager {

    /**
     * Entries last across ticks, so the containsKey check stops a second sound starting for the
     * same player.
     */
    private static final Map<Integer, WatchTickSound> SOUNDS = new HashMap<>();

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) {
            // With no level loaded, old ids are dropped so the next level starts with an empty
            // map.
            SOUNDS.clear();
            return;
        }

        SOUNDS.values().removeIf(AbstractTickableSoundInstance::isStopped);

        for (Player player : minecraft.level.players()) {
            if (ActiveWatchItem.hasActiveWatch(player)
                    && !SOUNDS.containsKey(player.getId())) {
                WatchTickSound sound = new WatchTickSound(player);
                SOUNDS.put(player.getId(), sound);
                minecraft.getSoundManager().play(sound);
            }
        }
    }
}
