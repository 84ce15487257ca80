// Stand-in for Minecraft's GuiGraphics: records the rectangles, text, textures and items drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final int width, height;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() { return width; }
    public int guiHeight() { return height; }
    public PoseStack pose() { return pose; }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        // This method and the ones below only add a text line to standin.Frame; unlike Minecraft's
        // GuiGraphics, nothing is drawn.
        standin.Frame.gui(String.format("fill %d,%d..%d,%d #%08X", x1, y1, x2, y2, color));
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        standin.Frame.gui("text \"" + text.getString() + "\"");
        return x + font.width(text);
    }

    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, Component.literal(text), x, y, color, true); }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int w, int h) {
        standin.Frame.gui("texture " + texture + " " + w + "x" + h);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) standin.Frame.gui("item " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " x" + stack.getCount());
    }
}
