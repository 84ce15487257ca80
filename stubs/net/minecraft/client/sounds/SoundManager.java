// Stand-in for Minecraft's SoundManager: what the client plays, ticking the tickable sounds.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.common.NeoForge;

public class SoundManager {
    /** Playing sounds; a one-shot is counted as playing for a second. */
    private final Map<SoundInstance, Integer> playing = new LinkedHashMap<>();

    public void play(SoundInstance sound) {
        // The event's result is ignored here, so a listener cannot replace or drop the sound the
        // way it can under NeoForge.
        NeoForge.EVENT_BUS.post(new PlaySoundEvent(sound));
        if (sound.getVolume() <= 0f && !sound.canStartSilent()) return;
        playing.put(sound, 20);
        standin.Trace.add(String.format("client sound %s %.2f %.2f", sound.getLocation(), sound.getVolume(), sound.getPitch()));
    }

    public void tick() {
        for (SoundInstance s : new ArrayList<>(playing.keySet())) {
            if (s instanceof TickableSoundInstance t) {
                if (!t.isStopped()) t.tick();
                if (t.isStopped()) playing.remove(s);
            } else if (playing.merge(s, -1, Integer::sum) <= 0) {
                playing.remove(s);
            }
        }
    }

    public List<SoundInstance> getPlaying() { return new ArrayList<>(playing.keySet()); }

    public void stopAll() { playing.clear(); }
}
