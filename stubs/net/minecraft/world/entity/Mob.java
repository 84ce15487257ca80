// Stand-in for Minecraft's Mob: a target and a brain.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private LivingEntity target;
    private final Brain<?> brain = new Brain<>();

    protected Mob(EntityType<? extends Mob> type, Level level, float maxHealth) { super(type, level, maxHealth); }

    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    public Brain<?> getBrain() { return brain; }

    /** Walks a step toward the point, at this speed a tick. */
    protected void stepToward(double tx, double tz, double speed) {
        double dx = tx - getX(), dz = tz - getZ(), d = Math.sqrt(dx * dx + dz * dz);
        if (d < 1.0e-3) return;
        double s = Math.min(speed, d);
        setPos(getX() + dx / d * s, getY(), getZ() + dz / d * s);
        setYRot((float) Math.toDegrees(Math.atan2(-dx, dz)));
    }
}
