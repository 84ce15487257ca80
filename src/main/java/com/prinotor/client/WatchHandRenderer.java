/*
 * Draws the first-person off-hand arm with its wrist watch and replaces the vanilla hand draw by
 * cancelling RenderHandEvent, and fades an empty main-hand arm while InvisibilityWatchItem reports
 * the player hidden. The render method advances a frame-timed look progress and takes the vanilla
 * arm transform. It blends the wrist from that pose toward a fixed look or aim pose, with view bob
 * and sway partly removed, then draws the arm, watch and any chainsaw. Both hand paths call
 * updateFade, which shares one timestamp, so the fade advances by wall-clock time however many
 * hands are drawn.
 */
package com.prinotor.client;

import com.prinotor.item.ActiveWatchItem;
import com.prinotor.item.ChainsawWatchItem;
import com.prinotor.item.InvisibilityWatchItem;
import com.prinotor.item.PistolWatchItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderHandEvent;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Draws the off-hand watch arm, raising it into a look pose while the watch
 * is active, and fades the first-person arms while the player is hidden.
 */
public final class WatchHandRenderer {

    /**
     * Look pose of a left wrist in camera space; the angles are degrees passed to rotationYXZ, and
     * the pose is mirrored for a right arm.
     */
    private static final float LOOK_X = -0.3F;
    private static final float LOOK_Y = -0.3F;
    private static final float LOOK_Z = -0.65F;
    private static final float LOOK_YAW = -124.0F;
    private static final float LOOK_PITCH = -51.2F;
    private static final float LOOK_ROLL = 61.4F;
    /**
     * Seconds to raise from 0 to 1; the next constant is the seconds to lower from 1 to 0.
     */
    private static final float LOOK_SECONDS = 0.35F;
    private static final float LOWER_SECONDS = 0.5F;
    /**
     * Share of view bob removed at full look amount; the next constant is the same for hand sway.
     */
    private static final float BOB_REDUCTION = 0.7F;
    private static final float SWAY_REDUCTION = 0.85F;

    private WatchHandRenderer() {}

    /** Look progress 0..1; rises while active and falls when not. */
    private static float lookProgress = 0.0F;
    /**
     * Time of the previous render call; 0 means none yet.
     */
    private static long lastNanos = 0L;

    /** The lowest off-hand equip progress seen over consecutive frames. */
    private static float equipUsed = 0.0F;

    /** Lowest opacity of the faded arm and watch. */
    private static final float MIN_ALPHA = 0.15F;

    /** Duration of the hide/show fade. */
    private static final float FADE_SECONDS = 1.0F;
    /**
     * Linear fade state 0..1; updateFade returns it eased.
     */
    private static float fadeProgress = 0.0F;
    /**
     * Zero marks the first call, which gives a dt of 0.
     */
    private static long fadeLastNanos = 0L;

    /**
     * Base position of the aim pose before recoil offsets.
     */
    private static final float AIM_X = -0.3F;
    private static final float AIM_Y = -0.36F;
    private static final float AIM_Z = -0.62F;

    /**
     * Moves fadeProgress linearly toward 1 when hidden, or 0 otherwise, at 1/FADE_SECONDS per
     * second, with dt capped at 0.1s so a stall skips at most a tenth of the fade; returns
     * smoothstep, e.g. 0.25 gives 0.0625*2.5 = 0.156.
     */
    private static float updateFade(LocalPlayer player) {
        long now = System.nanoTime();
        float dt = fadeLastNanos == 0L ? 0.0F : Math.min(0.1F, (now - fadeLastNanos) / 1e9F);
        fadeLastNanos = now;

        float target = InvisibilityWatchItem.isHidden(player) ? 1.0F : 0.0F;
        if (fadeProgress < target) fadeProgress = Math.min(target, fadeProgress + dt / FADE_SECONDS);
        else fadeProgress = Math.max(target, fadeProgress - dt / FADE_SECONDS);
        return fadeProgress * fadeProgress * (3.0F - 2.0F * fadeProgress);
    }

    /**
     * Maps eased fade 0 to opacity 1 and fade 1 to MIN_ALPHA; fade 0.5 gives 1 - 0.85*0.5 = 0.575.
     */
    private static float alphaFor(float fade) {
        return 1.0F - (1.0F - MIN_ALPHA) * fade;
    }

    /** Vanilla arm at the given opacity (the transforms are already applied). */
    private static void drawArm(PlayerRenderer playerRenderer, LocalPlayer player,
                                HumanoidArm side, PoseStack poseStack,
                                MultiBufferSource buffer, int light, float alpha) {
        // Near-opaque arms use the vanilla hand draw.
        if (alpha >= 0.995F) {
            if (side == HumanoidArm.LEFT) playerRenderer.renderLeftHand(poseStack, buffer, light, player);
            else playerRenderer.renderRightHand(poseStack, buffer, light, player);
            return;
        }

        boolean left = side == HumanoidArm.LEFT;
        var model = playerRenderer.getModel();
        ModelPart arm = left ? model.leftArm : model.rightArm;
        ModelPart sleeve = left ? model.leftSleeve : model.rightSleeve;

        // Clears attack, crouch and swim state so setupAnim with all-zero arguments gives a
        // neutral arm.
        model.attackTime = 0.0F;
        model.crouching = false;
        model.swimAmount = 0.0F;
        model.setupAnim(player, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);

        arm.visible = true;
        // Pitch is zeroed after setupAnim so only the pose-stack transforms orient the arm.
        arm.xRot = 0.0F;
        sleeve.xRot = 0.0F;
        sleeve.visible = player.isModelPartShown(
                left ? PlayerModelPart.LEFT_SLEEVE : PlayerModelPart.RIGHT_SLEEVE);

        // A translucent type is needed for the alpha in the vertex colour to blend.
        var consumer = buffer.getBuffer(RenderType.entityTranslucent(player.getSkin().texture()));
        // Alpha goes in the top byte over white RGB; 0.575 rounds to 147, giving 0x93FFFFFF.
        int color = Math.round(alpha * 255.0F) << 24 | 0x00FFFFFF;
        arm.render(poseStack, consumer, light, OverlayTexture.NO_OVERLAY, color);
        sleeve.render(poseStack, consumer, light, OverlayTexture.NO_OVERLAY, color);
    }

    /**
     * Handles only an empty main hand; returns true after cancelling the event and drawing, false
     * to leave the vanilla draw.
     */
    public static boolean renderFadedMainArm(RenderHandEvent event) {
        if (event.getHand() != InteractionHand.MAIN_HAND || !event.getItemStack().isEmpty()) return false;

        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null || player.isInvisible()) return false;

        float alpha = alphaFor(updateFade(player));
        if (alpha >= 0.995F) return false;

        // The empty main hand fades together with the off-hand arm.
        event.setCanceled(true);

        HumanoidArm side = player.getMainArm();
        float sideSign = side == HumanoidArm.LEFT ? -1.0F : 1.0F;
        // For swing 0.25 the root is 0.5, so forward is -0.3, up is 0.4*sin(PI) = 0 and side is
        // -0.4*sin(PI/4) ≈ -0.283.
        float swing = event.getSwingProgress();
        float swingRoot = Mth.sqrt(swing);
        float swingForward = -0.3F * Mth.sin(swingRoot * Mth.PI);
        float swingUp = 0.4F * Mth.sin(swingRoot * Mth.TWO_PI);
        float swingSide = -0.4F * Mth.sin(swing * Mth.PI);

        PoseStack poseStack = event.getPoseStack();
        poseStack.pushPose();
        // Equip progress lowers the arm by up to 0.6.
        poseStack.translate(
                sideSign * (swingForward + 0.64000005F),
                swingUp + -0.6F + event.getEquipProgress() * -0.6F,
                swingSide + -0.71999997F);
        poseStack.mulPose(Axis.YP.rotationDegrees(sideSign * 45.0F));
        float wobble = Mth.sin(swing * swing * Mth.PI);
        float wobbleRoot = Mth.sin(swingRoot * Mth.PI);
        poseStack.mulPose(Axis.YP.rotationDegrees(sideSign * wobbleRoot * 70.0F));
        poseStack.mulPose(Axis.ZP.rotationDegrees(sideSign * wobble * -20.0F));
        // Each X term is multiplied by sideSign so the same chain mirrors for a left arm.
        poseStack.translate(sideSign * -1.0F, 3.6F, 3.5F);
        poseStack.mulPose(Axis.ZP.rotationDegrees(sideSign * 120.0F));
        poseStack.mulPose(Axis.XP.rotationDegrees(200.0F));
        poseStack.mulPose(Axis.YP.rotationDegrees(sideSign * -135.0F));
        poseStack.translate(sideSign * 5.6F, 0.0F, 0.0F);

        // The cast requires the local player's renderer to be a PlayerRenderer.
        PlayerRenderer playerRenderer = (PlayerRenderer) minecraft
                .getEntityRenderDispatcher().getRenderer(player);
        drawArm(playerRenderer, player, side, poseStack, event.getMultiBufferSource(), event.getPackedLight(), alpha);
        poseStack.popPose();
        return true;
    }

    /**
     * Only an off hand holding an ActiveWatchItem is handled; the event is cancelled before the
     * player checks, so a missing or invisible player shows no off-hand at all.
     */
    public static void render(RenderHandEvent event) {
        if (event.getHand() != InteractionHand.OFF_HAND) return;
        ItemStack stack = event.getItemStack();
        if (!(stack.getItem() instanceof ActiveWatchItem)) return;
        event.setCanceled(true);

        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null || player.isInvisible()) return;

        long now = System.nanoTime();
        // Frames less than a quarter second apart count as one continuous view.
        boolean continuous = lastNanos != 0L && now - lastNanos < 250_000_000L;
        // The first frame or one after a gap gets dt 0, so progress never jumps on reappearing;
        // otherwise dt is capped at 0.1s.
        float dt = continuous ? Math.min(0.1F, (now - lastNanos) / 1e9F) : 0.0F;
        lastNanos = now;
        boolean active = ActiveWatchItem.isActive(stack);
        // At a 16 ms frame the look rises by 0.016/0.35 ≈ 0.046, reaching 1 in about 22 frames.
        lookProgress = active
                ? Math.min(1.0F, lookProgress + dt / LOOK_SECONDS)
                : Math.max(0.0F, lookProgress - dt / LOWER_SECONDS);
        // While continuous, keep the lowest equip progress seen so far.
        equipUsed = continuous
                ? Math.min(equipUsed, event.getEquipProgress())
                : event.getEquipProgress();

        // For the chainsaw, the deploy progress drives the arm instead of the look.
        float lookAmount = lookProgress * lookProgress * (3.0F - 2.0F * lookProgress);
        // Stays 0 unless a chainsaw is held, and is read only in chainsaw branches.
        float sawDeploy = 0.0F;
        if (stack.getItem() instanceof ChainsawWatchItem) {
            sawDeploy = ChainsawRenderer.deploy(player, active);
            lookAmount = ChainsawRenderer.armPhase(sawDeploy);
        }
        // The fade advances every frame, whether or not the arm is raised.
        float alpha = alphaFor(updateFade(player));

        // The off hand is on the side opposite the main arm.
        HumanoidArm side = player.getMainArm().getOpposite();
        float sideSign = side == HumanoidArm.LEFT ? -1.0F : 1.0F;
        float swing = event.getSwingProgress();
        float swingRoot = Mth.sqrt(swing);
        float swingForward = -0.3F * Mth.sin(swingRoot * Mth.PI);
        float swingUp = 0.4F * Mth.sin(swingRoot * Mth.TWO_PI);
        float swingSide = -0.4F * Mth.sin(swing * Mth.PI);

        PoseStack poseStack = event.getPoseStack();
        poseStack.pushPose();
        // Applied first so the correction acts in camera space beneath the arm transforms; does
        // nothing at a look amount of 0.
        reduceBobbing(poseStack, player, event.getPartialTick(), lookAmount);
        poseStack.translate(
                sideSign * (swingForward + 0.64000005F),
                swingUp + -0.6F + equipUsed * -0.6F,
                swingSide + -0.71999997F);
        poseStack.mulPose(Axis.YP.rotationDegrees(sideSign * 45.0F));
        float wobble = Mth.sin(swing * swing * Mth.PI);
        float wobbleRoot = Mth.sin(swingRoot * Mth.PI);
        poseStack.mulPose(Axis.YP.rotationDegrees(sideSign * wobbleRoot * 70.0F));
        poseStack.mulPose(Axis.ZP.rotationDegrees(sideSign * wobble * -20.0F));
        poseStack.translate(sideSign * -1.0F, 3.6F, 3.5F);
        poseStack.mulPose(Axis.ZP.rotationDegrees(sideSign * 120.0F));
        poseStack.mulPose(Axis.XP.rotationDegrees(200.0F));
        poseStack.mulPose(Axis.YP.rotationDegrees(sideSign * -135.0F));
        poseStack.translate(sideSign * 5.6F, 0.0F, 0.0F);

        MultiBufferSource buffer = event.getMultiBufferSource();
        int light = event.getPackedLight();
        PlayerRenderer playerRenderer = (PlayerRenderer) minecraft
                .getEntityRenderDispatcher().getRenderer(player);
        // Slim skins change the wrist pivot used by the watch and chainsaw.
        boolean slim = player.getSkin().model() == PlayerSkin.Model.SLIM;
        ModelPart arm = side == HumanoidArm.LEFT
                ? playerRenderer.getModel().leftArm
                : playerRenderer.getModel().rightArm;

        if (lookAmount > 0.0F) {
            Vector3f normalWrist = WristWatchRenderer.wristPivot(arm, side, slim);
            // A copy keeps the matrix after the pose is popped below.
            Matrix4f armPose = new Matrix4f(poseStack.last().pose());
            // Wrist pivot position and rotation of the vanilla-posed arm, in the pose stack's base
            // space.
            Vector3f wristPosition = armPose.transformPosition(normalWrist, new Vector3f());
            Quaternionf wristRotation = armPose.getNormalizedRotation(new Quaternionf());

            Vector3f lookPosition = new Vector3f(LOOK_X, LOOK_Y, LOOK_Z);
            Quaternionf lookRotation = new Quaternionf().rotationYXZ(
                    (float) Math.toRadians(LOOK_YAW),
                    (float) Math.toRadians(LOOK_PITCH),
                    (float) Math.toRadians(LOOK_ROLL));
            // The pistol replaces the look pose with an aim pose shifted by recoil and kick.
            if (stack.getItem() instanceof PistolWatchItem) {
                aimPose(lookPosition, lookRotation, PistolClient.recoil(), PistolClient.kick());
            } else if (stack.getItem() instanceof ChainsawWatchItem) {
                aimPose(lookPosition, lookRotation, 0.0F, 0.0F);
                // Slight shaking while sawing.
                if (ChainsawClient.isSawing()) {
                    // Jitter of up to 0.006 on X and Y, driven by wall-clock time.
                    double t = System.nanoTime() / 1.0e9;
                    lookPosition.x += (float) Math.sin(t * 90.0) * 0.006F;
                    lookPosition.y += (float) Math.cos(t * 113.0) * 0.006F;
                }
            }

            // Mirroring across the x=0 plane negates position X and the quaternion's Y and Z
            // parts.
            if (side != HumanoidArm.LEFT) {
                lookPosition.x = -lookPosition.x;
                lookRotation.y = -lookRotation.y;
                lookRotation.z = -lookRotation.z;
            }
            // At lookAmount 1 the wrist sits fully in the look pose; between 0 and 1 it
            // interpolates from the vanilla wrist.
            wristPosition.lerp(lookPosition, lookAmount);
            wristRotation.slerp(lookRotation, lookAmount);

            // Redraw from the blended wrist pose instead of the vanilla arm pose.
            poseStack.popPose();
            poseStack.pushPose();
            reduceBobbing(poseStack, player, event.getPartialTick(), lookAmount);
            poseStack.translate(wristPosition.x, wristPosition.y, wristPosition.z);
            poseStack.mulPose(wristRotation);
            poseStack.translate(-normalWrist.x, -normalWrist.y, -normalWrist.z);
        }

        // Draws under whichever pose the branch above left.
        drawArm(playerRenderer, player, side, poseStack, buffer, light, alpha);

        // The watch fades together with the arm.
        MultiBufferSource renderBuffer = alpha >= 0.995F ? buffer : new FadeBuffer(buffer, alpha);
        WristWatchRenderer.render(poseStack, renderBuffer, light, player, stack,
                arm, side, slim, event.getPartialTick());

        // The saw uses the phase of the same deploy value that drives the arm.
        if (stack.getItem() instanceof ChainsawWatchItem) {
            ChainsawRenderer.render(poseStack, renderBuffer, light, player, arm, side, slim,
                    ChainsawClient.isSawing(), ChainsawRenderer.sawPhase(sawDeploy));
        }
        // Pops the push from either the first push or the redraw push; the stack stays balanced in
        // both branches.
        poseStack.popPose();
    }

    /**
     * Forward aim vector, slightly right and up of straight ahead; the next is a hint for the
     * dial's up direction.
     */
    private static final Vector3f AIM_DIRECTION = new Vector3f(0.18F, 0.10F, -1.0F);
    private static final Vector3f AIM_DIAL_UP = new Vector3f(0.15F, 1.0F, 0.30F);

    /** Recoil offsets of the grip: back toward the camera and up. */
    private static final float RECOIL_BACK = 0.14F;
    private static final float RECOIL_UP = 0.03F;
    /** Upward tilt of the aim direction under recoil. */
    private static final float RECOIL_TILT = 0.45F;

    /**
     * Aiming pose of the off hand, shifted and tilted by {@code recoil};
     * {@code kick} adds a sideways component.
     */
    private static void aimPose(Vector3f position, Quaternionf rotation,
                                float recoil, float kick) {
        // Kick only matters under recoil; at recoil 1 the grip moves to Z -0.62 + 0.14 = -0.48.
        position.set(
                AIM_X + kick * 0.02F * recoil,
                AIM_Y + RECOIL_UP * recoil,
                AIM_Z + RECOIL_BACK * recoil);

        // At recoil 1 the unnormalised Y rises from 0.10 to 0.55, tilting the aim upward.
        Vector3f forward = new Vector3f(
                AIM_DIRECTION.x + kick * 0.06F * recoil,
                AIM_DIRECTION.y + RECOIL_TILT * recoil,
                AIM_DIRECTION.z).normalize();
        // Dial-up, projected perpendicular to the aim so the basis stays valid
        // at every recoil.
        Vector3f up = new Vector3f(AIM_DIAL_UP);
        // Removing the component along forward keeps up perpendicular before normalising.
        up.sub(new Vector3f(forward).mul(up.dot(forward))).normalize();
        // up × forward completes a right-handed orthonormal basis.
        Vector3f right = new Vector3f(up).cross(forward);

        // Columns map local X to up, Y to forward and Z to right; the columns are orthonormal and
        // right-handed, so they form a pure rotation.
        rotation.setFromNormalized(new Matrix3f(up, forward, right));
    }

    /** Vanilla's walking view bob, scaled by {@code amount}. */
    private static Matrix4f bobMatrix(float distance, float speed, float amount) {
        // Bob strength scales with the interpolated bob speed.
        amount *= speed;
        return new Matrix4f()
                .translate(Mth.sin(distance * Mth.PI) * amount * 0.5F,
                        -Math.abs(Mth.cos(distance * Mth.PI) * amount), 0.0F)
                .rotateZ((float) Math.toRadians(Mth.sin(distance * Mth.PI) * amount * 3.0F))
                .rotateX((float) Math.toRadians(Math.abs(Mth.cos(distance * Mth.PI - 0.2F) * amount) * 5.0F));
    }

    /**
     * Sway is the lag between view rotation and the trailing xBob/yBob angles, at 0.1 degree per
     * degree, scaled by amount.
     */
    private static Matrix4f swayMatrix(LocalPlayer player, float partialTick, float amount) {
        float xBob = Mth.lerp(partialTick, player.xBobO, player.xBob);
        float yBob = Mth.lerp(partialTick, player.yBobO, player.yBob);
        float pitch = (player.getViewXRot(partialTick) - xBob) * 0.1F * amount;
        float yaw = (player.getViewYRot(partialTick) - yBob) * 0.1F * amount;
        return new Matrix4f()
                .rotateX((float) Math.toRadians(pitch))
                .rotateY((float) Math.toRadians(yaw));
    }

    /**
     * Reduces vanilla's view bobbing and hand sway on the current pose by the
     * eased look amount.
     */
    private static void reduceBobbing(PoseStack poseStack,
                                      LocalPlayer player,
                                      float partialTick,
                                      float lookAmount) {
        // At zero look the pose is left unchanged.
        if (lookAmount <= 0.0F) return;

        Matrix4f removeFull = new Matrix4f();
        Matrix4f removeWeak = new Matrix4f();

        // Bob is only removed when the view bob option is on.
        if (Minecraft.getInstance().options.bobView().get()) {
            float walk = player.walkDist - player.walkDistO;
            float walkDistance = -(player.walkDist + walk * partialTick);
            float speed = Mth.lerp(partialTick, player.oBob, player.bob);
            removeFull.mul(bobMatrix(walkDistance, speed, 1.0F));
            removeWeak.mul(bobMatrix(walkDistance, speed, 1.0F - BOB_REDUCTION * lookAmount));
        }

        // Sway is included whatever the bob option.
        removeFull.mul(swayMatrix(player, partialTick, 1.0F));
        removeWeak.mul(swayMatrix(player, partialTick, 1.0F - SWAY_REDUCTION * lookAmount));

        // Swap the full vanilla motion for the reduced one.
        Matrix4f correction = removeWeak.mul(removeFull.invert(new Matrix4f()), new Matrix4f());

        PoseStack.Pose pose = poseStack.last();
        // mulLocal premultiplies, so the correction acts on the camera side of the pose.
        pose.pose().mulLocal(correction);
        // The normal matrix receives the same correction so lighting follows the moved geometry.
        pose.normal().mulLocal(correction.normal(new Matrix3f()));
    }
}
