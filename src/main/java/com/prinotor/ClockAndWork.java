/*
 * Entry point of the mod. NeoForge builds it with the mod event bus, and the constructor hands
 * that bus to each of the mod's deferred registries.
 */
package com.prinotor;

import com.prinotor.registry.ModArmorMaterials;
import com.prinotor.registry.ModBlockEntities;
import com.prinotor.registry.ModBlocks;
import com.prinotor.registry.ModCreativeTabs;
import com.prinotor.registry.ModItems;
import com.prinotor.registry.ModMenus;
import com.prinotor.registry.ModSounds;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/** Clock and Work: registers the mod's registries on the mod bus. */
@Mod("clock_and_work")
public class ClockAndWork {

    /**
     * Registering a deferred registry on the bus makes it fill in its entries when the bus fires
     * the registration events, so no block, item or menu exists yet while this constructor runs.
     */
    public ClockAndWork(IEventBus modEventBus) {
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModMenus.MENUS.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);
        ModCreativeTabs.TABS.register(modEventBus);
        ModArmorMaterials.ARMOR_MATERIALS.register(modEventBus);
    }
}
