// Stand-in for Minecraft's NeutralMob: anger at a player.
package net.minecraft.world.entity;

import java.util.UUID;

public interface NeutralMob {
    UUID getPersistentAngerTarget();
    void setPersistentAngerTarget(UUID target);
    void stopBeingAngry();
}
