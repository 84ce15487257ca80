package com.prinotor.watch;

import com.prinotor.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Lookups over the watch sets (four parts + the resulting watch each). Definitions live in
 * {@link ModItems}; this maps a storage slot (kind x rarity x part) back to the item and
 * answers part <-> watch questions.
 *
 * <p>Storage layout: {@code kind * RARITIES * PARTS + rarity * PARTS + part}
 * (0..STORAGE_SLOTS - 1).
 */
public final class WatchSets {

    public enum Kind { ALCHEMICAL, MECHANICAL, CHRONOMANCY }

    /** Rarity = quality tier. */
    public enum Rarity {
        /**
         * Constant order sets the ordinal used in storageSlot, so reordering moves stored slots.
         */
        COMMON("common", 0x5BC8FF), REGULAR("regular", 0x7CE05C), RARE("rare", 0xFF4040),
        MYTHIC("mythic", 0xCE5CF0), LEGENDARY("legendary", 0xFFC82E);

        Rarity(String id, int color) { this.id = id; this.color = color; }
        public final String id;
        public final int color;
    }

    public enum Part { STRAP, DIAL, CASE, MECHANISM }

    /**
     * These counts come from the enums, so STORAGE_SLOTS is 3 * 5 * 4 = 60 and grows with any new
     * constant.
     */
    public static final int PARTS = Part.values().length;
    public static final int RARITIES = Rarity.values().length;
    public static final int KINDS = Kind.values().length;
    public static final int STORAGE_SLOTS = KINDS * RARITIES * PARTS;

    /** One complete set: four parts + the resulting watch. */
    public record WatchSet(Kind kind, Rarity rarity, List<Supplier<? extends Item>> parts, Supplier<? extends Item> watch) {
        /**
         * Indexes parts by ordinal, so parts must hold one supplier per Part.
         */
        public Item part(Part p) { return parts.get(p.ordinal()).get(); }

        /** The four parts as a fresh, mutable list not owned by the set. */
        public List<Item> partItems() {
            List<Item> out = new ArrayList<>();
            for (Supplier<? extends Item> s : parts) out.add(s.get());
            return out;
        }
    }

    /** Built lazily on first use. */
    private static final List<WatchSet> SETS = new ArrayList<>();
    /**
     * Synchronized so that concurrent first calls cannot fill SETS twice. Suppliers are stored
     * here but only resolved when a lookup calls get().
     */
    private static synchronized List<WatchSet> sets() {
        if (SETS.isEmpty()) {
        // Part suppliers must be listed in Part order, because part(p) indexes by ordinal. Sets
        // are added kind by kind, then rarity by rarity, and allComponents returns them in that
        // order.
        SETS.add(new WatchSet(Kind.ALCHEMICAL,   Rarity.COMMON,    List.of(ModItems.ALCHEMICAL_COMMON_STRAP,   ModItems.ALCHEMICAL_COMMON_DIAL,   ModItems.ALCHEMICAL_COMMON_CASE,   ModItems.ALCHEMICAL_COMMON_MECHANISM),   ModItems.SPEED_WATCH));
        SETS.add(new WatchSet(Kind.ALCHEMICAL,   Rarity.REGULAR,   List.of(ModItems.ALCHEMICAL_REGULAR_STRAP,  ModItems.ALCHEMICAL_REGULAR_DIAL,  ModItems.ALCHEMICAL_REGULAR_CASE,  ModItems.ALCHEMICAL_REGULAR_MECHANISM),  ModItems.ANTIDOTE_WATCH));
        SETS.add(new WatchSet(Kind.ALCHEMICAL,   Rarity.RARE,      List.of(ModItems.ALCHEMICAL_RARE_STRAP,     ModItems.ALCHEMICAL_RARE_DIAL,     ModItems.ALCHEMICAL_RARE_CASE,     ModItems.ALCHEMICAL_RARE_MECHANISM),     ModItems.REGENERATION_WATCH));
        SETS.add(new WatchSet(Kind.ALCHEMICAL,   Rarity.MYTHIC,    List.of(ModItems.ALCHEMICAL_MYTHIC_STRAP,   ModItems.ALCHEMICAL_MYTHIC_DIAL,   ModItems.ALCHEMICAL_MYTHIC_CASE,   ModItems.ALCHEMICAL_MYTHIC_MECHANISM),   ModItems.GROWTH_WATCH));
        SETS.add(new WatchSet(Kind.ALCHEMICAL,   Rarity.LEGENDARY, List.of(ModItems.ALCHEMICAL_LEGENDARY_STRAP, ModItems.ALCHEMICAL_LEGENDARY_DIAL, ModItems.ALCHEMICAL_LEGENDARY_CASE, ModItems.ALCHEMICAL_LEGENDARY_MECHANISM), ModItems.INVULNERABILITY_WATCH));
        SETS.add(new WatchSet(Kind.MECHANICAL,   Rarity.COMMON,    List.of(ModItems.MECHANICAL_COMMON_STRAP,   ModItems.MECHANICAL_COMMON_DIAL,   ModItems.MECHANICAL_COMMON_CASE,   ModItems.MECHANICAL_COMMON_MECHANISM),   ModItems.HASTE_WATCH));
        SETS.add(new WatchSet(Kind.MECHANICAL,   Rarity.REGULAR,   List.of(ModItems.MECHANICAL_REGULAR_STRAP,  ModItems.MECHANICAL_REGULAR_DIAL,  ModItems.MECHANICAL_REGULAR_CASE,  ModItems.MECHANICAL_REGULAR_MECHANISM),  ModItems.SMELT_WATCH));
        SETS.add(new WatchSet(Kind.MECHANICAL,   Rarity.RARE,      List.of(ModItems.MECHANICAL_RARE_STRAP,     ModItems.MECHANICAL_RARE_DIAL,     ModItems.MECHANICAL_RARE_CASE,     ModItems.MECHANICAL_RARE_MECHANISM),     ModItems.INVISIBILITY_WATCH));
        SETS.add(new WatchSet(Kind.MECHANICAL,   Rarity.MYTHIC,    List.of(ModItems.MECHANICAL_MYTHIC_STRAP,   ModItems.MECHANICAL_MYTHIC_DIAL,   ModItems.MECHANICAL_MYTHIC_CASE,   ModItems.MECHANICAL_MYTHIC_MECHANISM),   ModItems.PISTOL_WATCH));
        SETS.add(new WatchSet(Kind.MECHANICAL,   Rarity.LEGENDARY, List.of(ModItems.MECHANICAL_LEGENDARY_STRAP, ModItems.MECHANICAL_LEGENDARY_DIAL, ModItems.MECHANICAL_LEGENDARY_CASE, ModItems.MECHANICAL_LEGENDARY_MECHANISM), ModItems.CHAINSAW_WATCH));
        SETS.add(new WatchSet(Kind.CHRONOMANCY,  Rarity.COMMON,    List.of(ModItems.CHRONOMANCY_COMMON_STRAP,  ModItems.CHRONOMANCY_COMMON_DIAL,  ModItems.CHRONOMANCY_COMMON_CASE,  ModItems.CHRONOMANCY_COMMON_MECHANISM),  ModItems.TELEPORT_WATCH));
        SETS.add(new WatchSet(Kind.CHRONOMANCY,  Rarity.REGULAR,   List.of(ModItems.CHRONOMANCY_REGULAR_STRAP, ModItems.CHRONOMANCY_REGULAR_DIAL, ModItems.CHRONOMANCY_REGULAR_CASE, ModItems.CHRONOMANCY_REGULAR_MECHANISM), ModItems.RETURN_WATCH));
        SETS.add(new WatchSet(Kind.CHRONOMANCY,  Rarity.RARE,      List.of(ModItems.CHRONOMANCY_RARE_STRAP,    ModItems.CHRONOMANCY_RARE_DIAL,    ModItems.CHRONOMANCY_RARE_CASE,    ModItems.CHRONOMANCY_RARE_MECHANISM),    ModItems.REWIND_WATCH));
        SETS.add(new WatchSet(Kind.CHRONOMANCY,  Rarity.MYTHIC,    List.of(ModItems.CHRONOMANCY_MYTHIC_STRAP,  ModItems.CHRONOMANCY_MYTHIC_DIAL,  ModItems.CHRONOMANCY_MYTHIC_CASE,  ModItems.CHRONOMANCY_MYTHIC_MECHANISM),  ModItems.SLOW_WATCH));
        SETS.add(new WatchSet(Kind.CHRONOMANCY,  Rarity.LEGENDARY, List.of(ModItems.CHRONOMANCY_LEGENDARY_STRAP,ModItems.CHRONOMANCY_LEGENDARY_DIAL,ModItems.CHRONOMANCY_LEGENDARY_CASE,ModItems.CHRONOMANCY_LEGENDARY_MECHANISM),    ModItems.STOP_WATCH));
        }
        return SETS;
    }

    private WatchSets() {}

    public static int storageSlot(Kind kind, Rarity rarity, Part part) {
        // Worked example: MECHANICAL (1), RARE (2), CASE (2) gives 1*5*4 + 2*4 + 2 = 30.
        // Reordering or inserting enum constants shifts every slot after that point.
        return kind.ordinal() * RARITIES * PARTS + rarity.ordinal() * PARTS + part.ordinal();
    }

    /** Component item stored at {@code slot}, or null if no component maps to it. */
    public static Item componentForSlot(int slot) {
        // A slot outside 0..STORAGE_SLOTS - 1 matches nothing and returns null.
        for (WatchSet s : sets())
            for (Part p : Part.values())
                if (storageSlot(s.kind(), s.rarity(), p) == slot) return s.part(p);
        return null;
    }

    /** All components of one kind, across every rarity, in rarity then part order. */
    public static List<Item> allComponents(Kind kind) {
        List<Item> out = new ArrayList<>();
        for (WatchSet s : sets()) if (s.kind() == kind) out.addAll(s.partItems());
        return out;
    }

    public static WatchSet setOfWatch(Item watch) {
        // Watches are compared by identity with each resolved supplier. Returns null when the item
        // is no set's watch.
        for (WatchSet s : sets()) if (s.watch().get() == watch) return s;
        return null;
    }

    /** The set a component belongs to, or null. */
    public static WatchSet setOf(Item component) {
        for (WatchSet s : sets()) if (s.partItems().contains(component)) return s;
        return null;
    }

    /** The other parts of the component's set. Empty if the component isn't in a set. */
    public static List<Item> alternatives(Item component) {
        WatchSet s = setOf(component);
        if (s == null) return List.of();
        List<Item> others = s.partItems();
        // Removing from the fresh list leaves the set untouched. If the component is absent, all
        // four parts are returned.
        others.remove(component);
        return others;
    }

    /** The watch crafted from exactly this set of four parts, or EMPTY if they aren't a complete,
     *  coherent set (kind + rarity). Order-insensitive: the four parts of one set assemble;
     *  anything else does not. */
    public static ItemStack findWatch(List<ItemStack> parts) {
        for (WatchSet s : sets()) {
            List<Item> need = s.partItems();
            // Exactly four stacks are required, so extra or missing stacks fail before any item is
            // compared.
            boolean ok = parts.size() == need.size();
            for (ItemStack st : parts) {
                if (!ok) break;
                // Each match removes one entry from need, so a duplicate part finds nothing left
                // and fails the set. Stack counts are not checked.
                ok = need.remove(st.getItem());
            }
            // Only a set whose four parts were all consumed yields its watch. The first such set
            // in list order wins.
            if (ok && need.isEmpty()) return new ItemStack(s.watch().get());
        }
        return ItemStack.EMPTY;
    }
}
