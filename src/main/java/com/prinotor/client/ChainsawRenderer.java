/*
 * Tracks how far each entity's chainsaw is deployed, using wall-clock time. That value is split
 * into an arm-raise phase and a blade-extension phase with a smoothstep curve, and the blade item
 * model is drawn at the end of the arm. deploy both advances and returns the state, so isDeployed
 * only reflects progress made by earlier deploy calls. The blade is stretched along the arm by the
 * deploy value and, while sawing, shakes and swaps between two models.
 */
package com.prinotor.client;

import com.prinotor.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Chainsaw deploy state and blade rendering shared by first and third person. */
public final class ChainsawRenderer {
    private static final float HAND_END_Y = 10.0f;

    /** Deployment state tracked per entity because multiple players can be rendered. */
    private static final class State { float extension = 0.0f; long last = 0L; }

    private static final Map<Integer, State> STATES = new HashMap<>();

    private static ItemStack bladeA;
    private static ItemStack bladeB;

    private static final float DEPLOY_SECONDS = 3.0f;
    private static final float FOLD_SECONDS = 1.0f;
    private static final float ARM_PART = 0.4f;

    private ChainsawRenderer() {}

    /** Advance and return deployment from 0.0 folded to 1.0 fully extended. */
    public static float deploy(LivingEntity entity, boolean active) {
        // Keeps the map bounded. Past 128 entries every state is dropped, and those entities
        // restart fully folded.
        if (STATES.size() > 128) STATES.clear();
        State state = STATES.computeIfAbsent(entity.getId(), id -> new State());
        long now = System.nanoTime();
        // The first call for an entity adds nothing, and gaps are capped at 0.1 s so a stall
        // cannot jump the animation. For example, a 0.05 s frame adds 0.05 / 3 while deploying.
        float dt = state.last == 0L ? 0.0f : Math.min(0.1f, (now - state.last) / 1_000_000_000.0f);
        state.last = now;
        state.extension = active
                ? Math.min(1.0f, state.extension + dt / DEPLOY_SECONDS)
                : Math.max(0.0f, state.extension - dt / FOLD_SECONDS);
        return state.extension;
    }

    /** Smooth first 40 percent: 0..1 arm raises to aim. */
    public static float armPhase(float deploy) {
        float t = Math.min(1.0f, deploy / ARM_PART);
        // Smoothstep on the first 40 percent. For example, deploy 0.2 gives t 0.5 and a phase of
        // 0.5; deploy 0.4 or more gives 1.
        return t * t * (3.0f - 2.0f * t);
    }

    /** Last 60 percent: 0..1 saw extension to full blade length. */
    public static float sawPhase(float deploy) {
        // For example, deploy 0.7 gives t 0.5 and a phase of 0.5; below 0.4 the phase is 0.
        float t = Math.max(0.0f, Math.min(1.0f, (deploy - ARM_PART) / (1.0f - ARM_PART)));
        return t * t * (3.0f - 2.0f * t);
    }

    public static boolean isDeployed(LivingEntity entity) {
        State state = STATES.get(entity.getId());
        // Entities never passed to deploy have no state and count as not deployed.
        return state != null && state.extension >= 0.999f;
    }

    public static void render(PoseStack poseStack, MultiBufferSource buffer, int light, LivingEntity entity,
            ModelPart arm, HumanoidArm side, boolean slim, boolean sawing, float deploy) {
        // Nothing is drawn while the saw is almost fully folded.
        if (deploy <= 0.01f) return;
        // Both blade stacks are created on first render and reused afterwards.
        if (bladeA == null) {
            bladeA = new ItemStack(ModItems.CHAINSAW_BLADE_A.get());
            bladeB = new ItemStack(ModItems.CHAINSAW_BLADE_B.get());
        }

        poseStack.pushPose();
        arm.translateAndRotate(poseStack);

        // Offsets are in model pixels: half a pixel for slim arms and one for normal arms,
        // mirrored unless it is the left arm. Dividing by 16 converts pixels to block units.
        float centerX = slim ? 0.5f : 1.0f;
        if (side != HumanoidArm.LEFT) centerX = -centerX;
        poseStack.translate(centerX / 16.0f, HAND_END_Y / 16.0f, 0.0f);

        double seconds = System.nanoTime() / 1_000_000_000.0;
        // A small sine and cosine jitter of 0.004 blocks shakes the blade while sawing.
        if (sawing) poseStack.translate(Math.sin(seconds * 95.0) * 0.004, 0.0,
                Math.cos(seconds * 120.0) * 0.004);
        // Scaling Y by deploy grows the blade out from the hand as it deploys.
        poseStack.scale(1.0f, deploy, 1.0f);

        // While sawing, the parity of 60 ms time slices alternates between the two blade models.
        ItemStack blade = sawing && (System.nanoTime() / 60_000_000L & 1) == 1 ? bladeB : bladeA;
        Minecraft.getInstance().getItemRenderer().renderStatic(entity, blade, ItemDisplayContext.NONE, false,
                poseStack, buffer, entity.level(), light, OverlayTexture.NO_OVERLAY, entity.getId());
        poseStack.popPose();
    }
}
