/*
 * Defines a watch item that marks its holder as hidden while it sits in the off-hand and is
 * switched on, with the on/off check inherited from ToggleWatchItem. Other code can ask about any
 * player through the static isHidden query. The item also draws a three-colour name and a short
 * tooltip describing the effect.
 */
package com.prinotor.item;

import com.prinotor.watch.WatchSets;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * When the Invisibility Watch is in your OFF-hand (and toggled ON), you are
 * hidden.
 */
public class InvisibilityWatchItem extends ToggleWatchItem {

    private static final int KIND_COLOR = 0xC8783A; // copper

    public InvisibilityWatchItem(Item.Properties props) {
        super(props);
    }

    /* ------------------------------------------------------------------
     * Is this player currently hidden?
     * ------------------------------------------------------------------ */
    public static boolean isHidden(Player player) {
        // Only the off-hand is read, so a watch held in the main hand or carried in the inventory
        // never hides the player.
        ItemStack off = player.getOffhandItem();
        // The type check comes first and short-circuits, so isActive is only consulted for this
        // item's own stacks.
        return off.getItem() instanceof InvisibilityWatchItem && isActive(off);
    }

    /* ------------------------------------------------------------------
     * Display
     * ------------------------------------------------------------------ */
    @Override
    public Component getName(ItemStack stack) {
        // The name reads as kind, then separator, then title: the kind in copper, ": " in grey,
        // and the title in the rare colour.
        return Component.translatable("item.clock_and_work.invisibility_watch.kind")
                .withStyle(s -> s.withColor(TextColor.fromRgb(KIND_COLOR)))
                .append(Component.literal(": ").withStyle(s -> s.withColor(TextColor.fromRgb(0xAAAAAA))))
                .append(Component.translatable("item.clock_and_work.invisibility_watch.title")
                        .withStyle(s -> s.withColor(TextColor.fromRgb(WatchSets.Rarity.RARE.color))));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.empty());
        lines.add(Component.translatable("tooltip.clock_and_work.invisibility_watch.when_active")
                .withStyle(ChatFormatting.GRAY));
        // The leading space indents the line, and the style is applied to the outer component so
        // the space and the text both render dark green.
        lines.add(Component.literal(" ")
                .append(Component.translatable("tooltip.clock_and_work.invisibility_watch.effect"))
                .withStyle(ChatFormatting.DARK_GREEN));
        lines.add(Component.literal(" ")
                .append(Component.translatable("tooltip.clock_and_work.invisibility_watch.stealth"))
                .withStyle(ChatFormatting.DARK_GREEN));
        // The rarity line reuses the title's rare colour so both match.
        lines.add(Component.translatable("tooltip.clock_and_work.rarity.rare")
                .withStyle(s -> s.withColor(TextColor.fromRgb(WatchSets.Rarity.RARE.color))));
    }
}
