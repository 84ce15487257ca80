package com.prinotor.item;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Server-side зоны Часов Замедления. Зона владельца обновляется через
 * {@link #markZone}; враждебные мобы и снаряды, выпущенные не игроками,
 * внутри свежей зоны пропускают тики и тикают лишь каждый
 * {@value #SLOWDOWN}-й тик мира.
 */
@EventBusSubscriber(modid = "clock_and_work")
public final class SlowTimeSystem {

    /** Упрощённый коэффициент: моб испытывает каждый четвёртый тик мира (≈25%). */
    public static final int SLOWDOWN = 4;

    private record Zone(Level level, AABB box, long tick) {
    }

    private static final Map<UUID, Zone> ZONES = new HashMap<>();

    private SlowTimeSystem() {
    }

    /** Помечает зону владельца (актуально в этот тике). */
    public static void markZone(Player owner, AABB box) {
        ZONES.put(owner.getUUID(), new Zone(owner.level(), box, owner.level().getGameTime()));
    }

    private static boolean isSlowed(Entity entity) {
        if (entity instanceof Enemy) {
            return true;
        }
        return entity instanceof Projectile projectile
                && !(projectile.getOwner() instanceof Player);
    }

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Pre event) {
        if (ZONES.isEmpty()) {
            return;
        }
        Entity entity = event.getEntity();
        Level level = entity.level();
        if (level.isClientSide || !isSlowed(entity)) {
            return;
        }
        // Каждый SLOWDOWN-й тик (со сдвигом по id сущности) проходит как обычно.
        if ((level.getGameTime() + entity.getId()) % SLOWDOWN == 0) {
            return;
        }
        long now = level.getGameTime();
        for (Zone zone : ZONES.values()) {
            if (zone.level() == level && now - zone.tick() <= 2
                    && zone.box().intersects(entity.getBoundingBox())) {
                event.setCanceled(true);
                return;
            }
        }
    }

    /** Чистка зон владельцев, больше не держащих предмет активным. */
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (ZONES.isEmpty() || event.getServer().getTickCount() % 20 != 0) {
            return;
        }
        ZONES.values().removeIf(zone ->
                zone.level().getGameTime() - zone.tick() > 2);
    }

    /** Иначе зоны переживали бы сессии со статическим реестром. */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        ZONES.clear();
    }
}
