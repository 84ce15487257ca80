/*
 * Server-to-client message telling a client that the saw of the entity with the given network id
 * switched on or off.
 */
package com.prinotor.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Сервер → клиент: пила сущности entityId включилась / выключилась. */
public record SawStatePayload(int entityId, boolean active) implements CustomPacketPayload {
    public static final Type<SawStatePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("clock_and_work", "saw_state"));
    /**
     * Fields are written in this order, id then flag, and read back in the same order; VAR_INT
     * spends fewer bytes on small ids, so id 100 takes one byte and id 300 takes two.
     */
    public static final StreamCodec<ByteBuf, SawStatePayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, SawStatePayload::entityId,
            ByteBufCodecs.BOOL,    SawStatePayload::active,
            SawStatePayload::new);
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
