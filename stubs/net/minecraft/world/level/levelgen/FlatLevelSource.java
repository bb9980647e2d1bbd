// Stand-in for Minecraft's FlatLevelSource: the overworld's generator, an empty flat world (no layers,
// plains) that keeps structures: a structure start lands in some new chunks, by a rule seeded by the world seed.
package net.minecraft.world.level.levelgen;

import java.util.Random;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class FlatLevelSource extends ChunkGenerator {
    /** Structures are spread one per region of REGION x REGION chunks, none within SPAWN_FREE chunks of 0,0. */
    private static final int REGION = 32;
    private static final int SPAWN_FREE = 4;

    private final FlatLevelGeneratorSettings settings;

    public FlatLevelSource(FlatLevelGeneratorSettings settings) {
        this.settings = settings;
    }

    public FlatLevelGeneratorSettings settings() { return settings; }

    @Override
    public BiomeSource getBiomeSource() {
        return new FixedBiomeSource(BuiltInRegistries.BIOME.getHolder(Biomes.PLAINS).orElseThrow());
    }

    @Override
    public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        return level.getMinBuildHeight();
    }

    @Override
    public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor level, RandomState random) {
        BlockState[] air = new BlockState[level.getHeight()];
        java.util.Arrays.fill(air, Blocks.AIR.defaultBlockState());
        return new NoiseColumn(level.getMinBuildHeight(), air);
    }

    /**
     * Fixed at 63, unlike Minecraft's FlatLevelSource, which reports a sea level of -63.
     */
    @Override
    public int getSeaLevel() { return 63; }

    /** The chunk of its region that may hold a structure start. */
    public static ChunkPos candidate(long seed, int regionX, int regionZ) {
        Random r = new Random(seed ^ regionX * 341873128712L ^ regionZ * 132897987541L);
        return new ChunkPos(regionX * REGION + r.nextInt(REGION - 4), regionZ * REGION + r.nextInt(REGION - 4));
    }

    /** The first registered structure that accepts this new chunk, if it is its region's candidate. */
    public StructureStart createStart(ServerLevel level, ChunkPos pos) {
        if (Math.abs(pos.x) < SPAWN_FREE && Math.abs(pos.z) < SPAWN_FREE) return null;
        if (!candidate(level.getSeed(), Math.floorDiv(pos.x, REGION), Math.floorDiv(pos.z, REGION)).equals(pos)) return null;
        for (Structure s : BuiltInRegistries.STRUCTURE.values()) {
            StructureStart start = s.generate(level.registryAccess(), this, getBiomeSource(), level.getChunkSource().randomState(),
                    level.getStructureManager(), level.getSeed(), pos, 0, level, b -> true);
            if (start.isValid()) return start;
        }
        return null;
    }
}
