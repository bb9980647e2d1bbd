// Stand-in for Minecraft's Structure: a few plain structures (boxes of blocks), each accepting only its
// biomes and, for some, solid ground, as the generator it is handed reports them at the chunk.
package net.minecraft.world.level.levelgen.structure;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class Structure {
    private final Set<ResourceKey<Biome>> biomes;
    private final boolean needsGround;
    private final String block;
    private final int[][] boxes;
    private final String inhabitant;
    private final int inhabitants;

    private Structure(Set<ResourceKey<Biome>> biomes, boolean needsGround, String block, int[][] boxes,
                      String inhabitant, int inhabitants) {
        this.biomes = biomes;
        this.needsGround = needsGround;
        this.block = block;
        this.boxes = boxes;
        this.inhabitant = inhabitant;
        this.inhabitants = inhabitants;
    }

    /** Registers the stand-in structures: boxes {minX, minY, minZ, maxX, maxY, maxZ}, the first one inhabited. */
    public static void bootstrap() {
        register("village_plains", new Structure(Set.of(Biomes.PLAINS), false, "oak_planks",
                new int[][]{{0, 0, 0, 6, 4, 6}, {12, 0, 0, 18, 4, 6}, {0, 0, 12, 6, 4, 18}}, "villager", 2));
        register("igloo", new Structure(Set.of(Biomes.SNOWY_SLOPES), true, "snow_block",
                new int[][]{{0, 0, 0, 6, 3, 6}}, null, 0));
        register("desert_pyramid", new Structure(Set.of(Biomes.DESERT), true, "sandstone",
                new int[][]{{0, 0, 0, 20, 9, 20}}, null, 0));
    }

    private static void register(String id, Structure s) {
        BuiltInRegistries.STRUCTURE.register(ResourceLocation.withDefaultNamespace(id), s);
    }

    /**
     * Lays the structure out at the middle of the chunk, on the ground that the generator reports, or at sea level
     * over the void; no pieces when the biome there is not one of its own or it needs ground and finds none.
     */
    public StructureStart generate(RegistryAccess access, ChunkGenerator generator, BiomeSource biomeSource,
                                   RandomState random, StructureTemplateManager templates, long seed, ChunkPos pos,
                                   int references, LevelHeightAccessor height, Predicate<Holder<Biome>> validBiome) {
        // Seed, references, access and templates are ignored, so every chunk gets the same layout
        // around its middle; Minecraft seeds each layout's randomness from the world seed and
        // chunk.
        int x = pos.getMinBlockX() + 8;
        int z = pos.getMinBlockZ() + 8;
        Holder<Biome> biome = biomeSource.getBiome(x, z);
        int ground = generator.getBaseHeight(x, z, Heightmap.Types.WORLD_SURFACE_WG, height, random);
        boolean biomeOk = biome instanceof Holder.Reference<Biome> r && biomes.contains(r.key()) && validBiome.test(biome);
        boolean groundOk = !needsGround || !generator.getBaseColumn(x, z, height, random).getBlock(ground - 1).isAir();
        List<StructurePiece> pieces = new ArrayList<>();
        if (biomeOk && groundOk) {
            int y = Math.max(ground, generator.getSeaLevel());
            BlockState state = BuiltInRegistries.BLOCK.get(ResourceLocation.withDefaultNamespace(block)).defaultBlockState();
            EntityType<?> mob = inhabitant == null ? null : BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.withDefaultNamespace(inhabitant));
            for (int[] b : boxes) {
                pieces.add(new StructurePiece(new BoundingBox(x + b[0], y + b[1], z + b[2], x + b[3], y + b[4], z + b[5]),
                        state, pieces.isEmpty() ? mob : null, inhabitants));
            }
        }
        // A failed check gives a new start with no pieces here, where Minecraft returns its shared
        // invalid start.
        return new StructureStart(this, pieces);
    }
}
