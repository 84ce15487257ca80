// Stand-in for Minecraft's ParticleOptions.
package net.minecraft.core.particles;

public interface ParticleOptions {
    /** The particle's id, for the record of what was sent. */
    String name();
}
