/*
 * Each client tick decides whether the local player should be sawing: aiming the chainsaw, fully
 * deployed, attack held, mouse grabbed with no screen open, and either creative building or food
 * above zero. It sends a SawPayload to the server when that changes, and again every 10 game ticks
 * while it stays true. Server reports about any entity arrive through handleState into a set.
 * updateLoops starts one ChainsawLoopSound for each sawing entity that is loaded, and that sound
 * reads isEntitySawing to fade out. Leaving the level clears the set and the loops.
 */
package com.prinotor.client;

import com.prinotor.item.ChainsawWatchItem;
import com.prinotor.network.SawPayload;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client-side input for sawing. Sends start/stop to the server and plays the
 * looping sound.
 */
@EventBusSubscriber(modid = "clock_and_work", value = Dist.CLIENT)
public class ChainsawClient {
    private static boolean sawing = false;
    private static long lastSend = -1000L;

    /** All players currently sawing (synced from the server). */
    private static final Set<Integer> SAWING_ENTITIES = new HashSet<>();
    /** Looping-sound instances for currently sawing/fading players. */
    private static final Map<Integer, ChainsawLoopSound> LOOPS = new HashMap<>();

    public static void handleState(int entityId, boolean active) {
        if (active) SAWING_ENTITIES.add(entityId);
        else SAWING_ENTITIES.remove(entityId);
    }

    /** Whether the given entity is currently sawing. */
    public static boolean isEntitySawing(int entityId) {
        return SAWING_ENTITIES.contains(entityId);
    }

    public static boolean isSawing() {
        return sawing;
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        updateLoops(mc);
        boolean want = player != null && mc.level != null && mc.screen == null && mc.mouseHandler.isMouseGrabbed()
                && ChainsawWatchItem.isAiming(player) && ChainsawRenderer.isDeployed(player)
                && mc.options.keyAttack.isDown()
                && (player.getAbilities().instabuild || player.getFoodData().getFoodLevel() > 0);
        long now = mc.level == null ? 0 : mc.level.getGameTime();

        // Send on change, and resend every 10 ticks while sawing.
        if (want == sawing && (!want || now - lastSend < 10)) return;
        // The send time and state are recorded even when there is no player, in which case no
        // packet is sent.
        lastSend = now;
        if (player != null) {
            PacketDistributor.sendToServer(new SawPayload(want));
        }

        sawing = want;
    }

    private static void updateLoops(Minecraft mc) {
        if (mc.level == null) {
            SAWING_ENTITIES.clear();
            LOOPS.clear();
            return;
        }
        // Stopped loops are dropped so that an entity who starts sawing again after a fade-out
        // gets a new sound instance.
        LOOPS.values().removeIf(AbstractTickableSoundInstance::isStopped);
        for (int id : SAWING_ENTITIES) {
            // A loop starts only for an entity that is present in the client level; unloaded ids
            // wait until the entity appears.
            if (!LOOPS.containsKey(id) && mc.level.getEntity(id) != null) {
                ChainsawLoopSound sound = new ChainsawLoopSound(mc.level.getEntity(id), id);
                LOOPS.put(id, sound);
                mc.getSoundManager().play(sound);
            }
        }
    }
}
