// Stand-in for Minecraft's Brain: remembered values.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

    public void eraseMemory(MemoryModuleType<?> type) { memories.remove(type); }
}
