/*
 * Registers three network payload handlers with NeoForge when the payload registration event
 * fires. Two of them carry client-to-server messages, one firing the pistol and one switching the
 * saw on or off. The third carries a server-to-client message with the saw state of one entity.
 * Each handler passes its work to enqueueWork, so it runs on the main game thread rather than on
 * the network thread.
 */
package com.prinotor.network;

import com.prinotor.client.ChainsawClient;
import com.prinotor.item.ChainsawSystem;
import com.prinotor.item.PistolWatchItem;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Регистрация сетевых пакетов мода.
 */
@EventBusSubscriber(modid = "clock_and_work")
public class ModNetwork {

    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        // Every payload registered through this registrar shares version "1", so a change to any
        // codec below affects what both sides must agree on under that one version.
        final PayloadRegistrar registrar = event.registrar("1");

        // Клиент → сервер: игрок стреляет из пистолета.
        registrar.playToServer(
                FirePistolPayload.TYPE,
                FirePistolPayload.CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    Player sender = context.player();
                    // context.player() is typed as Player, so the instanceof check narrows it
                    // before tryFire is called; for any other kind of player the packet is
                    // dropped.
                    if (sender instanceof ServerPlayer serverPlayer) {
                        PistolWatchItem.tryFire(serverPlayer);
                    }
                })
        );

        // Сервер → клиент: состояние пилы сущности entityId.
        registrar.playToClient(
                SawStatePayload.TYPE,
                SawStatePayload.CODEC,
                (payload, context) -> context.enqueueWork(() ->
                        ChainsawClient.handleState(payload.entityId(), payload.active()))
        );

        // Клиент → сервер: игрок включил/выключил пилу.
        registrar.playToServer(
                SawPayload.TYPE,
                SawPayload.CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    Player player = context.player();
                    if (player instanceof ServerPlayer serverPlayer) {
                        // The client's active flag goes straight to setSawing: true starts sawing
                        // and false stops it.
                        ChainsawSystem.setSawing(serverPlayer, payload.active());
                    }
                })
        );
    }
}
