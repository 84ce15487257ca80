/*
 * Handlers for game events that let the watch items change player behaviour. A protected player
 * has incoming damage cancelled, except for the generic kill type. While the speed watch is
 * active, each player tick keeps a speed effect and a step-height bonus on the player. While the
 * smelt watch is active, block drops are swapped for their smelting results. The handlers share no
 * state beyond the fixed modifier id, and each asks the item classes whether its watch is on.
 */
package com.prinotor.event;

import com.prinotor.item.InvulnerabilityWatchItem;
import com.prinotor.item.SmeltWatchItem;
import com.prinotor.item.SpeedWatchItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "clock_and_work")
public class WatchEvents {

    /**
     * A fixed id lets the tick handler find and remove the same modifier it added, so the bonus
     * never stacks.
     */
    private static final ResourceLocation STEP_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("clock_and_work", "speed_watch_step");
    private static final double STEP_HEIGHT_BONUS = 0.5D;

    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof Player player
                && InvulnerabilityWatchItem.isProtected(player)
                && !event.getSource().is(DamageTypes.GENERIC_KILL)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        boolean watchActive = SpeedWatchItem.isWatchActive(player);

        // Only the server adds the effect, but the step-height code below has no side check and
        // runs on both sides.
        if (watchActive && !player.level().isClientSide) {
            // Re-adding the effect every tick with a short duration keeps it running and lets it
            // run out soon after the watch turns off. It is ambient, shows no particles and shows
            // its icon.
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED,
                    SpeedWatchItem.EFFECT_DURATION_TICKS, SpeedWatchItem.SPEED_AMPLIFIER, true, false, true));
        }

        AttributeInstance stepHeight = player.getAttribute(Attributes.STEP_HEIGHT);
        if (stepHeight == null) {
            return;
        }
        boolean hasBonus = stepHeight.hasModifier(STEP_MODIFIER_ID);
        // Adding only when absent and removing only when present keeps at most one bonus. A base
        // of 0.6 becomes 1.1 while active.
        if (watchActive && !hasBonus) {
            // A transient modifier is not saved with the player.
            stepHeight.addTransientModifier(new AttributeModifier(
                    STEP_MODIFIER_ID, STEP_HEIGHT_BONUS, AttributeModifier.Operation.ADD_VALUE));
        } else if (!watchActive && hasBonus) {
            stepHeight.removeModifier(STEP_MODIFIER_ID);
        }
    }

    /** With the smelt watch active, each drop that has a smelting recipe becomes its result. */
    @SubscribeEvent
    public static void onBlockDrops(BlockDropsEvent event) {
        // If the breaker is not a player or the watch is off, the drops stay as they are.
        if (!(event.getBreaker() instanceof Player player) || !SmeltWatchItem.isSmelting(player)) {
            return;
        }
        for (ItemEntity drop : event.getDrops()) {
            ItemStack stack = drop.getItem();
            // Drops with no smelting recipe are left unchanged. A match keeps the drop's count, so
            // a stack of 3 becomes 3 of the result.
            event.getLevel().getRecipeManager()
                    .getRecipeFor(RecipeType.SMELTING, new SingleRecipeInput(stack), event.getLevel())
                    .ifPresent(recipe -> drop.setItem(recipe.value()
                            .getResultItem(event.getLevel().registryAccess()).copyWithCount(stack.getCount())));
        }
    }
}
