/*
 * Declares the mod's sound events: single sounds for watch ticks, the chainsaw and the speed
 * watch, plus two lists of twenty numbered crafting-sound segments built in a static loop. Every
 * event is variable-range, so how far it carries depends on the volume it is played at, and each
 * id needs a matching entry in the mod's sounds.json to produce audio. The lists are filled during
 * class initialisation, after all earlier static fields, and their holders resolve once the
 * register has run.
 */
package com.prinotor.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {

    /**
     * Registering two entries with the same name throws, so every id here, including the generated
     * segment names, must be distinct.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "clock_and_work");

    // ── Тики часов ───────────────────────────────────────────────────────────

    /** Звук обычного тика часов. */
    public static final DeferredHolder<SoundEvent, SoundEvent> WATCH_TICK =
            SOUNDS.register("watch_tick",
                    () -> SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath("clock_and_work", "watch_tick")));

    /** Тик часов «сердцебиением». */
    public static final DeferredHolder<SoundEvent, SoundEvent> WATCH_TICK_HEART =
            SOUNDS.register("watch_tick_heart",
                    () -> SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath("clock_and_work", "watch_tick_heart")));

    // ── Бензопила (chainsaw) ──────────────────────────────────────────────────

    /** Запуск двигателя пилы. */
    public static final DeferredHolder<SoundEvent, SoundEvent> CHAINSAW_START =
            SOUNDS.register("chainsaw_start",
                    () -> SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath("clock_and_work", "chainsaw_start")));

    /** Тиканье двигателя пилы. */
    public static final DeferredHolder<SoundEvent, SoundEvent> CHAINSAW_TICK =
            SOUNDS.register("chainsaw_tick",
                    () -> SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath("clock_and_work", "chainsaw_tick")));

    /** Работающий мотор пилы. */
    public static final DeferredHolder<SoundEvent, SoundEvent> CHAINSAW_RUN =
            SOUNDS.register("chainsaw_run",
                    () -> SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath("clock_and_work", "chainsaw_run")));

    // ── Часы скорости ────────────────────────────────────────────────────────

    /** Включение ускорения. */
    public static final DeferredHolder<SoundEvent, SoundEvent> SPEED_WATCH_ON =
            SOUNDS.register("speed_watch_on",
                    () -> SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath("clock_and_work", "speed_watch_on")));

    /** Выключение ускорения. */
    public static final DeferredHolder<SoundEvent, SoundEvent> SPEED_WATCH_OFF =
            SOUNDS.register("speed_watch_off",
                    () -> SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath("clock_and_work", "speed_watch_off")));

    // ── Звуки крафта (forge_craft / table_craft) ─────────────────────────────

    /** Число отрезков звука крафта. */
    public static final int TABLE_CRAFT_SEGMENTS = 20;
    /**
     * List index equals segment number, so FORGE_CRAFT.get(7) holds forge_craft_07; both lists are
     * created here, before the static block below, because static initialisers run in textual
     * order.
     */
    public static final List<DeferredHolder<SoundEvent, SoundEvent>> FORGE_CRAFT = new ArrayList<>();
    public static final List<DeferredHolder<SoundEvent, SoundEvent>> TABLE_CRAFT = new ArrayList<>();

    static {
        // Регистрируем все отрезки: forge_craft_00..19 и table_craft_00..19.
        for (int i = 0; i < TABLE_CRAFT_SEGMENTS; i++) {
            // %02d pads to two digits, so i = 3 gives forge_craft_03 and i = 19 gives
            // forge_craft_19; the name is copied into a final local because the supplier runs
            // later, at registration, and cannot capture the changing loop variable.
            final String name = String.format("forge_craft_%02d", i);
            FORGE_CRAFT.add(SOUNDS.register(name,
                    () -> SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath("clock_and_work", name))));
        }
        // The same segment count bounds this loop, so changing TABLE_CRAFT_SEGMENTS changes both
        // lists and needs sound entries for every new name.
        for (int i = 0; i < TABLE_CRAFT_SEGMENTS; i++) {
            final String name = String.format("table_craft_%02d", i);
            TABLE_CRAFT.add(SOUNDS.register(name,
                    () -> SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath("clock_and_work", name))));
        }
    }
}
