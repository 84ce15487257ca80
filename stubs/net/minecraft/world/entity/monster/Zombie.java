// Stand-in for Minecraft's Zombie: picks the nearest player within 16, walks at it, hits for 2 a second.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public static final double SPEED = 0.2;
    private int attackCooldown;

    public Zombie(EntityType<Zombie> type, Level level) { super(type, level, 20f); }

    @Override
    protected void aiStep() {
        if (attackCooldown > 0) attackCooldown--;
        if (tickCount % 10 == 0 && getTarget() == null) {
            Player nearest = null;
            for (Player p : level.players()) {
                if (!p.isAlive() || p.getAbilities().instabuild || p.distanceToSqr(this) > 16 * 16) continue;
                if (nearest == null || p.distanceToSqr(this) < nearest.distanceToSqr(this)) nearest = p;
            }
            setTarget(nearest);
        }
        LivingEntity target = getTarget();
        if (target == null) return;
        if (!target.isAlive()) { setTarget(null); return; }
        if (distanceToSqr(target) > 1.5 * 1.5) {
            stepToward(target.getX(), target.getZ(), SPEED);
        } else if (attackCooldown == 0) {
            attackCooldown = 20;
            // Always hits for 2 here, unlike Minecraft's zombie, which takes its damage from the
            // attack damage attribute (3 by default).
            target.hurt(level.damageSources().mobAttack(this), 2f);
        }
    }
}
