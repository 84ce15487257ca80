// Stand-in for NeoForge's DeferredHolder: a holder bound once its registry fills.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        if (value == null) {
            value = (T) BuiltInRegistries.registry(
                    ResourceKey.createRegistryKey(key.registry())).get(key.location());
            // Throws IllegalStateException here; NeoForge's DeferredHolder throws
            // NullPointerException for an unbound entry.
            if (value == null) throw new IllegalStateException("Registry entry not present: " + key.location());
        }
        return value;
    }

    @Override public R value() { return get(); }
    @Override public boolean is(ResourceKey<R> k) { return key.equals(k); }
    public ResourceLocation getId() { return key.location(); }
    public ResourceKey<R> getKey() { return key; }
    /**
     * NeoForge checks binding without an exception.
     */
    public boolean isBound() {
        try { get(); return true; } catch (IllegalStateException e) { return false; }
    }
    @Override public String toString() { return "DeferredHolder{" + key.location() + "}"; }
}
