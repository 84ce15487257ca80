// Stand-in for Minecraft's PlayerRenderer: the player model, its layers and the first-person arms.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public PlayerRenderer(boolean slim) { super(new PlayerModel<>(slim), 0.5f); }

    /** Arm poses from the held items' client extensions, then the model and its layers. */
    @Override
    public void render(AbstractClientPlayer player, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffer, int light) {
        // The main hand always maps to the right arm here; Minecraft swaps the arms for a
        // left-handed player and also derives vanilla poses from item use, which armPose skips.
        model.rightArmPose = armPose(player, InteractionHand.MAIN_HAND);
        model.leftArmPose = armPose(player, InteractionHand.OFF_HAND);
        standin.Frame.note("arm poses: main " + model.rightArmPose + ", off " + model.leftArmPose);
        super.render(player, yaw, partialTick, pose, buffer, light);
    }

    private static HumanoidModel.ArmPose armPose(AbstractClientPlayer player, InteractionHand hand) {
        var stack = player.getItemInHand(hand);
        IClientItemExtensions ext = RegisterClientExtensionsEvent.ITEMS.get(stack.getItem());
        HumanoidModel.ArmPose pose = ext == null ? null : ext.getArmPose(player, hand, stack);
        return pose != null ? pose : stack.isEmpty() ? HumanoidModel.ArmPose.EMPTY : HumanoidModel.ArmPose.ITEM;
    }

    public void renderRightHand(PoseStack pose, MultiBufferSource buffer, int light, AbstractClientPlayer player) {
        renderHand(pose, buffer, light, player, model.rightArm, model.rightSleeve);
    }

    public void renderLeftHand(PoseStack pose, MultiBufferSource buffer, int light, AbstractClientPlayer player) {
        renderHand(pose, buffer, light, player, model.leftArm, model.leftSleeve);
    }

    private void renderHand(PoseStack pose, MultiBufferSource buffer, int light, AbstractClientPlayer player, ModelPart arm, ModelPart sleeve) {
        model.attackTime = 0f;
        model.crouching = false;
        model.swimAmount = 0f;
        model.setupAnim(player, 0f, 0f, 0f, 0f, 0f);
        arm.xRot = 0f;
        arm.render(pose, buffer.getBuffer(RenderType.entitySolid(player.getSkin().texture())), light, OverlayTexture.NO_OVERLAY);
        sleeve.xRot = 0f;
        sleeve.render(pose, buffer.getBuffer(RenderType.entityTranslucent(player.getSkin().texture())), light, OverlayTexture.NO_OVERLAY);
    }
}
