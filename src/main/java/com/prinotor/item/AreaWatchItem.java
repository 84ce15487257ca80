/*
 * Base for toggle watches that act on an area around their owner. On the server, while the watch
 * is active and is the exact stack in the owner's offhand, each inventory tick passes a
 * subclass-defined effect a box reaching RADIUS blocks past the owner's bounding box. Every fourth
 * game tick, coloured dust particles outline that box. Subclasses supply applyEffect and may
 * override zoneDensity to scale the particle count.
 */
package com.prinotor.item;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.joml.Vector3f;

public abstract class AreaWatchItem extends ToggleWatchItem {

    public static final double RADIUS = 7.0D;

    private final DustParticleOptions zoneParticle;

    protected AreaWatchItem(Properties properties, int color) {
        super(properties);
        // The colour is packed as 0xRRGGBB and each byte is scaled to 0 to 1, so 0xFF8000 gives
        // (1.0, about 0.5, 0.0). The particle scale is 1.0.
        this.zoneParticle = new DustParticleOptions(new Vector3f(
                ((color >> 16) & 0xFF) / 255.0F, ((color >> 8) & 0xFF) / 255.0F, (color & 0xFF) / 255.0F), 1.0F);
    }

    protected abstract void applyEffect(ServerLevel level, Player owner, AABB box);

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.inventoryTick(stack, level, entity, slotId, isSelected);
        // The offhand test compares identity, so only this stack object counts, not an equal copy.
        if (!(level instanceof ServerLevel serverLevel) || !isActive(stack)
                || !(entity instanceof Player owner) || owner.getOffhandItem() != stack) {
            return;
        }

        AABB box = owner.getBoundingBox().inflate(RADIUS);
        applyEffect(serverLevel, owner, box);
        // With a period of 4, the outline is drawn on game times 0, 4, 8 and so on.
        if (level.getGameTime() % PARTICLE_PERIOD_TICKS == 0) {
            showZone(serverLevel, box);
        }
    }

    private static final int PARTICLE_PERIOD_TICKS = 4;

    /**
     * Multiplies both particle loops. The default of 1 gives 14 edge and 10 face particles each
     * time the outline is drawn.
     */
    protected int zoneDensity() {
        return 1;
    }

    private void showZone(ServerLevel level, AABB box) {
        RandomSource random = level.getRandom();
        double[] min = {box.minX, box.minY, box.minZ};
        double[] size = {box.getXsize(), box.getYsize(), box.getZsize()};

        // Particles along the edges of the box
        for (int i = 0; i < 14 * zoneDensity(); i++) {
            // One axis varies freely and the other two are pinned to min or max, which puts the
            // point on one of the box's twelve edges.
            int axis = random.nextInt(3);
            double[] pos = new double[3];
            for (int a = 0; a < 3; a++) {
                pos[a] = min[a] + (a == axis ? random.nextDouble() * size[a]
                        : (random.nextBoolean() ? 0.0D : size[a]));
            }
            // A count of one with zero spread and zero speed puts the particle exactly at pos.
            level.sendParticles(zoneParticle, pos[0], pos[1], pos[2], 1, 0, 0, 0, 0);
        }

        // Particles on the faces of the box
        for (int i = 0; i < 10 * zoneDensity(); i++) {
            // One axis is pinned to min or max and the other two vary, which puts the point on one
            // of the six faces.
            int axis = random.nextInt(3);
            double[] pos = new double[3];
            for (int a = 0; a < 3; a++) {
                pos[a] = min[a] + (a == axis ? (random.nextBoolean() ? 0.0D : size[a])
                        : random.nextDouble() * size[a]);
            }
            level.sendParticles(zoneParticle, pos[0], pos[1], pos[2], 1, 0, 0, 0, 0);
        }
    }
}
