// Stand-in for Minecraft's LocalPlayer: our player on the client, with the hand sway values.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

public class LocalPlayer extends AbstractClientPlayer {
    public float xBob, xBobO, yBob, yBobO;

    public LocalPlayer(ClientLevel level) { super(level); }

    @Override public void displayClientMessage(Component message, boolean actionBar) {
        standin.Trace.add("message: " + message.getString());
    }
}
