// Stand-in for Minecraft's ClientLevel: the client's copy of the world; sounds played here are heard.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) { super(true, dimension); }

    @Override
    public List<AbstractClientPlayer> players() {
        List<AbstractClientPlayer> out = new ArrayList<>();
        for (var e : entities) if (e instanceof AbstractClientPlayer p) out.add(p);
        return out;
    }

    @Override
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Also plays when player is null; Minecraft's ClientLevel plays such sounds only for its
        // local player.
        if (player == Minecraft.getInstance().player || player == null) {
            Minecraft.getInstance().getSoundManager().play(new SimpleSoundInstance(sound, source, volume, pitch, random, x, y, z));
        }
    }
}
