/*
 * Draws a watch item wrapped around an entity's arm, with turning hour and minute hands and, while
 * the watch is active, an activation progress bar. render follows the posed arm to the wrist,
 * rotates and scales the strap to fit wide or slim arms, then draws the watch, both hands and the
 * bar in that one frame. Hand angles and speed are kept per entity id in a shared static map and
 * advanced by game time each frame, so the hands keep moving smoothly from frame to frame. The
 * hand and bar stacks are created the first time they are needed and then reused.
 */
package com.prinotor.client;

import com.prinotor.item.ActiveWatchItem;
import com.prinotor.item.SlowTimeWatchItem;
import com.prinotor.item.TimeStopWatchItem;
import com.prinotor.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public final class WristWatchRenderer {

    private static final float WRIST_Y = 7.5f;

    private static final float SCALE_ALONG_ARM = 0.62f;

    private static final float STRAP_INNER_SIZE = 7.6f;

    private static final float ARM_SIZE_WIDE = 4.5f;

    private static final float ARM_SIZE_SLIM = 3.5f;

    private static final float ARM_DEPTH = 4.5f;

    private static final float CLEARANCE = 0.05f;

    private static final float MODEL_CENTER_SHIFT = 2f;

    private static final float HAND_LIFT = 3.42f;

    private static final float ACTIVE_MINUTE_SPEED = 720f;

    private static final float SPEED_RESPONSE = 4f;

    private static final float SLOW_MINUTE_SPEED = 30f;

    private static final float SLOW_RESPONSE = 0.8f;

    private static final float START_MINUTE_ANGLE = 60f;

    private static final float START_HOUR_ANGLE = 305f;

    /**
     * Animation state for one entity; a lastTime of -1 marks a state never advanced, so its first
     * delta is 0.
     */
    private static final class HandState {
        float minuteAngle = START_MINUTE_ANGLE;
        float hourAngle = START_HOUR_ANGLE;
        float speed;
        float lastTime = -1f;
    }

    private static final Map<Integer, HandState> STATES = new HashMap<>();

    private static ItemStack minuteHandStack;
    private static ItemStack hourHandStack;

    private WristWatchRenderer() {
    }

    /**
     * Returns the same wrist point that render moves to, in block units and before the arm's
     * rotation; for example, a wide left arm at x = 5 px gives (5 + 1) / 16 = 0.375.
     */
    public static Vector3f wristPivot(ModelPart arm, HumanoidArm side, boolean slimArms) {
        float localX = slimArms ? 0.5f : 1f;
        if (side != HumanoidArm.LEFT) {
            localX = -localX;
        }
        return new Vector3f(
                (arm.x + localX) / 16f,
                (arm.y + WRIST_Y) / 16f,
                arm.z / 16f);
    }

    private static HandState updateHands(LivingEntity entity, boolean active, boolean slow, float forcedSpeed, float partialTick) {
        // Seconds of game time, with the partial tick included so the hands move smoothly between
        // ticks.
        float now = (entity.level().getGameTime() + partialTick) / 20f;

        // Pruning runs only above 32 entries: it drops states untouched for over 30 s or whose
        // lastTime is more than 5 s ahead of now, as happens when game time has gone backwards;
        // above 256 entries that remain, it clears them all.
        if (STATES.size() > 32) {
            STATES.values().removeIf(s -> now - s.lastTime > 30f || s.lastTime > now + 5f);
            if (STATES.size() > 256) {
                STATES.clear();
            }
        }
        HandState hand = STATES.computeIfAbsent(entity.getId(), id -> new HandState());
        // Clamped to the range 0 to 0.1 s, so a long pause or a backward time jump cannot spin the
        // hands far.
        float delta = hand.lastTime < 0f ? 0f : Math.max(0f, Math.min(0.1f, now - hand.lastTime));
        hand.lastTime = now;

        float target = active ? (slow ? SLOW_MINUTE_SPEED : ACTIVE_MINUTE_SPEED) : 0f;
        // Closes part of the gap to the target speed each frame: with a delta of 0.05 s and a
        // response of 4, one fifth of the gap closes, so the speed goes from 0 to 144 °/s toward
        // 720.
        hand.speed += (target - hand.speed) * Math.min(1f, delta * (slow ? SLOW_RESPONSE : SPEED_RESPONSE));
        // A forced speed that is not negative replaces the eased value outright.
        if (forcedSpeed >= 0f) {
            hand.speed = forcedSpeed;
        }
        // Once inactive and below 1 °/s, the speed snaps to 0 so the hand stops instead of
        // creeping.
        if (!active && hand.speed < 1f) {
            hand.speed = 0f;
        }

        hand.minuteAngle = (hand.minuteAngle + hand.speed * delta) % 360f;
        // The hour hand turns at 1/12 of the minute rate; at 720 °/s the minute hand goes round
        // twice a second.
        hand.hourAngle = (hand.hourAngle + hand.speed / 12f * delta) % 360f;
        return hand;
    }

    private static void renderHand(PoseStack pose, MultiBufferSource buffer, int light,
                                   LivingEntity entity, ItemStack handStack, float angle) {
        pose.pushPose();
        // Raises the hand HAND_LIFT px above the dial before it turns about the vertical axis.
        pose.translate(0f, HAND_LIFT / 16f, 0f);
        pose.mulPose(Axis.YP.rotationDegrees(-angle));
        Minecraft.getInstance().getItemRenderer().renderStatic(entity, handStack,
                ItemDisplayContext.NONE, false, pose, buffer,
                entity.level(), light, OverlayTexture.NO_OVERLAY, entity.getId());
        pose.popPose();
    }

    private static ItemStack barTrackStack;
    private static ItemStack barFillStack;
    private static ItemStack purpleTrackStack;
    private static ItemStack purpleFillStack;
    private static final float BAR_LEFT = 5.7f;

    private static void renderProgressBar(PoseStack pose, MultiBufferSource buffer, int light,
                                          LivingEntity entity, ItemStack stack, float partialTick) {
        // Draws nothing unless the stack is an active ActiveWatchItem worn by a Player; a negative
        // progress (below) also means no bar.
        if (!(stack.getItem() instanceof ActiveWatchItem watch)
                || !ActiveWatchItem.isActive(stack)
                || !(entity instanceof Player player)) {
            return;
        }
        float fraction = watch.activationProgress(player, partialTick);
        if (fraction < 0f) {
            return;
        }
        if (barTrackStack == null) {
            barTrackStack = new ItemStack(ModItems.ANTIDOTE_BAR_TRACK.get());
            barFillStack = new ItemStack(ModItems.ANTIDOTE_BAR_FILL.get());
            purpleTrackStack = new ItemStack(ModItems.TELEPORT_BAR_TRACK.get());
            purpleFillStack = new ItemStack(ModItems.TELEPORT_BAR_FILL.get());
        }
        // Style 1 picks the purple pair of stacks; any other value picks the default pair.
        boolean purple = watch.progressBarStyle() == 1;
        ItemStack trackStack = purple ? purpleTrackStack : barTrackStack;
        ItemStack fillStack = purple ? purpleFillStack : barFillStack;
        ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();
        itemRenderer.renderStatic(entity, trackStack, ItemDisplayContext.NONE, false,
                pose, buffer, entity.level(), light, OverlayTexture.NO_OVERLAY, entity.getId());
        fraction = Math.min(1f, fraction);
        if (fraction > 0.01f) {
            // el relleno se escala desde el borde izquierdo de la barra
            pose.pushPose();
            // Scales about x = BAR_LEFT px, measured from the item centre at 8 px, so the left end
            // stays in place: a fraction of 0.5 shows the left half of the fill.
            pose.translate((BAR_LEFT - 8f) / 16f, 0f, 0f);
            pose.scale(fraction, 1f, 1f);
            pose.translate(-(BAR_LEFT - 8f) / 16f, 0f, 0f);
            itemRenderer.renderStatic(entity, fillStack, ItemDisplayContext.NONE, false,
                    pose, buffer, entity.level(), light, OverlayTexture.NO_OVERLAY, entity.getId());
            pose.popPose();
        }
    }

    public static void render(PoseStack pose, MultiBufferSource buffer, int light, LivingEntity entity,
                              ItemStack stack, ModelPart arm, HumanoidArm side, boolean slimArms, float partialTick) {
        boolean left = side == HumanoidArm.LEFT;

        pose.pushPose();
        // Transformación del brazo, con sus animaciones
        arm.translateAndRotate(pose);

        float localX = slimArms ? 0.5f : 1f;
        if (!left) {
            localX = -localX;
        }
        // The same offset that wristPivot reports, applied here after the arm's own transform.
        pose.translate(localX / 16f, WRIST_Y / 16f, 0f);

        if (left) {
            pose.mulPose(Axis.ZP.rotationDegrees(-90f));
            pose.mulPose(Axis.YP.rotationDegrees(180f));
        } else {
            pose.mulPose(Axis.ZP.rotationDegrees(90f));
        }

        float armSize = slimArms ? ARM_SIZE_SLIM : ARM_SIZE_WIDE;
        // Scales the strap's inner opening of 7.6 px to the arm's size plus clearance on each
        // side: wide gives 4.6 / 7.6 ≈ 0.605, slim 3.6 / 7.6 ≈ 0.474.
        float fitAbout = (armSize + 2f * CLEARANCE) / STRAP_INNER_SIZE;
        float fitRadial = (ARM_DEPTH + 2f * CLEARANCE) / STRAP_INNER_SIZE;
        pose.scale(SCALE_ALONG_ARM, fitAbout, fitRadial);

        pose.translate(0f, MODEL_CENTER_SHIFT / 16f, 0f);

        Minecraft.getInstance().getItemRenderer().renderStatic(entity, stack,
                ItemDisplayContext.NONE, false, pose, buffer,
                entity.level(), light, OverlayTexture.NO_OVERLAY, entity.getId());

        if (minuteHandStack == null) {
            minuteHandStack = new ItemStack(ModItems.WATCH_HAND_MINUTE.get());
            hourHandStack = new ItemStack(ModItems.WATCH_HAND_HOUR.get());
        }
        // Con la detención del tiempo activa, las manecillas frenan desde la velocidad
        // activa hasta pararse durante los primeros 3 s.
        float forcedSpeed = -1f;
        if (stack.getItem() instanceof TimeStopWatchItem stopWatch
                && entity instanceof Player player && ActiveWatchItem.isActive(stack)) {
            float fraction = stopWatch.activationProgress(player, partialTick);
            if (fraction >= 0f) {
                // fraction is the share of the stop still to run, so (1 − fraction) gives the time
                // elapsed; at 1.5 s, t = 0.5 and the forced speed is 360 °/s, and from 3 s on it
                // is 0.
                float elapsedSeconds = (1f - fraction) * TimeStopWatchItem.DURATION_TICKS / 20f;
                float t = Math.min(1f, elapsedSeconds / 3f);
                forcedSpeed = ACTIVE_MINUTE_SPEED * (1f - t * t * (3f - 2f * t));
            }
        }
        // Only slow-time watches ease toward the lower SLOW_MINUTE_SPEED, using the gentler
        // SLOW_RESPONSE.
        HandState hand = updateHands(
                entity,
                ActiveWatchItem.isActive(stack),
                stack.getItem() instanceof SlowTimeWatchItem,
                forcedSpeed,
                partialTick);
        // Both hands share the same lift and frame; the hour hand is drawn first.
        renderHand(pose, buffer, light, entity, hourHandStack, hand.hourAngle);
        renderHand(pose, buffer, light, entity, minuteHandStack, hand.minuteAngle);

        // The bar is drawn in the scaled strap frame, so it fits the arm the same way the watch
        // does.
        renderProgressBar(pose, buffer, light, entity, stack, partialTick);

        // Matches the push at the start of render, so the caller's pose stack is left as it was.
        pose.popPose();
    }
}
