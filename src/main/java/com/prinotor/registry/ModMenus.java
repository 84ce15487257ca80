/*
 * Registers the menu type for the component storage screen; its client-side factory gets the
 * window id, player inventory and an extra-data buffer, so ComponentStorageMenu::new must read
 * whatever the server writes when opening the menu, in the same order.
 */
package com.prinotor.registry;

import com.prinotor.menu.ComponentStorageMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "clock_and_work");

    public static final DeferredHolder<MenuType<?>, MenuType<ComponentStorageMenu>> COMPONENT_STORAGE =
            MENUS.register("component_storage",
                    () -> IMenuTypeExtension.create(ComponentStorageMenu::new));
}
