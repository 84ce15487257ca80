/*
 * Book item whose use opens the mod's Patchouli book, named by BOOK, for the player who uses it.
 */
package com.prinotor.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import vazkii.patchouli.api.PatchouliAPI;

/** The Lost Notes: opens the mod's Patchouli book. */
public class LostNotesBookItem extends Item {

    public static final ResourceLocation BOOK = ResourceLocation.fromNamespaceAndPath("clock_and_work", "lost_notes");

    public LostNotesBookItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Only the server-side player object opens the book. Patchouli shows the GUI on that
        // player's client.
        if (player instanceof ServerPlayer serverPlayer) {
            PatchouliAPI.get().openBookGUI(serverPlayer, BOOK);
        }
        // The stack stays in the hand. The client gets SUCCESS, which swings the arm, and the
        // server gets CONSUME.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
