// Stand-in for NeoForge's PacketDistributor: payloads go through their codec to the other side.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... others) {
        standin.Net.send(payload, true);
        for (CustomPacketPayload p : others) standin.Net.send(p, true);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... others) {
        // The player is ignored here; NeoForge sends only over that player's connection.
        standin.Net.send(payload, false);
        for (CustomPacketPayload p : others) standin.Net.send(p, false);
    }

    /** One client here, which tracks every entity. */
    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... others) {
        standin.Net.send(payload, false);
        for (CustomPacketPayload p : others) standin.Net.send(p, false);
    }
}
