package com.prinotor.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Серверная сторона «Часов Невидимости»: пока владелец скрыт, мобы в радиусе
 * {@value #RANGE} блоков каждые 4 тика забывают его как цель (включая гнев
 * нейтральных мобов), а урон от мобов по нему отменяется.
 * <p>
 * Удар владельца по другой сущности раскрывает его на {@value #REVEAL_TICKS}
 * тиков и показывает сообщение над панелью действий.
 */
@EventBusSubscriber(modid = "clock_and_work")
public final class StealthSystem {

    /** 10 секунд раскрытия после атаки владельца. */
    public static final int REVEAL_TICKS = 200;
    private static final double RANGE = 64.0;

    private static final Map<UUID, Long> REVEALED_UNTIL = new HashMap<>();

    private StealthSystem() {
    }

    public static boolean isStealthy(ServerPlayer player) {
        if (!InvisibilityWatchItem.isHidden(player)) {
            return false;
        }
        Long until = REVEALED_UNTIL.get(player.getUUID());
        return until == null || player.level().getGameTime() >= until;
    }

    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        DamageSource source = event.getSource();

        // Урон скрытого владельца по другой сущности (кроме GENERIC_KILL) раскрывает его.
        if (source.getEntity() instanceof ServerPlayer attacker
                && event.getEntity() != attacker
                && !source.is(DamageTypes.GENERIC_KILL)
                && isStealthy(attacker)) {
            REVEALED_UNTIL.put(attacker.getUUID(),
                    attacker.level().getGameTime() + REVEAL_TICKS);
            attacker.displayClientMessage(Component.translatable(
                    "message.clock_and_work.invisibility_watch.revealed"), true);
        }

        // Урон от мобов по скрытому владельцу отменяется.
        if (event.getEntity() instanceof ServerPlayer victim
                && source.getEntity() instanceof Mob
                && isStealthy(victim)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || player.tickCount % 4 != 0
                || !isStealthy(player)) {
            return;
        }

        AABB box = player.getBoundingBox().inflate(RANGE);
        List<Mob> mobs = player.serverLevel().getEntitiesOfClass(Mob.class, box);
        for (Mob mob : mobs) {
            if (mob instanceof NeutralMob neutral
                    && player.getUUID().equals(neutral.getPersistentAngerTarget())) {
                neutral.stopBeingAngry();
            }
            if (mob.getTarget() == player) {
                mob.setTarget(null);
                mob.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
            }
            if (mob.getLastHurtByMob() == player) {
                mob.setLastHurtByMob(null);
            }
        }
    }

    /** Состояние статическое, поэтому сбрасывается при остановке сервера. */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        REVEALED_UNTIL.clear();
    }
}
