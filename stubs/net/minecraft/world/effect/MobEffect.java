// Stand-in for Minecraft's MobEffect: a category and what it does each interval.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final MobEffectCategory category;
    private final String name;

    public MobEffect(String name, MobEffectCategory category) {
        this.name = name;
        this.category = category;
    }

    public MobEffectCategory getCategory() { return category; }
    public boolean isBeneficial() { return category == MobEffectCategory.BENEFICIAL; }

    /** Regeneration heals, poison hurts down to one health; the others change nothing here. */
    public void applyEffectTick(LivingEntity entity, int amplifier, int remaining) {
        int period = switch (name) { case "regeneration" -> 50; case "poison" -> 25; default -> 0; };
        if (period == 0 || remaining % Math.max(1, period >> amplifier) != 0) return;
        if (name.equals("regeneration")) entity.heal(1f);
        else if (entity.getHealth() > 1f) entity.hurt(entity.level().damageSources().magic(), 1f);
    }

    @Override public String toString() { return "minecraft:" + name; }
}
