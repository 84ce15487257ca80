// Stand-in for Minecraft's HumanoidModel: head, body, arms, legs.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart head = new ModelPart("head", 0f, 0f, 0f);
    public final ModelPart body = new ModelPart("body", 0f, 0f, 0f);
    public final ModelPart rightArm = new ModelPart("right_arm", -5f, 2f, 0f);
    public final ModelPart leftArm = new ModelPart("left_arm", 5f, 2f, 0f);
    public final ModelPart rightLeg = new ModelPart("right_leg", -1.9f, 12f, 0f);
    public final ModelPart leftLeg = new ModelPart("left_leg", 1.9f, 12f, 0f);
    public boolean crouching;
    public float swimAmount;
    public ArmPose leftArmPose = ArmPose.EMPTY;
    public ArmPose rightArmPose = ArmPose.EMPTY;

    /** Rest pose; an arm held up to look through (spyglass) is raised toward the head. */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        for (ModelPart p : new ModelPart[] {head, body, rightArm, leftArm, rightLeg, leftLeg}) p.resetPose();
        // This stub uses a fixed -1.9 radians; Minecraft also bases the raised arm on head pitch
        // and crouching, and animates walking, head turn and the other arm poses.
        if (rightArmPose == ArmPose.SPYGLASS) rightArm.xRot = -1.9f;
        if (leftArmPose == ArmPose.SPYGLASS) leftArm.xRot = -1.9f;
    }

    public enum ArmPose { EMPTY, ITEM, BLOCK, BOW_AND_ARROW, THROW_SPEAR, CROSSBOW_CHARGE, CROSSBOW_HOLD, SPYGLASS, TOOT_HORN, BRUSH }
}
