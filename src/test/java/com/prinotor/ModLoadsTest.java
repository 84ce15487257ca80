/*
 * Starts a Game and counts what the mod registered under the clock_and_work namespace in each
 * vanilla registry, plus its payload and capability entries.
 */
package com.prinotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Loader;

/** The game loads the mod with everything it registers. */
class ModLoadsTest {

    /**
     * Counts only keys in the clock_and_work namespace, so vanilla entries are ignored.
     */
    private static long ours(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals("clock_and_work")).count();
    }

    @Test
    void loadsWithItsRegistries() {
        Game game = Game.start();
        assertTrue(Loader.mod instanceof ClockAndWork);
        assertEquals(92, ours(BuiltInRegistries.ITEM));
        assertEquals(2, ours(BuiltInRegistries.BLOCK));
        assertEquals(3, ours(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(1, ours(BuiltInRegistries.MENU));
        assertEquals(47, ours(BuiltInRegistries.SOUND_EVENT));
        assertEquals(1, ours(BuiltInRegistries.CREATIVE_MODE_TAB));
        assertEquals(1, ours(BuiltInRegistries.ARMOR_MATERIAL));
        assertEquals(3, PayloadRegistrar.PAYLOADS.size());
        assertEquals(1, RegisterCapabilitiesEvent.ENTRIES.size());
        // The creative tab lists 84 of the 92 items, so 8 registered items are left out of it.
        assertTrue(game.run("tab").startsWith("Clock and Work: 84 entries"));
    }
}
