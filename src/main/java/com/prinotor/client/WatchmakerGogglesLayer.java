/*
 * Player render layer that draws the goggles item on the player's head whenever it sits in the
 * head equipment slot. The pose is moved into the head model part's space, so the item follows
 * head turns and tilts. The item renderer then draws the stack with the head display context, and
 * the pose is restored afterwards.
 */
package com.prinotor.client;

import com.prinotor.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Dibuja las gafas de relojero sobre la cabeza cuando están en la ranura de casco. */
public class WatchmakerGogglesLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public WatchmakerGogglesLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack pose, MultiBufferSource buffer, int light, AbstractClientPlayer player,
                       float limbSwing, float limbSwingAmount, float partialTick,
                       float ageInTicks, float netHeadYaw, float headPitch) {
        ItemStack head = player.getItemBySlot(EquipmentSlot.HEAD);
        // Nothing is drawn for other head items or for invisible players.
        if (!head.is(ModItems.GOGGLES.get()) || player.isInvisible()) {
            return;
        }
        pose.pushPose();
        // From here on, coordinates are relative to the head and take its yaw and pitch.
        getParentModel().head.translateAndRotate(pose);
        // A la altura de los ojos, mirando al frente.
        pose.translate(0f, -0.25f, 0f);
        // The half turn about Y makes the item face the same way as the head.
        pose.mulPose(Axis.YP.rotationDegrees(180f));
        // The scale is 0.625 on every axis, with Y and Z negated to flip the model's downward Y
        // axis and its depth into item space.
        pose.scale(0.625f, -0.625f, -0.625f);
        // The HEAD display context applies the item model's own head transform. The player's id is
        // passed as the render seed.
        Minecraft.getInstance().getItemRenderer().renderStatic(player, head, ItemDisplayContext.HEAD, false,
                pose, buffer, player.level(), light, OverlayTexture.NO_OVERLAY, player.getId());
        // Restores the pose so the layers rendered after this one are not shifted.
        pose.popPose();
    }
}
