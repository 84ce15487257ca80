// Stand-in for Minecraft's ItemCooldowns.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new HashMap<>();
    private int tickCount;

    public void addCooldown(Item item, int ticks) { cooldowns.put(item, new int[] {tickCount, tickCount + ticks}); }
    public boolean isOnCooldown(Item item) { return getCooldownPercent(item, 0f) > 0f; }
    public void removeCooldown(Item item) { cooldowns.remove(item); }

    public float getCooldownPercent(Item item, float partialTick) {
        int[] c = cooldowns.get(item);
        if (c == null) return 0f;
        float total = c[1] - c[0], left = c[1] - (tickCount + partialTick);
        return Math.max(0f, Math.min(1f, left / total));
    }

    /** Ticks left on the item's cooldown. */
    public int remaining(Item item) {
        // Minecraft's ItemCooldowns has no such method.
        int[] c = cooldowns.get(item);
        return c == null ? 0 : Math.max(0, c[1] - tickCount);
    }

    public void tick() {
        tickCount++;
        cooldowns.values().removeIf(c -> c[1] <= tickCount);
    }

    /** Sets this to the other's state (client copy of the server's). */
    public void copyFrom(ItemCooldowns other) {
        // Minecraft has no such method, and its client gets cooldowns from server cooldown packets
        // instead.
        tickCount = other.tickCount;
        cooldowns.clear();
        other.cooldowns.forEach((k, v) -> cooldowns.put(k, v.clone()));
    }

    public Map<Item, int[]> all() { return cooldowns; }
}
