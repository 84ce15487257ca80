/*
 * Defines an area watch whose effect, when applyEffect is called with the zone box, registers that
 * box with SlowTimeSystem and scatters portal particles inside it. The static isSlowActive check
 * lets other code ask whether a player holds an active one of these watches in the off hand. The
 * name and tooltip are built from translation keys and colored with a purple kind color and the
 * mythic rarity color.
 */
package com.prinotor.item;

import com.prinotor.watch.WatchSets;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.AABB;

/**
 * Часы Замедления: активные часы создают вокруг владельца зону замедления.
 * Сам эффект замедления — {@link SlowTimeSystem}, здесь же зона помечается
 * и заполняется частицами портала.
 */
public class SlowTimeWatchItem extends AreaWatchItem {

    private static final int ZONE_COLOR = 0xA050F0;
    private static final int KIND_COLOR = 0xB070F0;

    /**
     * Only the off-hand stack is checked, so a watch in the main hand or inventory counts as
     * inactive here; isActive decides from the stack's own state.
     */
    public static boolean isSlowActive(Player player) {
        ItemStack offhand = player.getOffhandItem();
        return offhand.getItem() instanceof SlowTimeWatchItem && isActive(offhand);
    }

    public SlowTimeWatchItem(Item.Properties properties) {
        // ZONE_COLOR is handed to the superclass, while KIND_COLOR is used only for the name
        // prefix.
        super(properties, ZONE_COLOR);
    }

    @Override
    protected int zoneDensity() {
        return 3;
    }

    @Override
    protected void applyEffect(ServerLevel level, Player owner, AABB box) {
        // The zone is marked on every call and only the particles below are throttled, so the
        // slowdown does not depend on the particle rate.
        SlowTimeSystem.markZone(owner, box);
        // A burst of 12 particles on even game ticks only averages 6 particles per tick.
        if (level.getGameTime() % 2 == 0) {
            RandomSource random = level.getRandom();
            for (int i = 0; i < 12; i++) {
                // Each coordinate is uniform within the box, e.g. minX 0 and width 8 with
                // nextDouble 0.25 gives x = 2.
                double x = box.minX + random.nextDouble() * box.getXsize();
                double y = box.minY + random.nextDouble() * box.getYsize();
                double z = box.minZ + random.nextDouble() * box.getZsize();
                // Indices 0, 3, 6 and 9 give reverse portal, so 4 of 12; count 1 with zero spread
                // puts each particle exactly at its point, and 0.02 is its speed.
                level.sendParticles(i % 3 == 0 ? ParticleTypes.REVERSE_PORTAL
                                : ParticleTypes.PORTAL,
                        x, y, z, 1, 0, 0, 0, 0.02);
            }
        }
    }

    @Override
    public Component getName(ItemStack stack) {
        // Kind prefix, gray separator, then the title in the mythic color, so the rarity shows in
        // the name itself.
        return Component.translatable("item.clock_and_work.slow_watch.kind")
                .withStyle(style -> style.withColor(KIND_COLOR))
                .append(Component.literal(": ")
                        .withStyle(style -> style.withColor(0xAAAAAA)))
                .append(Component.translatable("item.clock_and_work.slow_watch.title")
                        .withStyle(style -> style.withColor(WatchSets.Rarity.MYTHIC.color)));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        // The blank line separates these lines from earlier tooltip lines, and the leading space
        // below indents the effect under its header.
        tooltip.add(Component.empty());
        tooltip.add(Component.translatable("tooltip.clock_and_work.slow_watch.when_active")
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal(" ")
                .append(Component.translatable("tooltip.clock_and_work.slow_watch.effect"))
                .withStyle(ChatFormatting.DARK_GREEN));
        tooltip.add(Component.translatable("tooltip.clock_and_work.rarity.mythic")
                .withStyle(style -> style.withColor(WatchSets.Rarity.MYTHIC.color)));
    }
}
