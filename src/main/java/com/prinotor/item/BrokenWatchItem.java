/*
 * A watch item that belongs to a watch set kind and displays its name as a fixed translation key
 * tinted with a fixed colour. The key, colour and kind are set per instance at construction, not
 * read from stack data.
 */
package com.prinotor.item;

import com.prinotor.watch.WatchSets;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class BrokenWatchItem extends Item {

    private final String nameKey;
    private final int color;
    private final WatchSets.Kind kind;

    public BrokenWatchItem(Properties properties, String nameKey, int color, WatchSets.Kind kind) {
        super(properties);
        this.kind = kind;
        this.nameKey = nameKey;
        this.color = color;
    }

    public WatchSets.Kind getKind() {
        return kind;
    }

    @Override
    public Component getName(ItemStack stack) {
        // The colour is used as a packed 0xRRGGBB value.
        return Component.translatable(nameKey)
                .withStyle(style -> style.withColor(TextColor.fromRgb(color)));
    }
}
