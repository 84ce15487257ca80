// Stand-in for Patchouli's IPatchouliAPI: opening a book.
package vazkii.patchouli.api;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public interface IPatchouliAPI {
    void openBookGUI(ServerPlayer player, ResourceLocation book);
}
