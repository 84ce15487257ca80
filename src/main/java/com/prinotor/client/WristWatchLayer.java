package com.prinotor.client;

import com.prinotor.item.ActiveWatchItem;
import com.prinotor.item.ChainsawWatchItem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the offhand watch on the arm opposite the main arm, and the chainsaw too for a chainsaw
 * watch.
 */
public class WristWatchLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public WristWatchLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack pose, MultiBufferSource buffer, int light, AbstractClientPlayer player,
                       float limbSwing, float limbSwingAmount, float partialTick,
                       float ageInTicks, float netHeadYaw, float headPitch) {
        // El reloj vive en la mano secundaria, así que va siempre en el brazo contrario a la
        // que uses para trabajar: si picas con la derecha, llevas el reloj en la izquierda.

        // Solo se mira la mano secundaria; sin búsqueda de inventario.
        ItemStack stack = player.getOffhandItem();
        // Invisible players show no watch.
        if (stack.getItem() instanceof ActiveWatchItem && !player.isInvisible()) {
            HumanoidArm worn = player.getMainArm().getOpposite();
            PlayerModel<AbstractClientPlayer> model = getParentModel();
            boolean slim = player.getSkin().model() == PlayerSkin.Model.SLIM;
            // The saw below is given the same arm part and side, so it sits on the watch arm.
            WristWatchRenderer.render(pose, buffer, light, player, stack,
                    worn == HumanoidArm.LEFT ? model.leftArm : model.rightArm, worn, slim, partialTick);
            // Si ese reloj es la sierra, también se dibuja la sierra sobre el mismo brazo.
            if (stack.getItem() instanceof ChainsawWatchItem) {
                // The local player's state comes from isSawing(). Other players' state is looked
                // up by entity id.
                boolean sawing = player == Minecraft.getInstance().player
                        ? ChainsawClient.isSawing() : ChainsawClient.isEntitySawing(player.getId());
                float deploy = ChainsawRenderer.deploy(player,
                        ActiveWatchItem.isActive(stack));
                ChainsawRenderer.render(pose, buffer, light, player,
                        worn == HumanoidArm.LEFT ? model.leftArm : model.rightArm,
                        worn, slim, sawing, ChainsawRenderer.sawPhase(deploy));
            }
        }
    }
}
