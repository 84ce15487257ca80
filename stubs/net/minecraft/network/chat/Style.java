// Stand-in for Minecraft's Style: colour and italics of a text component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, false);

    private final TextColor color;
    private final boolean italic;

    private Style(TextColor color, boolean italic) {
        this.color = color;
        this.italic = italic;
    }

    public TextColor getColor() { return color; }
    public boolean isItalic() { return italic; }
    public Style withColor(TextColor c) { return new Style(c, italic); }
    public Style withColor(int rgb) { return withColor(TextColor.fromRgb(rgb)); }
    public Style withColor(ChatFormatting f) { return f.isColor() ? withColor(TextColor.fromLegacyFormat(f)) : this; }
    public Style withItalic(Boolean i) { return new Style(color, Boolean.TRUE.equals(i)); }

    public Style applyFormat(ChatFormatting f) {
        if (f == ChatFormatting.ITALIC) return withItalic(true);
        return f.isColor() ? withColor(f) : this;
    }
}
