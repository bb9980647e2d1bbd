// Stand-in for Minecraft's LootContext: the random source of one roll of a table.
package net.minecraft.world.level.storage.loot;

import net.minecraft.util.RandomSource;

public final class LootContext {
    private final RandomSource random;

    public LootContext(RandomSource random) {
        this.random = random;
    }

    public RandomSource getRandom() { return random; }
}
