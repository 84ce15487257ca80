// Stand-in for Minecraft's TamableAnimal: an owner once tamed.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    private UUID owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level, float maxHealth) { super(type, level, maxHealth); }

    /**
     * Tame here just means an owner is set, whereas Minecraft keeps a separate tame flag.
     */
    public boolean isTame() { return owner != null; }
    public void tame(Player player) { owner = player.getUUID(); }
    @Override public UUID getOwnerUUID() { return owner; }
    public boolean isOwnedBy(LivingEntity entity) { return owner != null && owner.equals(entity.getUUID()); }
}
