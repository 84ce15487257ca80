/*
 * Carries one flag from client to server saying whether the player has started or stopped sawing.
 */
package com.prinotor.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Клиент → сервер: игрок начал/закончил пилить. */
public record SawPayload(boolean active) implements CustomPacketPayload {
    public static final Type<SawPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("clock_and_work", "saw"));
    /**
     * The flag travels as a single boolean byte, and decoding passes it straight to the record
     * constructor.
     */
    public static final StreamCodec<ByteBuf, SawPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.BOOL, SawPayload::active, SawPayload::new);
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
