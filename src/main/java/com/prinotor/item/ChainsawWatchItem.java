/*
 * A toggleable watch whose active state in the offhand is what the chainsaw system treats as
 * aiming. It plays a start sound when switched on, and it shows a two-coloured name and a fixed
 * tooltip listing its effects and legendary rarity.
 */
package com.prinotor.item;

import com.prinotor.registry.ModSounds;
import com.prinotor.watch.WatchSets;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class ChainsawWatchItem extends ToggleWatchItem {

    private static final int KIND_COLOR = 0xC8783A;

    public ChainsawWatchItem(Properties properties) {
        super(properties);
    }

    /**
     * Accepts null and returns false for it; returns true only for an active chainsaw watch in the
     * offhand, not one in the main hand.
     */
    public static boolean isAiming(Player player) {
        if (player == null) {
            return false;
        }
        ItemStack offhand = player.getOffhandItem();
        return offhand.getItem() instanceof ChainsawWatchItem && isActive(offhand);
    }

    @Override
    protected SoundEvent soundOn() {
        return ModSounds.CHAINSAW_START.get();
    }

    @Override
    public Component getName(ItemStack stack) {
        // The name is built from the kind in its own colour, a grey separator, and the title in
        // the legendary rarity colour.
        return Component.translatable("item.clock_and_work.chainsaw_watch.kind")
                .withStyle(s -> s.withColor(TextColor.fromRgb(KIND_COLOR)))
                .append(Component.literal(": ")
                        .withStyle(s -> s.withColor(TextColor.fromRgb(0xAAAAAA))))
                .append(Component.translatable("item.clock_and_work.chainsaw_watch.title")
                        .withStyle(s -> s.withColor(TextColor.fromRgb(WatchSets.Rarity.LEGENDARY.color))));
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        // The tooltip starts with a blank line, followed by a gray heading.
        tooltip.add(Component.empty());
        tooltip.add(Component.translatable("tooltip.clock_and_work.chainsaw_watch.when_active")
                .withStyle(ChatFormatting.GRAY));
        // Each effect key becomes an indented dark green line, with the leading space providing
        // the indent.
        for (String key : new String[] {"effect", "effect2", "effect3", "effect4"}) {
            tooltip.add(Component.literal(" ")
                    .append(Component.translatable("tooltip.clock_and_work.chainsaw_watch." + key))
                    .withStyle(ChatFormatting.DARK_GREEN));
        }
        // The tooltip ends with the rarity label, in the same legendary colour as the title.
        tooltip.add(Component.translatable("tooltip.clock_and_work.rarity.legendary")
                .withStyle(s -> s.withColor(TextColor.fromRgb(WatchSets.Rarity.LEGENDARY.color))));
    }
}
