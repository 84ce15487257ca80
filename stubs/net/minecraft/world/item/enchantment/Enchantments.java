// Stand-in for Minecraft's Enchantments: the keys the mod names, and their holders.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    private Enchantments() {}

    public static final ResourceKey<Enchantment> POWER =
            ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("power"));

    /** The stand-in's holder for Power (the game gets it from the data pack). */
    public static final Holder<Enchantment> POWER_HOLDER = new Holder.Reference<>(POWER, new Enchantment("power"));
}
