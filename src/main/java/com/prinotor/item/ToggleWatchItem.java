/*
 * Base for watches that the player switches on and off by using them from the off hand. Each
 * switch flips the active flag on the stack, starts a short cooldown on the item, and on the
 * server plays the on or off sound. Subclasses read the flag to decide whether their effect runs.
 */
package com.prinotor.item;

import com.prinotor.registry.ModSounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Часы, которые включаются и выключаются использованием из левой руки
 * (из правой — ничего), с короткой перезарядкой и звуком переключения.
 */
public abstract class ToggleWatchItem extends ActiveWatchItem {

    private static final int TOGGLE_COOLDOWN_TICKS = 10;

    protected ToggleWatchItem(Properties properties) {
        super(properties);
    }

    /**
     * Subclasses may override these sounds. By default every toggle watch uses the speed watch's
     * sounds.
     */
    protected SoundEvent soundOn() {
        return ModSounds.SPEED_WATCH_ON.get();
    }

    protected SoundEvent soundOff() {
        return ModSounds.SPEED_WATCH_OFF.get();
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Use from the main hand passes, so the item does nothing there and no cooldown starts.
        if (hand != InteractionHand.OFF_HAND) {
            return InteractionResultHolder.pass(stack);
        }
        // The cooldown is keyed by the item, so all stacks of this watch wait 10 ticks before they
        // can be toggled again.
        player.getCooldowns().addCooldown(this, TOGGLE_COOLDOWN_TICKS);
        // The flag flips on both sides, so the client shows the new state at once, matching the
        // server's change.
        boolean active = !isActive(stack);
        setActive(stack, active);
        // The sound is played only on the server with no excluded player, so everyone nearby hears
        // it once, the user included.
        if (!level.isClientSide) {
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    active ? soundOn() : soundOff(), SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
