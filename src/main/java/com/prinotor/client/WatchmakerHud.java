/*
 * Draws a progress bar with a status line above it on the HUD while the crosshair rests on a
 * watchmaker or recycler table whose block entity is crafting. The static render method returns
 * early at each failed check, then reads interpolated progress, the running flag and the
 * disassembly mode from the table. The bar is centred horizontally at a fixed distance from the
 * bottom, and the label is picked from the running state and whether the player wears goggles.
 */
package com.prinotor.client;

import com.prinotor.block.WatchmakerTableBlock;
import com.prinotor.blockentity.TableProcess;
import com.prinotor.registry.ModBlocks;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class WatchmakerHud {

    /**
     * Private constructor, since the class is only used through static render.
     */
    private WatchmakerHud() {
    }

    private static final int BAR_WIDTH = 100;
    private static final int BAR_HEIGHT = 7;
    /**
     * Distance in scaled GUI pixels from the screen bottom to the bar's top edge.
     */
    private static final int BAR_BOTTOM_OFFSET = 72;

    public static void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null || mc.options.hideGui) {
            return;
        }
        if (!(mc.hitResult instanceof BlockHitResult hit) || hit.getType() != HitResult.Type.BLOCK) {
            return;
        }
        BlockPos pos = hit.getBlockPos();
        BlockState state = mc.level.getBlockState(pos);
        // Only these two blocks qualify, and their block entity must also be a TableProcess.
        if (!state.is(ModBlocks.WATCHMAKER_TABLE.get())
                && !state.is(ModBlocks.RECYCLER_TABLE.get())) {
            return;
        }
        if (!(mc.level.getBlockEntity(pos) instanceof TableProcess table)
                || !table.isCrafting()) {
            return;
        }
        boolean disassembling = table.isDisassembly();

        // The partial tick smooths progress between game ticks, so a progress of 0.37 fills 37 of
        // the 100 pixels.
        float progress = table.getCraftProgress(deltaTracker.getGameTimeDeltaPartialTick(false));
        boolean active = table.isRunning();

        int x = (graphics.guiWidth() - BAR_WIDTH) / 2;
        int y = graphics.guiHeight() - BAR_BOTTOM_OFFSET;

        // Marco + fondo + relleno; el relleno cambia de color cuando la mesa
        // no está en marcha.
        graphics.fill(x - 1, y - 1, x + BAR_WIDTH + 1, y + BAR_HEIGHT + 1, 0xFF000000);
        graphics.fill(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, 0xFF2A2A2A);
        int filled = Math.round(BAR_WIDTH * progress);
        graphics.fill(x, y, x + filled, y + BAR_HEIGHT, active ? 0xFF5FC97A : 0xFF36A05A);
        // One-pixel lighter strip along the top of the fill as a highlight.
        graphics.fill(x, y, x + filled, y + 1, active ? 0xFFC9F5D2 : 0xFF7FBF92);

        // Con la mesa parada y sin gafas, se avisa de que hacen falta.
        boolean hasGoggles = WatchmakerTableBlock.wearsGoggles(mc.player);
        // The goggles warning appears only while stopped; while running the label shows a rounded
        // percentage, so 0.426 becomes 43.
        Component text = !active && !hasGoggles
                ? Component.translatable("hud.clock_and_work.need_goggles")
                : active
                ? Component.translatable(disassembling ? "hud.clock_and_work.disassembling" : "hud.clock_and_work.crafting", Math.round(progress * 100f))
                : Component.translatable(disassembling ? "hud.clock_and_work.hold_disassemble" : "hud.clock_and_work.hold");
        graphics.drawCenteredString(mc.font, text, graphics.guiWidth() / 2, y - 11, 0xFFFFFF);
    }
}
