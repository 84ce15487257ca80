// Stand-in for Minecraft's ClientGamePacketListener (a type parameter only).
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
