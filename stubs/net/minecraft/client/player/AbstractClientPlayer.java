// Stand-in for Minecraft's AbstractClientPlayer: a player on the client, with a skin.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    private static final PlayerSkin DEFAULT = new PlayerSkin(ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png"),
            null, null, null, PlayerSkin.Model.WIDE, true);

    protected AbstractClientPlayer(ClientLevel level) { super(level); }

    /**
     * This stub always returns the wide default skin; Minecraft looks up each player's own skin.
     */
    public PlayerSkin getSkin() { return DEFAULT; }
}
