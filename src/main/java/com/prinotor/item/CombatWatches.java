/*
 * Reports a player as in combat when either the pistol watch or the chainsaw watch says the player
 * is aiming.
 */
package com.prinotor.item;

import net.minecraft.world.entity.player.Player;

public final class CombatWatches {

    private CombatWatches() {
    }

    public static boolean isCombat(Player player) {
        return PistolWatchItem.isAiming(player) || ChainsawWatchItem.isAiming(player);
    }
}
