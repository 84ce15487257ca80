package com.prinotor.item;

import net.minecraft.world.item.Item;

/** Отвёртка часовщика: ею держат сборку на столе часовщика. */
public class ScrewdriverItem extends Item {

    public ScrewdriverItem(Properties properties) {
        super(properties);
    }

    public static Item.Properties createProperties() {
        return new Item.Properties().stacksTo(1);
    }
}
