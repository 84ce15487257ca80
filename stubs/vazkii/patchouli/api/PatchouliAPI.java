// Stand-in for Patchouli's PatchouliAPI: opens a book whose book.json the data holds, as a screen on the client.
package vazkii.patchouli.api;

import net.minecraft.client.Minecraft;
import vazkii.patchouli.client.book.gui.GuiBookLanding;

public final class PatchouliAPI {
    private PatchouliAPI() {}

    private static final IPatchouliAPI API = (player, book) -> {
        String path = "data/" + book.getNamespace() + "/patchouli_books/" + book.getPath() + "/book.json";
        if (PatchouliAPI.class.getClassLoader().getResource(path) == null) {
            standin.Trace.add("patchouli: book " + book + " does not exist");
            return;
        }
        // Unlike Patchouli, this opens locally rather than by packet.
        Minecraft.getInstance().setScreen(new GuiBookLanding(book));
    };

    public static IPatchouliAPI get() { return API; }
}
