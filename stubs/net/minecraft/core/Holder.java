// Stand-in for Minecraft's Holder: a registry entry, possibly bound later.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    boolean is(ResourceKey<T> key);

    static <T> Holder<T> direct(T value) {
        // Returns a Reference without a key, where Minecraft returns a Holder.Direct; is() gives
        // false for both.
        return new Reference<>(null, value);
    }

    /** An entry with its key. */
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override public T value() { return value; }
        @Override public boolean is(ResourceKey<T> k) { return key != null && key.equals(k); }
        public ResourceKey<T> key() { return key; }
        @Override public String toString() { return key == null ? String.valueOf(value) : key.location().toString(); }
    }
}
