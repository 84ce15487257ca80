// Stand-in for Minecraft's Packet (the block entity's update packet type only).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
