/*
 * Exposes the recycler table block entity's item handler as a block item-handler capability,
 * registering a provider at capability registration time that asks the block entity for the
 * handler of the queried side.
 */
package com.prinotor.event;

import com.prinotor.blockentity.RecyclerTableBlockEntity;
import com.prinotor.registry.ModBlockEntities;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

@EventBusSubscriber(modid = "clock_and_work")
public class RecyclerCapabilities {

    @SubscribeEvent
    public static void register(RegisterCapabilitiesEvent event) {
        // The queried side is passed through unchanged, so each face can get a different handler
        // from getItemHandler.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.RECYCLER_TABLE.get(),
                (RecyclerTableBlockEntity be, net.minecraft.core.Direction side) -> be.getItemHandler(side));
    }
}
