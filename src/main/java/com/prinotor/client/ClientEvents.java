/*
 * Registers the mod's client hooks on the NeoForge client event bus: a HUD layer, the storage menu
 * screen, block entity renderers, extra player render layers and an off-hand arm pose for two
 * watches. The hand-render handler picks one first-person renderer per frame in a fixed priority
 * order. The player-render handler hides players that a watch marks as hidden and sets their
 * shadow size. The shadow radius is written by reflection, with the field cached in static state
 * after the first lookup and all further attempts dropped after any failure.
 */
package com.prinotor.client;

import com.prinotor.registry.ModBlockEntities;
import com.prinotor.registry.ModMenus;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/** Client-only setup: GUI screens, HUD layer, and renderer registration. */
@EventBusSubscriber(modid = "clock_and_work", value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void registerGuiLayers(RegisterGuiLayersEvent event) {
        // registerAboveAll draws the watchmaker progress layer over every other registered GUI
        // layer.
        event.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("clock_and_work", "watchmaker_progress"),
                WatchmakerHud::render);
    }

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(ModMenus.COMPONENT_STORAGE.get(), ComponentStorageScreen::new);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.WATCHMAKER_TABLE.get(),
                WatchmakerTableRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.WATCH_DISASSEMBLER.get(),
                WatchDisassemblerRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.RECYCLER_TABLE.get(),
                RecyclerTableRenderer::new);
    }

    @SubscribeEvent
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        for (PlayerSkin.Model skin : event.getSkins()) {
            EntityRenderer<? extends Player> renderer = event.getSkin(skin);
            // Only PlayerRenderer instances get the watch and goggles layers, since both layer
            // constructors take that type.
            if (renderer instanceof PlayerRenderer playerRenderer) {
                playerRenderer.addLayer(new WristWatchLayer(playerRenderer));
                playerRenderer.addLayer(new WatchmakerGogglesLayer(playerRenderer));
            }
        }
    }

    /**
     * The checks run in priority order: combat watches cancel the main hand, then the faded arm,
     * then the held tools, and WatchHandRenderer.render is the fallback; each earlier branch
     * returns, so at most one renderer draws per hand.
     */
    @SubscribeEvent
    public static void onRenderHand(net.neoforged.neoforge.client.event.RenderHandEvent event) {
        // Combat watches hide the main hand entirely.
        if (event.getHand() == net.minecraft.world.InteractionHand.MAIN_HAND
                && com.prinotor.item.CombatWatches.isCombat(net.minecraft.client.Minecraft.getInstance().player)) {
            // Cancelling with no replacement drawing leaves the main hand empty on screen.
            event.setCanceled(true);
            return;
        }

        // A true result means the faded arm handled this hand, so the tool and watch renderers are
        // skipped.
        if (WatchHandRenderer.renderFadedMainArm(event)) {
            return;
        }

        // Screwdriver and hammer render in the fist with their own work motion.
        if (event.getHand() == net.minecraft.world.InteractionHand.MAIN_HAND
                && (event.getItemStack().is(com.prinotor.registry.ModItems.SCREWDRIVER.get())
                        || event.getItemStack().is(com.prinotor.registry.ModItems.HAMMER.get()))) {
            // HeldToolRenderer.render cancels the event itself and draws both the arm and the tool
            // in the fist.
            HeldToolRenderer.render(event);
            return;
        }

        WatchHandRenderer.render(event);
    }

    @SubscribeEvent
    public static void registerClientExtensions(
            net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent event) {
        // Active watches held in the off hand use the spyglass arm pose.
        event.registerItem(
                new net.neoforged.neoforge.client.extensions.common.IClientItemExtensions() {
                    @Override
                    public net.minecraft.client.model.HumanoidModel.ArmPose getArmPose(
                            net.minecraft.world.entity.LivingEntity entityLiving,
                            net.minecraft.world.InteractionHand hand,
                            net.minecraft.world.item.ItemStack itemStack) {
                        if (hand == net.minecraft.world.InteractionHand.OFF_HAND
                                && com.prinotor.item.ActiveWatchItem.isActive(itemStack)) {
                            return net.minecraft.client.model.HumanoidModel.ArmPose.SPYGLASS;
                        }
                        // Null keeps the default arm pose, so the main hand and inactive watches
                        // are left unchanged.
                        return null;
                    }
                },
                com.prinotor.registry.ModItems.PISTOL_WATCH.get(),
                com.prinotor.registry.ModItems.CHAINSAW_WATCH.get());
    }

    /** Reflected EntityRenderer.shadowRadius, looked up once. */
    private static java.lang.reflect.Field shadowRadiusField;
    /**
     * Once set, this stays true, and setShadowRadius does nothing for the rest of the game's run.
     */
    private static boolean shadowFieldFailed;

    private static void setShadowRadius(Object renderer, float radius) {
        // shadowRadius is a protected field of EntityRenderer, so it is set by reflection.
        if (shadowFieldFailed) {
            return;
        }
        try {
            // The field is looked up lazily and cached, so reflection costs only one lookup;
            // setAccessible lets the protected field be written from here.
            if (shadowRadiusField == null) {
                shadowRadiusField = EntityRenderer.class
                        .getDeclaredField("shadowRadius");
                shadowRadiusField.setAccessible(true);
            }
            shadowRadiusField.setFloat(renderer, radius);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Field missing or inaccessible: stop trying.
            shadowFieldFailed = true;
        }
    }

    @SubscribeEvent
    public static void onRenderPlayer(net.neoforged.neoforge.client.event.RenderPlayerEvent.Pre event) {
        boolean hidden = com.prinotor.item.InvisibilityWatchItem.isHidden(event.getEntity());
        // The radius is written on every player pre-render, resetting it to 0.5 for visible
        // players. A player renderer is shared by all players using the same skin model, so a 0
        // left behind by a hidden player would also remove the shadow from the next player drawn.
        setShadowRadius(event.getRenderer(), hidden ? 0f : 0.5f);
        if (hidden) {
            // Cancelling skips the whole player render, including the watch and goggles layers.
            event.setCanceled(true);
        }
    }
}
