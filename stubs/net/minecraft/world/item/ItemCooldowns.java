// Stand-in for Minecraft's ItemCooldowns: per-item cooldowns, counted in server ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public final class ItemCooldowns {
    private final Map<Item, Integer> endTick = new HashMap<>();
    private int tick;

    public void addCooldown(Item item, int ticks) { endTick.put(item, tick + ticks); }

    /** Ticks left on the item's cooldown. */
    public int remaining(Item item) { return Math.max(0, endTick.getOrDefault(item, 0) - tick); }

    public void tick() { tick++; }
}
