// Stand-in for Patchouli's book landing screen: a book open on the client; turning a page plays the flip sound.
package vazkii.patchouli.client.book.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class GuiBookLanding extends Screen {
    private static final SoundEvent BOOK_FLIP = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("patchouli", "book_flip"));

    private final ResourceLocation book;
    private int page;

    public GuiBookLanding(ResourceLocation book) {
        super(Component.literal(book.toString()));
        this.book = book;
    }

    public void turnPage() {
        page++;
        minecraft.getSoundManager().play(SimpleSoundInstance.forUI(BOOK_FLIP, 1f));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draws only one line of text, not Patchouli's book landing page.
        graphics.drawString(font, Component.literal("Patchouli book " + book + ", page " + page), 10, 10, 0xFFFFFF, false);
    }
}
