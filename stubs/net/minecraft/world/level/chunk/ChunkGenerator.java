// Stand-in for Minecraft's ChunkGenerator: biomes, ground and sea level of a world.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

/**
 * getBiomeSource is abstract here; Minecraft's returns the one its constructor took.
 */
public abstract class ChunkGenerator {
    public abstract BiomeSource getBiomeSource();

    public abstract int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random);

    public abstract NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor level, RandomState random);

    public abstract int getSeaLevel();
}
