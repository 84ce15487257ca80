// Stand-in for Minecraft's Level: a flat world of block states, block entities and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

public abstract class Level implements LevelReader {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    protected long gameTime;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private final RecipeManager recipes = new RecipeManager();

    protected Level(boolean clientSide, ResourceKey<Level> dimension) {
        this.isClientSide = clientSide;
        this.dimension = dimension;
    }

    public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public long getGameTime() { return gameTime; }
    public void setGameTime(long t) { gameTime = t; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return damageSources; }
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
    public RecipeManager getRecipeManager() { return recipes; }
    /**
     * Every position counts as loaded in this stub, while Minecraft's Level reports false where no
     * chunk is loaded.
     */
    public boolean isLoaded(BlockPos pos) { return true; }
    public boolean mayInteract(Player player, BlockPos pos) { return true; }
    /**
     * The spawn point is fixed at 0, 64, 0 here instead of being read from the world's saved data.
     */
    public BlockPos getSharedSpawnPos() { return new BlockPos(0, 64, 0); }

    public abstract List<? extends Player> players();

    // ---------------------------------------------------------------- blocks

    /** Grass at y=63, stone below, air above, unless set. */
    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState s = blocks.get(pos);
        if (s != null) return s;
        if (pos.getY() > 63 || pos.getY() < -64) return Blocks.AIR.defaultBlockState();
        return (pos.getY() == 63 ? Blocks.GRASS_BLOCK : Blocks.STONE).defaultBlockState();
    }

    /**
     * The flags are ignored here: neighbours are never notified and nothing goes to clients,
     * whatever flags are passed, unlike Minecraft.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        blocks.put(pos.immutable(), state);
        old.onRemove(this, pos, state, false);
        if (state.hasBlockEntity()) {
            BlockEntity be = blockEntities.get(pos);
            if (be == null) setBlockEntity(((EntityBlock) state.getBlock()).newBlockEntity(pos, state));
            else be.setBlockState(state);
        }
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        be.clearRemoved();
        BlockEntity old = blockEntities.put(be.getBlockPos(), be);
        if (old != null && old != be) old.setRemoved();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    public Map<BlockPos, BlockState> setBlocks() { return blocks; }
    public Map<BlockPos, BlockEntity> allBlockEntities() { return blockEntities; }

    /**
     * This does nothing in this stub, while Minecraft's server level sends the change to the
     * clients watching that position.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    public void destroyBlockProgress(int breakerId, BlockPos pos, int progress) {
        standin.Trace.add("break progress " + pos.toShortString() + " stage " + progress);
    }

    public void levelEvent(int type, BlockPos pos, int data) {
        standin.Trace.add("level event " + type + " at " + pos.toShortString());
    }

    /** Runs every block entity ticker. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        for (BlockEntity be : List.copyOf(blockEntities.values())) {
            if (be.isRemoved()) continue;
            BlockEntityTicker ticker = be.getBlockState().getTicker(this, be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
        }
    }

    /**
     * The heightmap type is ignored and the column is scanned down from the top, so any non-air
     * block counts, unlike Minecraft, which reads the chunk's heightmap for that type.
     */
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        for (int y = 319; y >= -64; y--) {
            if (!getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).isAir()) return new BlockPos(pos.getX(), y + 1, pos.getZ());
        }
        return new BlockPos(pos.getX(), -64, pos.getZ());
    }

    /** No non-air block in the box. */
    public boolean noCollision(Entity entity, AABB box) {
        // Every non-air block blocks as a full cube here and entities are never checked, while
        // Minecraft uses each block's collision shape.
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(box.minX, box.minY, box.minZ),
                BlockPos.containing(box.maxX - 1.0E-7, box.maxY - 1.0E-7, box.maxZ - 1.0E-7))) {
            if (!getBlockState(p).isAir()) return false;
        }
        return true;
    }

    /** Steps through the cells along the ray; every non-air block is a full cube. */
    public BlockHitResult clip(ClipContext ctx) {
        // The ClipContext's block and fluid modes are ignored in this stub.
        Vec3 from = ctx.getFrom(), to = ctx.getTo();
        double length = from.distanceTo(to);
        int steps = Math.max(1, (int) Math.ceil(length / 0.05));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            BlockPos cell = BlockPos.containing(from.lerp(to, (double) i / steps));
            if (cell.equals(last)) continue;
            last = cell;
            if (getBlockState(cell).isAir()) continue;
            AABB box = new AABB(cell);
            Optional<Vec3> hit = box.clip(from, to);
            Vec3 at = hit.orElse(from.lerp(to, (double) i / steps));
            return new BlockHitResult(at, faceOf(box, at, from), cell, false);
        }
        Vec3 d = to.subtract(from);
        return BlockHitResult.miss(to, Direction.fromYRot(Math.toDegrees(Math.atan2(-d.x, d.z))), BlockPos.containing(to));
    }

    private static Direction faceOf(AABB box, Vec3 at, Vec3 from) {
        double e = 1.0E-6;
        if (Math.abs(at.y - box.maxY) < e && from.y >= box.maxY) return Direction.UP;
        if (Math.abs(at.y - box.minY) < e && from.y <= box.minY) return Direction.DOWN;
        if (Math.abs(at.x - box.minX) < e) return Direction.WEST;
        if (Math.abs(at.x - box.maxX) < e) return Direction.EAST;
        if (Math.abs(at.z - box.minZ) < e) return Direction.NORTH;
        if (Math.abs(at.z - box.maxZ) < e) return Direction.SOUTH;
        return Direction.UP;
    }

    // -------------------------------------------------------------- entities

    public void addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
    }

    public List<Entity> allEntities() { return entities; }

    public Entity getEntity(int id) {
        for (Entity e : entities) if (e.getId() == id) return e;
        return null;
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        }
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    // ---------------------------------------------------------------- sounds

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        playSound(player, x, y, z, sound.value(), source, volume, pitch);
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        standin.Trace.add(String.format("sound %s %.2f %.2f (server)", sound.getLocation(), volume, pitch));
    }

    // ----------------------------------------------------------- capabilities

    /** A registered block entity provider, or the hopper's own slots. */
    @SuppressWarnings("unchecked")
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        // Unlike NeoForge, a position without a block entity always gives null, and a hopper
        // answers for item handlers even when no provider was registered.
        BlockEntity be = getBlockEntity(pos);
        if (be == null) return null;
        for (RegisterCapabilitiesEvent.Entry e : RegisterCapabilitiesEvent.ENTRIES) {
            if (e.capability() == capability && e.type() == be.getType()) return (T) e.provider().getCapability(be, context);
        }
        if (capability == Capabilities.ItemHandler.BLOCK && be instanceof HopperBlockEntity hopper) {
            return (T) new InvWrapper(hopper.container());
        }
        return null;
    }
}
