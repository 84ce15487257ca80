/*
 * A plain item that adds one tooltip line naming its rarity, translated from a key built from the
 * rarity id and colored with the rarity color.
 */
package com.prinotor.item;

import com.prinotor.watch.WatchSets;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** Компонент часов с подсказкой о своей редкости. */
public class WatchComponentItem extends Item {

    private final WatchSets.Rarity rarity;

    public WatchComponentItem(Item.Properties properties, WatchSets.Rarity rarity) {
        super(properties);
        this.rarity = rarity;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        // For an id of mythic this yields the key tooltip.clock_and_work.rarity.mythic, the same
        // one SlowTimeWatchItem uses.
        tooltip.add(Component.translatable("tooltip.clock_and_work.rarity." + rarity.id)
                .withStyle(style -> style.withColor(rarity.color)));
    }
}
