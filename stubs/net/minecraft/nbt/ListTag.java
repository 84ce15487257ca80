// Stand-in for Minecraft's ListTag: an ordered list of tags.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override public byte getId() { return TAG_LIST; }
    @Override public ListTag copy() { ListTag l = new ListTag(); list.forEach(t -> l.list.add(t.copy())); return l; }

    /**
     * Real ListTag refuses a tag whose type differs from its element type; this stub adds any tag.
     */
    public boolean add(Tag tag) { return list.add(tag); }
    public Tag get(int i) { return list.get(i); }
    public int size() { return list.size(); }
    public boolean isEmpty() { return list.isEmpty(); }
    public CompoundTag getCompound(int i) { return list.get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public int getElementType() { return list.isEmpty() ? TAG_END : list.get(0).getId(); }

    @Override public boolean equals(Object o) { return o instanceof ListTag l && l.list.equals(list); }
    @Override public int hashCode() { return list.hashCode(); }
    @Override public String toString() { return list.toString(); }
}
