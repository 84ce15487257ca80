// Stand-in for Minecraft's PlayerModel: the humanoid parts and the sleeves.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart leftSleeve = new ModelPart("left_sleeve", 5f, 2f, 0f);
    public final ModelPart rightSleeve = new ModelPart("right_sleeve", -5f, 2f, 0f);
    private final boolean slim;

    public PlayerModel(boolean slim) { this.slim = slim; }

    public boolean slim() { return slim; }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        leftSleeve.resetPose();
        rightSleeve.resetPose();
        // Only xRot is copied here; Minecraft copies the arm's whole pose onto each sleeve.
        leftSleeve.xRot = leftArm.xRot;
        rightSleeve.xRot = rightArm.xRot;
    }
}
