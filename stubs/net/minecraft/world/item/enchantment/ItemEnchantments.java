// Stand-in for Minecraft's ItemEnchantments: enchantment holders and their levels.
package net.minecraft.world.item.enchantment;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Set;

import net.minecraft.core.Holder;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntLinkedOpenHashMap<>());

    private final Object2IntLinkedOpenHashMap<Holder<Enchantment>> levels;

    private ItemEnchantments(Object2IntLinkedOpenHashMap<Holder<Enchantment>> levels) { this.levels = levels; }

    public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() { return levels.object2IntEntrySet(); }

    public int getLevel(Holder<Enchantment> e) { return levels.getInt(e); }

    public ItemEnchantments with(Holder<Enchantment> e, int level) {
        Object2IntLinkedOpenHashMap<Holder<Enchantment>> copy = new Object2IntLinkedOpenHashMap<>(levels);
        copy.put(e, level);
        return new ItemEnchantments(copy);
    }

    /**
     * Equality looks only at the levels, while Minecraft's class also compares whether the
     * enchantments show in the tooltip.
     */
    @Override public boolean equals(Object o) { return o instanceof ItemEnchantments i && i.levels.equals(levels); }
    @Override public int hashCode() { return levels.hashCode(); }
}
