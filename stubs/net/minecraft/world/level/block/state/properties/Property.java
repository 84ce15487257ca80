// Stand-in for Minecraft's block state Property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) { this.name = name; }

    public String getName() { return name; }

    public abstract List<T> getPossibleValues();

    /** The value named in a state string ("north", "true", "3"), or null. */
    public T parse(String text) {
        for (T v : getPossibleValues()) if (String.valueOf(v).equals(text)) return v;
        return null;
    }

    @Override public String toString() { return name; }
}
