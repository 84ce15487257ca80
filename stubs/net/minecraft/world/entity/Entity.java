// Stand-in for Minecraft's Entity: position, rotation, movement and the tick.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId = 1;

    private final EntityType<?> type;
    private int id = nextId++;
    protected UUID uuid = UUID.randomUUID();
    protected Level level;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean removed;
    public int tickCount;
    public int invulnerableTime;
    public float walkDist, walkDistO;
    protected final RandomSource random = RandomSource.create();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public void setPos(double x, double y, double z) {
        // Unlike real Entity, where only move() adds to walkDist, every position change here adds
        // 0.6 per block of horizontal travel: going from x 0 to x 3 adds 1.8.
        walkDist += (float) Math.sqrt((x - this.x) * (x - this.x) + (z - this.z) * (z - this.z)) * 0.6f;
        this.x = x; this.y = y; this.z = z;
    }
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float v) { yRot = v; }
    public void setXRot(float v) { xRot = v; }
    /**
     * partialTick is ignored; real Entity interpolates from the previous tick's rotation.
     */
    public float getViewXRot(float partialTick) { return xRot; }
    public float getViewYRot(float partialTick) { return yRot; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public EntityDimensions getDimensions(Pose pose) { return type.getDimensions(); }
    public Pose getPose() { return Pose.STANDING; }
    public AABB getBoundingBox() { return getDimensions(getPose()).makeBoundingBox(x, y, z); }
    public float getPickRadius() { return 0f; }
    public double getEyeY() { return y + getDimensions(getPose()).eyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public Vec3 getLookAngle() { return Vec3.directionFromRotation(xRot, yRot); }
    public Vec3 getViewVector(float partialTick) { return getLookAngle(); }
    public double distanceToSqr(Vec3 v) { return position().distanceToSqr(v); }
    public double distanceToSqr(double x, double y, double z) { return distanceToSqr(new Vec3(x, y, z)); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.position()); }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }
    public RandomSource getRandom() { return random; }

    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }
    public boolean isAlive() { return !removed; }
    public boolean isSpectator() { return false; }
    public boolean isPickable() { return false; }
    public boolean isInvisible() { return false; }
    public boolean isPassenger() { return false; }
    public void stopRiding() {}
    public void clearFire() {}
    public void resetFallDistance() {}

    public boolean hurt(DamageSource source, float amount) { return false; }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        level.playSound(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
    }

    /** The block the entity looks at within the distance. */
    public HitResult pick(double distance, float partialTick, boolean fluids) {
        Vec3 eye = getEyePosition();
        // The fluids flag is ignored; real Entity.pick also stops at fluids when it is true.
        return level.clip(new ClipContext(eye, eye.add(getLookAngle().scale(distance)),
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, this));
    }

    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }

    public void tick() {
        tickCount++;
        walkDistO = walkDist;
    }

    public String getName() { return type.toString(); }
    @Override public String toString() { return getClass().getSimpleName() + "#" + id + String.format("[%.1f, %.1f, %.1f]", x, y, z); }
}
