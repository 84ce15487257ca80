// Stand-in for Minecraft's RegistryAccess: the provider handed to save/load and recipes.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() {};
}
