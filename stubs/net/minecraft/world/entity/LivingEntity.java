// Stand-in for Minecraft's LivingEntity: health, damage and death, effects, attributes, equipment.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private float health;
    private final float maxHealth;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity lastHurtByMob;

    protected LivingEntity(EntityType<?> type, Level level, float maxHealth) {
        super(type, level);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
        // Step height, at 0.6, is the only attribute set up here, unlike real living entities,
        // which get their type's default attribute set.
        attributes.put(Attributes.STEP_HEIGHT, new AttributeInstance(Attributes.STEP_HEIGHT, 0.6));
    }

    public float getHealth() { return health; }
    public void setHealth(float h) { health = Math.max(0f, Math.min(maxHealth, h)); }
    public float getMaxHealth() { return maxHealth; }
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }
    public boolean isDeadOrDying() { return health <= 0f; }
    @Override public boolean isAlive() { return !isRemoved() && health > 0f; }
    @Override public boolean isPickable() { return !isRemoved(); }

    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public void setLastHurtByMob(LivingEntity e) { lastHurtByMob = e; }

    /** Damage: invulnerability frames, the cancellable incoming-damage event, then health and death. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive() || level.isClientSide) return false;
        boolean kill = source.is(DamageTypes.GENERIC_KILL);
        // Within the first 10 of the 20 invulnerable ticks, any hit but a generic kill is refused;
        // real LivingEntity lets a bigger hit through for the difference and exempts the whole
        // bypasses-cooldown tag.
        if (invulnerableTime > 10 && !kill) return false;
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) return false;
        if (source.getEntity() instanceof LivingEntity attacker) setLastHurtByMob(attacker);
        invulnerableTime = 20;
        setHealth(health - event.getAmount());
        actuallyHurt(source);
        if (health <= 0f) die(source);
        return true;
    }

    /** After damage landed (mobs react here). */
    protected void actuallyHurt(DamageSource source) {}

    public void die(DamageSource source) {
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        // The base onDeath removes the entity at once; real living entities linger through a death
        // animation first.
        onDeath(source);
    }

    /** Death that was not prevented: mobs go away. */
    protected void onDeath(DamageSource source) { discard(); }

    // ---- effects
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.getEffect());
        // Holding amplifier 1 for 100 ticks, amplifier 1 for 80 ticks or amplifier 0 is refused,
        // amplifier 1 for 200 replaces it; real LivingEntity merges into the old instance and can
        // keep a weaker, longer effect hidden.
        if (old != null && (effect.getAmplifier() < old.getAmplifier()
                || effect.getAmplifier() == old.getAmplifier() && effect.getDuration() <= old.getDuration())) {
            return false;
        }
        effects.put(effect.getEffect(), effect);
        return true;
    }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }
    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    public boolean removeEffect(Holder<MobEffect> effect) { return effects.remove(effect) != null; }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }
    public Map<Holder<MobEffect>, MobEffectInstance> getActiveEffectsMap() { return effects; }

    // ---- attributes
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance a = attributes.get(attribute);
        // Any attribute other than step height gives 0 here, where real LivingEntity reads the
        // entity type's default attribute set.
        return a == null ? 0 : a.getValue();
    }

    // ---- equipment
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem(); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }
    public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }

    @Override
    public void tick() {
        super.tick();
        if (invulnerableTime > 0) invulnerableTime--;
        if (!level.isClientSide) tickEffects();
        if (isAlive()) aiStep();
    }

    /** Each effect works, then counts down. */
    protected void tickEffects() {
        for (MobEffectInstance e : java.util.List.copyOf(effects.values())) {
            if (!e.tick(this)) effects.remove(e.getEffect());
        }
    }

    protected void aiStep() {}
}
