// Stand-in for Minecraft's MobEffects: the effects the mod and the console use.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public final class MobEffects {
    private MobEffects() {}

    /** By id, for the console's effect command. */
    public static final Map<String, Holder<MobEffect>> BY_ID = new LinkedHashMap<>();

    public static final Holder<MobEffect> MOVEMENT_SPEED = register("speed", MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register("slowness", MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> DIG_SPEED = register("haste", MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> REGENERATION = register("regeneration", MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> POISON = register("poison", MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> WEAKNESS = register("weakness", MobEffectCategory.HARMFUL);

    private static Holder<MobEffect> register(String id, MobEffectCategory category) {
        // This is a direct, unregistered holder, whereas Minecraft registers each effect and
        // returns a registry reference holder.
        Holder<MobEffect> h = Holder.direct(new MobEffect(id, category));
        BY_ID.put("minecraft:" + id, h);
        return h;
    }
}
