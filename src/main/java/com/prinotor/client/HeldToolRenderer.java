package com.prinotor.client;

import com.prinotor.registry.ModItems;

/**
 * First-person main-hand pose for the screwdriver and hammer: the arm holds the
 * tool in its fist, turning the screwdriver while a watchmaker table runs and
 * swinging the hammer while a disassembly runs.
 */
public final class HeldToolRenderer {

    private HeldToolRenderer() {
    }

    /** Scale for the screwdriver in its fist. */
    private static final float SCREWDRIVER_SCALE = 0.5f;

    /** Height of the fist on the arm, in 1/16 units. */
    private static final float FIST_Y = 10f;

    /** Lift from the fist to the tool's handle, in 1/16 units, applied after scaling. */
    private static final float HANDLE_CENTER_SHIFT = 6.5f;

    /** Seconds for the working pose to blend in or out. */
    private static final float SCREW_BLEND_SECONDS = 0.25f;

    /** Seconds per turn-and-reset cycle while working the table. */
    private static final float SCREW_CYCLE_SECONDS = 0.5f;

    /** Degrees the tool twists at the end of each turn, smoothstepped so the motion eases. */
    private static final float SCREW_TWIST_DEGREES = 85f;

    /** Degrees the wrist pitches down while working. */
    private static final float SCREW_PITCH_DOWN = 28f;

    /** Inward shift of the working wrist pose. */
    private static final float SCREW_SHIFT_IN = 0.14f;

    /** Upward slide of the working wrist pose. */
    private static final float SCREW_SHIFT_UP = 0.1f;

    /** Peak forward push, scaled by the twist. */
    private static final float SCREW_PUSH = 0.05f;

    private static float screwProgress;
    private static float screwPhase;
    private static long screwLastNanos;

    /** Seconds per wind-up, strike and recover hammer cycle. */
    private static final float HAMMER_CYCLE_SECONDS = 0.70f;
    /** Wind-up pitch in degrees. */
    private static final float HAMMER_LIFT = 32f;
    /** Strike pitch in degrees, swung past level to its negative. */
    private static final float HAMMER_STRIKE = 22f;

    /** Scale for the hammer in its fist. */
    private static final float HAMMER_SCALE = 0.6f;

    /** True while the looked-at disassembly process runs and use is held. */
    private static boolean disassemblyRunning(net.minecraft.client.Minecraft minecraft) {
        if (minecraft.level == null || !(minecraft.hitResult instanceof net.minecraft.world.phys.BlockHitResult hit)
                || hit.getType() != net.minecraft.world.phys.HitResult.Type.BLOCK) {
            return false;
        }
        return minecraft.level.getBlockEntity(hit.getBlockPos()) instanceof
                com.prinotor.blockentity.TableProcess table
                && table.isDisassembly() && table.isCrafting() && table.isRunning()
                && minecraft.options.keyUse.isDown();
    }

    private static boolean tableRunning(net.minecraft.client.Minecraft minecraft) {
        if (minecraft.level == null || !(minecraft.hitResult instanceof net.minecraft.world.phys.BlockHitResult hit)
                || hit.getType() != net.minecraft.world.phys.HitResult.Type.BLOCK) {
            return false;
        }
        net.minecraft.core.BlockPos pos = hit.getBlockPos();
        return minecraft.level.getBlockEntity(pos) instanceof
                com.prinotor.blockentity.WatchmakerTableBlockEntity table
                && table.isCrafting() && table.isRunning() && minecraft.options.keyUse.isDown();
    }

    public static void render(net.neoforged.neoforge.client.event.RenderHandEvent event) {
        event.setCanceled(true);

        net.minecraft.client.Minecraft minecraft = net.minecraft.client.Minecraft.getInstance();
        net.minecraft.client.player.LocalPlayer player = minecraft.player;
        if (player == null || player.isInvisible()) {
            return;
        }

        net.minecraft.world.entity.HumanoidArm side = player.getMainArm();
        float sideSign = side == net.minecraft.world.entity.HumanoidArm.LEFT ? -1f : 1f;

        long now = System.nanoTime();
        boolean continuing = screwLastNanos != 0L && (now - screwLastNanos) < 250_000_000L;
        float dt = continuing ? Math.min(0.1f, (now - screwLastNanos) / 1_000_000_000f) : 0f;
        screwLastNanos = now;

        boolean hammer = event.getItemStack().is(ModItems.HAMMER.get());
        boolean screwing = hammer
                ? disassemblyRunning(minecraft)
                : tableRunning(minecraft);
        screwProgress = screwing
                ? Math.min(1f, screwProgress + dt / SCREW_BLEND_SECONDS)
                : Math.max(0f, screwProgress - dt / SCREW_BLEND_SECONDS);
        if (screwing) {
            screwPhase = (screwPhase + dt / (hammer ? HAMMER_CYCLE_SECONDS : SCREW_CYCLE_SECONDS)) % 1f;
        } else if (screwProgress <= 0f) {
            screwPhase = 0f;
        }
        float ease = screwProgress * screwProgress * (3f - 2f * screwProgress);
        float twist = screwPhase < 0.7f
                ? screwPhase / 0.7f
                : 1f - (screwPhase - 0.7f) / 0.3f;
        twist = twist * twist * (3f - 2f * twist);

        // While working, the attack swing animation is suppressed.
        float swing = ease > 0f ? 0f : event.getSwingProgress();
        float sqrtSwing = net.minecraft.util.Mth.sqrt(swing);
        float swingX = -0.3f * net.minecraft.util.Mth.sin(sqrtSwing * (float) Math.PI);
        float swingY = 0.4f * net.minecraft.util.Mth.sin(sqrtSwing * (float) (Math.PI * 2));
        float swingZ = -0.4f * net.minecraft.util.Mth.sin(swing * (float) Math.PI);

        com.mojang.blaze3d.vertex.PoseStack poseStack = event.getPoseStack();
        poseStack.pushPose();
        poseStack.translate(
                sideSign * (swingX + 0.64000005f),
                swingY + -0.6f + event.getEquipProgress() * -0.6f,
                swingZ + -0.71999997f);

        // Hammer: wind up, strike past level, then recover.
        if (ease > 0f && hammer) {
            float p = screwPhase;
            float drop;
            float lunge;
            if (p < 0.55f) {
                float s = p / 0.55f;
                s = s * s * (3f - 2f * s); // wind-up into the top
                drop = HAMMER_LIFT * s;
                lunge = 0f;
            } else if (p < 0.70f) {
                float s = (p - 0.55f) / 0.15f;
                drop = net.minecraft.util.Mth.lerp(s * s, HAMMER_LIFT, -HAMMER_STRIKE);
                lunge = s;
            } else {
                float s = (p - 0.70f) / 0.30f;
                s = s * s * (3f - 2f * s); // recover back to home
                drop = net.minecraft.util.Mth.lerp(s, -HAMMER_STRIKE, 0f);
                lunge = 1f - s;
            }
            poseStack.translate(sideSign * -0.08f * ease, 0.04f * ease, -0.07f * lunge * ease);
            poseStack.mulPose(com.mojang.math.Axis.XP.rotationDegrees(drop * ease));
        } else if (ease > 0f) {
            float wrinkle = 0.5f + 0.5f * twist;
            poseStack.translate(sideSign * -SCREW_SHIFT_IN * ease, SCREW_SHIFT_UP * ease, -SCREW_PUSH * ease * wrinkle);
            poseStack.mulPose(com.mojang.math.Axis.XP.rotationDegrees(-SCREW_PITCH_DOWN * ease));
        }

        poseStack.mulPose(com.mojang.math.Axis.YP.rotationDegrees(sideSign * 45f));
        float sideTilt = net.minecraft.util.Mth.sin(swing * swing * (float) Math.PI);
        float yawWave = net.minecraft.util.Mth.sin(sqrtSwing * (float) Math.PI);
        poseStack.mulPose(com.mojang.math.Axis.YP.rotationDegrees(sideSign * yawWave * 70f));
        poseStack.mulPose(com.mojang.math.Axis.ZP.rotationDegrees(sideSign * sideTilt * -20f));
        poseStack.translate(sideSign * -1f, 3.6f, 3.5f);
        poseStack.mulPose(com.mojang.math.Axis.ZP.rotationDegrees(sideSign * 120f));
        poseStack.mulPose(com.mojang.math.Axis.XP.rotationDegrees(200f));
        poseStack.mulPose(com.mojang.math.Axis.YP.rotationDegrees(sideSign * -135f));
        poseStack.translate(sideSign * 5.6f, 0f, 0f);

        net.minecraft.client.renderer.MultiBufferSource buffer = event.getMultiBufferSource();
        int light = event.getPackedLight();
        net.minecraft.client.renderer.entity.player.PlayerRenderer renderer =
                (net.minecraft.client.renderer.entity.player.PlayerRenderer)
                        minecraft.getEntityRenderDispatcher().getRenderer(player);
        boolean slim = player.getSkin().model() == net.minecraft.client.resources.PlayerSkin.Model.SLIM;
        net.minecraft.client.model.geom.ModelPart armPart = side == net.minecraft.world.entity.HumanoidArm.LEFT
                ? renderer.getModel().leftArm
                : renderer.getModel().rightArm;

        // The screwdriver twist rotates about the arm's own axis.
        if (ease > 0f && !hammer) {
            float wristX = (armPart.x
                    + (slim ? 0.5f : 1f) * (side == net.minecraft.world.entity.HumanoidArm.LEFT ? 1f : -1f)) / 16f;
            poseStack.translate(wristX, 0f, 0f);
            poseStack.mulPose(com.mojang.math.Axis.YP.rotationDegrees(sideSign * SCREW_TWIST_DEGREES * twist * ease));
            poseStack.translate(-wristX, 0f, 0f);
        }

        if (side == net.minecraft.world.entity.HumanoidArm.LEFT) {
            renderer.renderLeftHand(poseStack, buffer, light, player);
        } else {
            renderer.renderRightHand(poseStack, buffer, light, player);
        }

        // Place the tool in the fist of the rendered arm.
        poseStack.pushPose();
        armPart.translateAndRotate(poseStack);
        float fistX = slim ? 0.5f : 1f;
        if (side != net.minecraft.world.entity.HumanoidArm.LEFT) {
            fistX = -fistX;
        }
        poseStack.translate(fistX / 16f, FIST_Y / 16f, 0f);

        float scale = hammer ? HAMMER_SCALE : SCREWDRIVER_SCALE;
        poseStack.scale(scale, scale, scale);
        poseStack.translate(0f, HANDLE_CENTER_SHIFT / 16f, 0f);
        minecraft.getItemRenderer().renderStatic(player, event.getItemStack(),
                net.minecraft.world.item.ItemDisplayContext.NONE, false, poseStack, buffer,
                player.level(), light, net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY,
                player.getId());
        poseStack.popPose();
        poseStack.popPose();
    }
}
