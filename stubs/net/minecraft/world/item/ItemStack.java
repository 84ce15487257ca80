// Stand-in for Minecraft's ItemStack: an item, a count and data components.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.LevelReader;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    /**
     * Starts empty for every stack. In Minecraft a stack's components begin with its item's
     * defaults, such as max stack size and rarity, so get and has also see those.
     */
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public boolean doesSneakBypassUse(LevelReader level, BlockPos pos, Player player) {
        return isEmpty() || getItem().doesSneakBypassUse(this, level, pos, player);
    }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int n) { count = n; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }
    /**
     * An empty stack gives 64 here, while Minecraft reads the max stack size component, and an
     * empty stack has none, so it gives 1.
     */
    public int getMaxStackSize() { return isEmpty() ? 64 : item.getDefaultMaxStackSize(); }
    public boolean is(Item i) { return getItem() == i; }
    public boolean isStackable() { return getMaxStackSize() > 1; }

    /** Takes one away from the stack unless the entity never runs out (creative). */
    public void consume(int n, LivingEntity entity) {
        if (!(entity instanceof Player p && p.getAbilities().instabuild)) shrink(n);
    }

    public ItemStack split(int n) {
        int taken = Math.min(n, count);
        ItemStack out = copyWithCount(taken);
        shrink(taken);
        return out;
    }

    public ItemStack copy() { return copyWithCount(count); }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack c = new ItemStack(item, n);
        c.components.putAll(components);
        return c;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T v = get(type);
        return v == null ? fallback : v;
    }
    public <T> void set(DataComponentType<? super T> type, T value) {
        if (value == null) components.remove(type); else components.put(type, value);
    }
    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    public Component getHoverName() { return getItem().getName(this); }
    public boolean hasFoil() { return getItem().isFoil(this); }

    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        getItem().appendHoverText(this, context, lines, flag);
        return lines;
    }

    /** {id, count, components: {custom_data, power}}. */
    public Tag save(HolderLookup.Provider registries) { return save(registries, new CompoundTag()); }

    public Tag save(HolderLookup.Provider registries, Tag into) {
        CompoundTag tag = (CompoundTag) into;
        // An empty stack is still written here, with getItem's air, while Minecraft refuses to
        // encode an empty stack.
        tag.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
        tag.putInt("count", count);
        CompoundTag comps = new CompoundTag();
        CustomData data = get(DataComponents.CUSTOM_DATA);
        if (data != null) comps.put("minecraft:custom_data", data.copyTag());
        int power = getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).getLevel(Enchantments.POWER_HOLDER);
        if (power > 0) comps.putInt("minecraft:power", power);
        if (!comps.isEmpty()) tag.put("components", comps);
        return tag;
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id")));
        if (item == null || tag.getString("id").isEmpty()) return EMPTY;
        ItemStack stack = new ItemStack(item, tag.getInt("count"));
        CompoundTag comps = tag.getCompound("components");
        if (comps.contains("minecraft:custom_data")) stack.set(DataComponents.CUSTOM_DATA, CustomData.of(comps.getCompound("minecraft:custom_data")));
        if (comps.contains("minecraft:power")) stack.set(DataComponents.ENCHANTMENTS,
                ItemEnchantments.EMPTY.with(Enchantments.POWER_HOLDER, comps.getInt("minecraft:power")));
        return stack;
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
