// Stand-in for Minecraft's EntityType: a factory with a size.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    /** Spawnable types by id. */
    public static final Map<String, EntityType<?>> BY_ID = new LinkedHashMap<>();

    public static final EntityType<Player> PLAYER = new EntityType<>("player", null, EntityDimensions.scalable(0.6f, 1.8f));
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>("zombie", Zombie::new, EntityDimensions.scalable(0.6f, 1.95f));
    public static final EntityType<Wolf> WOLF = new EntityType<>("wolf", Wolf::new, EntityDimensions.scalable(0.6f, 0.85f));
    public static final EntityType<Horse> HORSE = new EntityType<>("horse", Horse::new, EntityDimensions.scalable(1.4f, 1.6f));
    public static final EntityType<Arrow> ARROW = new EntityType<>("arrow", Arrow::new, EntityDimensions.scalable(0.5f, 0.5f));
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", null, EntityDimensions.scalable(0.25f, 0.25f));

    private final String id;
    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;

    private EntityType(String id, EntityFactory<T> factory, EntityDimensions dimensions) {
        this.id = id;
        this.factory = factory;
        this.dimensions = dimensions;
        if (factory != null) BY_ID.put("minecraft:" + id, this);
    }

    /**
     * With a null factory (player, item) this throws NullPointerException; real EntityType returns
     * null for players and builds an ItemEntity for items.
     */
    public T create(Level level) { return factory.create(this, level); }
    public EntityDimensions getDimensions() { return dimensions; }
    @Override public String toString() { return "minecraft:" + id; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
