// Stand-in for Minecraft's BiomeSource: which biome is at a column.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

public abstract class BiomeSource {
    public abstract Holder<Biome> getBiome(int x, int z);
}
