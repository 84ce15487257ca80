// Stand-in for Minecraft's Projectile: an owner and straight flight.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public Entity getOwner() { return owner; }
    public void setOwner(Entity owner) { this.owner = owner; }

    /** Flies along its motion until it enters a block. */
    @Override
    public void tick() {
        super.tick();
        net.minecraft.world.phys.Vec3 next = position().add(getDeltaMovement());
        if (!level.getBlockState(net.minecraft.core.BlockPos.containing(next)).isAir()) {
            setDeltaMovement(net.minecraft.world.phys.Vec3.ZERO);
            return;
        }
        setPos(next.x, next.y, next.z);
    }
}
