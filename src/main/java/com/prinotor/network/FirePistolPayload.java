/*
 * Defines the empty client-to-server message sent when the watch pistol fires; it carries no data,
 * so its arrival alone is the signal.
 */
package com.prinotor.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Клиент → сервер: выстрел из часов-пистолета. */
public record FirePistolPayload() implements CustomPacketPayload {

    public static final Type<FirePistolPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("clock_and_work", "fire_pistol"));

    /**
     * StreamCodec.unit writes no bytes, and decoding always yields this one shared instance.
     */
    public static final StreamCodec<ByteBuf, FirePistolPayload> CODEC =
            StreamCodec.unit(new FirePistolPayload());

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
