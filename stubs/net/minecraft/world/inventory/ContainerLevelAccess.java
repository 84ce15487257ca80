// Stand-in for Minecraft's ContainerLevelAccess: where a menu's block is.
package net.minecraft.world.inventory;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * Lacks Minecraft's Optional-returning evaluate and its execute, so only the fallback form exists.
 */
public interface ContainerLevelAccess {
    ContainerLevelAccess NULL = new ContainerLevelAccess() {
        @Override public <T> T evaluate(BiFunction<Level, BlockPos, T> f, T fallback) { return fallback; }
    };

    <T> T evaluate(BiFunction<Level, BlockPos, T> f, T fallback);

    static ContainerLevelAccess create(Level level, BlockPos pos) {
        return new ContainerLevelAccess() {
            @Override public <T> T evaluate(BiFunction<Level, BlockPos, T> f, T fallback) { return f.apply(level, pos); }
        };
    }
}
