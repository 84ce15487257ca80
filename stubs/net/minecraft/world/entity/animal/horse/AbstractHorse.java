// Stand-in for Minecraft's AbstractHorse: tamed or not.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Animal {
    private boolean tamed;

    /**
     * Health is fixed at 20 here, whereas Minecraft rolls horse health randomly.
     */
    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) { super(type, level, 20f); }

    public boolean isTamed() { return tamed; }
    public void setTamed(boolean tamed) { this.tamed = tamed; }
}
