/*
 * Registers one armor material under the clock_and_work namespace, with its per-slot defense,
 * enchantability, equip sound, repair item and texture layer taken from the values below.
 */
package com.prinotor.registry;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Материалы брони.
 *
 *   WATCHMAKER: ботинки(2) + поножи(5) + нагрудник(6) + шлем(2) + тело(5)
 */
public class ModArmorMaterials {

    /**
     * Entries added here only become real registry objects once this register is attached to the
     * mod event bus; until then WATCHMAKER cannot be resolved.
     */
    public static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "clock_and_work");

    /**
     * Броня часовщика; текстура слоя — clock_and_work:watchmaker.
     */
    public static final Holder<ArmorMaterial> WATCHMAKER =
            ARMOR_MATERIALS.register("watchmaker", () ->
                    new ArmorMaterial(
                            Util.make(new EnumMap<>(ArmorItem.Type.class), map -> {
                                // Defense points per slot, two per armor icon: the four player
                                // pieces sum to 2+5+6+2 = 15, or seven and a half icons, while
                                // BODY is a separate slot not counted in that sum; these are the
                                // same numbers vanilla iron armor uses.
                                map.put(ArmorItem.Type.BOOTS,      2);
                                map.put(ArmorItem.Type.LEGGINGS,   5);
                                map.put(ArmorItem.Type.CHESTPLATE, 6);
                                map.put(ArmorItem.Type.HELMET,     2);
                                map.put(ArmorItem.Type.BODY,       5);
                            }),
                            9, // зачаровываемость
                            SoundEvents.ARMOR_EQUIP_IRON,
                            () -> Ingredient.of(Items.IRON_INGOT),
                            List.of(new ArmorMaterial.Layer(
                                    ResourceLocation.fromNamespaceAndPath("clock_and_work", "watchmaker"))),
                            0f, // toughness
                            0f  // knockback resistance
                    )
            );
}
