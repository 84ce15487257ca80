// Stand-in for Minecraft's MobEffectInstance: an effect with duration and amplifier.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient, visible, showIcon;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isAmbient() { return ambient; }
    public boolean isVisible() { return visible; }

    /** One tick: the effect works, then the time runs down. False once it is over. */
    public boolean tick(LivingEntity entity) {
        if (duration <= 0) return false;
        // Works every tick, unlike real MobEffectInstance, which asks the effect whether this tick
        // is due and treats -1 as an infinite duration.
        effect.value().applyEffectTick(entity, amplifier, duration);
        return --duration > 0;
    }

    @Override public String toString() { return effect.value() + " x" + (amplifier + 1) + " " + duration + "t"; }
}
