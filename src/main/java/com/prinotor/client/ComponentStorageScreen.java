/*
 * Client screen for ComponentStorageMenu. It takes its size from the menu's constants, so the
 * texture and the slot layout line up, and it draws a single background image behind the default
 * title and inventory labels.
 */
package com.prinotor.client;

import com.prinotor.menu.ComponentStorageMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/** Screen of the component storage: its background and the default labels. */
public class ComponentStorageScreen extends AbstractContainerScreen<ComponentStorageMenu> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("clock_and_work", "textures/gui/component_storage.png");

    public ComponentStorageScreen(ComponentStorageMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = ComponentStorageMenu.WIDTH;
        this.imageHeight = ComponentStorageMenu.HEIGHT;
        // The inventory label follows the menu height, so it moves down together with the player
        // inventory when more rarity rows are added.
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // This copies a region the size of the menu from the texture's top-left corner to the
        // screen position of the window.
        graphics.blit(TEXTURE, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight);
    }
}
