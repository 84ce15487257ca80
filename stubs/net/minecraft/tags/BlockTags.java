// Stand-in for Minecraft's BlockTags, with the stand-in's tag contents (the game reads them from data packs).
package net.minecraft.tags;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private BlockTags() {}

    private static final Map<TagKey<Block>, Set<Block>> CONTENTS = new HashMap<>();

    public static final TagKey<Block> MINEABLE_WITH_AXE = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("mineable/axe"));

    public static void bind(TagKey<Block> tag, Block... blocks) {
        CONTENTS.computeIfAbsent(tag, t -> new HashSet<>()).addAll(java.util.List.of(blocks));
    }

    public static boolean contains(TagKey<Block> tag, Block block) {
        return CONTENTS.getOrDefault(tag, Set.of()).contains(block);
    }
}
