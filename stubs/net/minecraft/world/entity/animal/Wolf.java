// Stand-in for Minecraft's Wolf: tameable, angry at a player who hits it while wild.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Wolf extends TamableAnimal implements NeutralMob {
    private UUID angerTarget;

    public Wolf(EntityType<Wolf> type, Level level) { super(type, level, 8f); }

    @Override public UUID getPersistentAngerTarget() { return angerTarget; }
    @Override public void setPersistentAngerTarget(UUID target) { angerTarget = target; }
    /**
     * Clears only the anger target and the target, while Minecraft's NeutralMob also clears the
     * last attacker and the remaining anger time.
     */
    @Override public void stopBeingAngry() { angerTarget = null; setTarget(null); }

    @Override protected void actuallyHurt(DamageSource source) {
        if (source.getEntity() instanceof Player p && !isOwnedBy(p)) {
            angerTarget = p.getUUID();
            setTarget(p);
        }
    }
}
