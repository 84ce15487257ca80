package com.prinotor.item;

import com.prinotor.watch.WatchSets;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.AABB;

/**
 * An {@link AreaWatchItem} that gives regeneration to everyone in its area —
 * players (including you), tamed pets and tamed horses. Wild mobs are left
 * untouched.
 *
 * The healing is an upgrade, not a stack: anyone already on REGENERATION at or
 * above {@link #REGEN_AMPLIFIER} with time left is skipped, and everyone else
 * gets a fresh {@link #REGEN_DURATION_TICKS} effect at that amplifier.
 */
public class RegenerationWatchItem extends AreaWatchItem {
    /** Regeneration amplifier (2 = level III). */
    public static final int REGEN_AMPLIFIER = 2;
    /** Duration of each applied regeneration effect (ticks). */
    private static final int REGEN_DURATION_TICKS = 48;
    private static final int KIND_COLOR = 0x5FC97A;

    public RegenerationWatchItem(Properties props) {
        super(props, WatchSets.Rarity.RARE.color);
    }

    @Override
    protected void applyEffect(ServerLevel level, Player owner, AABB area) {
        // The filter runs inside the query, so wild mobs never reach the heal loop.
        List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class, area,
                RegenerationWatchItem::canHeal);
        for (LivingEntity target : targets) heal(target);
    }

    /**
     * Who benefits: any living, non-spectating player (the owner included),
     * tamed {@link TamableAnimal}s and tamed {@link AbstractHorse}s, so wild
     * mobs are never buffed.
     */
    private static boolean canHeal(LivingEntity entity) {
        if (!entity.isAlive() || entity.isSpectator()) return false;
        if (entity instanceof Player) return true;
        // An untamed pet returns false here instead of falling through.
        if (entity instanceof TamableAnimal tame) return tame.isTame();
        // Horses are not TamableAnimal, so they need their own tamed check.
        if (entity instanceof AbstractHorse horse) return horse.isTamed();
        return false;
    }

    /** Skip targets already on an equal or stronger regeneration that is still running. */
    private static void heal(LivingEntity target) {
        MobEffectInstance existing = target.getEffect(MobEffects.REGENERATION);
        // Equal or stronger regeneration that is still running is left alone, so a longer effect
        // is never cut back to 48 ticks. Requiring more than 1 tick left treats an effect on its
        // final tick as ended, so it is renewed.
        if (existing != null && existing.getAmplifier() >= REGEN_AMPLIFIER && existing.getDuration() > 1) {
            return;
        }
        // Arguments after the amplifier are ambient, no particles, show icon. 48 ticks is 2.4
        // seconds at 20 ticks per second.
        target.addEffect(new MobEffectInstance(
                MobEffects.REGENERATION, REGEN_DURATION_TICKS, REGEN_AMPLIFIER, true, false, true));
    }

    @Override
    public Component getName(ItemStack stack) {
        // The name has three coloured parts: the kind, a grey ": " separator, then the title in
        // the rare colour.
        return Component.translatable("item.clock_and_work.regeneration_watch.kind")
                .withStyle(s -> s.withColor(TextColor.fromRgb(KIND_COLOR)))
                .append(Component.literal(": ").withStyle(s -> s.withColor(TextColor.fromRgb(0xAAAAAA))))
                .append(Component.translatable("item.clock_and_work.regeneration_watch.title")
                        .withStyle(s -> s.withColor(TextColor.fromRgb(WatchSets.Rarity.RARE.color))));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.empty());
        lines.add(Component.translatable("tooltip.clock_and_work.regeneration_watch.when_active")
                .withStyle(ChatFormatting.GRAY));
        lines.add(Component.literal(" ")
                .append(Component.translatable("tooltip.clock_and_work.regeneration_watch.effect"))
                .withStyle(ChatFormatting.DARK_GREEN));
        lines.add(Component.translatable("tooltip.clock_and_work.rarity.rare")
                .withStyle(s -> s.withColor(TextColor.fromRgb(WatchSets.Rarity.RARE.color))));
    }
}
