package dev.dalderen.oneblock.engine;

import dev.dalderen.oneblock.OneBlockConfig;
import dev.dalderen.oneblock.OneBlockMod;
import dev.dalderen.oneblock.data.OneBlockData;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;

/** Génère et pose une structure à la demande, à distance de l'île. */
public final class StructureSummoner {

    private StructureSummoner() {
    }

    /**
     * Génère la structure {@code id} en un point tiré dans la couronne configurée autour de
     * l'île, la cale à l'altitude d'invocation et la pose bloc par bloc.
     *
     * @return le centre de la structure posée, ou vide si elle est inconnue ou n'a produit
     *         aucune pièce
     */
    public static Optional<BlockPos> invoque(ServerLevel level, ResourceLocation id) {
        Registry<Structure> registre = level.registryAccess().registryOrThrow(Registries.STRUCTURE);
        Optional<Holder.Reference<Structure>> reference = registre.getHolder(
                ResourceKey.create(Registries.STRUCTURE, id));
        // An unknown id is logged and returns empty before any generation.
        if (reference.isEmpty()) {
            OneBlockMod.LOGGER.warn("[OneBlock] structure inconnue : {}", id);
            return Optional.empty();
        }
        OneBlockData data = OneBlockData.get(level);
        int altitude = OneBlockConfig.SUMMON_ALTITUDE.get();
        ChunkGenerator reel = level.getChunkSource().getGenerator();
        StructureStart depart = null;
        // Up to three anchors are drawn. Each one runs the whole search in cherche, which is at
        // most 1 + 2 × 6 × 8 = 97 generate calls, before giving up.
        for (int essai = 0; essai < 3 && depart == null; essai++) {
            BlockPos ancre = choisitPosition(level, data, level.getRandom());
            depart = cherche(level, reference.get().value(), reel, ancre, altitude, id);
        }
        if (depart == null) {
            OneBlockMod.LOGGER.warn("[OneBlock] {} n a produit aucune piece", id);
            return Optional.empty();
        }

        // This is an effectively final copy of depart, because the lambda on the placement loop
        // below cannot capture depart, which is reassigned in the loop.
        StructureStart retenu = depart;
        List<StructurePiece> pieces = retenu.getPieces();
        // The pieces are shifted before the bounding box is computed, so the box, the chunk
        // loading, the base and the placement all use the final height.
        remonte(pieces, altitude);
        BoundingBox boite = StructurePiece.createBoundingBox(pieces.stream());
        // Les chunks couverts par l'emprise, chargés avant la pose.
        ChunkPos min = new ChunkPos(SectionPos.blockToSectionCoord(boite.minX()),
                SectionPos.blockToSectionCoord(boite.minZ()));
        ChunkPos max = new ChunkPos(SectionPos.blockToSectionCoord(boite.maxX()),
                SectionPos.blockToSectionCoord(boite.maxZ()));
        // All covered chunks are loaded before any block is read or written in the base and
        // placement steps.
        ChunkPos.rangeClosed(min, max).forEach(cp -> level.getChunk(cp.x, cp.z));
        // Socle de pierre provisoire sous l'emprise, à l'altitude d'invocation.
        poseSocle(level, boite, altitude);
        // Each chunk is placed with a box clipped to its own column over the full build height, so
        // every block of the structure is written exactly once.
        ChunkPos.rangeClosed(min, max).forEach(cp -> retenu.placeInChunk(level, level.structureManager(),
                reel,
                level.getRandom(),
                new BoundingBox(cp.getMinBlockX(), level.getMinBuildHeight(), cp.getMinBlockZ(),
                        cp.getMaxBlockX(), level.getMaxBuildHeight(), cp.getMaxBlockZ()),
                cp));
        // Retire le socle provisoire, sauf autour des entités apparues avec la structure.
        degageSocle(level, boite, altitude);

        // The centre takes x and z from the middle of the box but y from its base.
        BlockPos centre = new BlockPos(boite.getCenter().getX(), boite.minY(), boite.getCenter().getZ());
        data.ajouteStructure(centre);
        return Optional.of(centre);
    }

    /** Hauteurs de sol simulées essayées quand la structure refuse l'altitude demandée. */
    private static final int[] ALTITUDES_ESSAI = {64, 35, 75, 150, 110, 200};

    /** Rayon, en blocs, du sol conservé autour de chaque entité de la structure. */
    private static final int RAYON_ARENE = 8;

    /** Biomes simulés essayés, dans l'ordre, quand la structure refuse le biome réel. */
    private static final List<ResourceKey<Biome>> BIOMES_ESSAI = List.of(
            Biomes.PLAINS,
            Biomes.SNOWY_SLOPES,
            Biomes.SAVANNA,
            Biomes.JAGGED_PEAKS,
            Biomes.DESERT,
            Biomes.JUNGLE,
            Biomes.SWAMP,
            Biomes.DARK_FOREST);

    /**
     * Engendre la structure en trompant le générateur sur le sol : d'abord à l'altitude
     * demandée avec le biome réel, puis en essayant colonne creuse ou pleine, chaque hauteur de
     * {@link #ALTITUDES_ESSAI} et chaque biome de {@link #BIOMES_ESSAI}.
     *
     * @return le premier départ ayant produit des pièces, ou {@code null}
     */
    private static StructureStart cherche(ServerLevel level, Structure structure, ChunkGenerator reel,
            BlockPos ancre, int altitude, ResourceLocation id) {
        // The first attempt keeps the real biome source and a hollow column at the requested
        // altitude.
        StructureStart depart = engendre(level, structure, generateurAvecSol(reel, altitude, null, false), ancre);
        if (!depart.getPieces().isEmpty()) {
            return depart;
        }

        Registry<Biome> biomes = level.registryAccess().registryOrThrow(Registries.BIOME);
        // Hollow columns are tried before full ones, then each height, then each biome. The first
        // success wins, so this order decides the terrain a structure is accepted with.
        for (boolean pleine : new boolean[]{false, true}) {
            for (int alt : ALTITUDES_ESSAI) {
                for (ResourceKey<Biome> clef : BIOMES_ESSAI) {
                    // Biome keys missing from the registry are skipped rather than failing the
                    // search.
                    Holder<Biome> biome = biomes.getHolder(clef).orElse(null);
                    if (biome == null) {
                        continue;
                    }
                    ChunkGenerator menteur = generateurAvecSol(reel, alt, biome, pleine);
                    depart = engendre(level, structure, menteur, ancre);
                    if (!depart.getPieces().isEmpty()) {
                        OneBlockMod.LOGGER.info(
                                "[OneBlock] {} acceptee en pretendant un sol a y={} ({}) et un biome {}",
                                id, alt, pleine ? "colonne pleine" : "colonne creuse", clef.location());
                        return depart;
                    }
                }
            }
        }
        return null;
    }

    private static StructureStart engendre(ServerLevel level, Structure structure, ChunkGenerator menteur,
            BlockPos ancre) {
        // The biome predicate accepts every biome, so only the structure's own placement logic can
        // refuse the start. The reference count 0 is passed as is.
        return structure.generate(level.registryAccess(), menteur, menteur.getBiomeSource(),
                level.getChunkSource().randomState(), level.getStructureManager(), level.getSeed(),
                new ChunkPos(ancre), 0, level, biome -> true);
    }

    /**
     * Pose, avant les pièces, de la pierre à {@code altitude - 1} partout où il y a de l'air
     * sous l'emprise.
     */
    private static void poseSocle(ServerLevel level, BoundingBox boite, int altitude) {
        BlockState sol = Blocks.STONE.defaultBlockState();
        BlockPos.MutableBlockPos curseur = new BlockPos.MutableBlockPos();
        for (int x = boite.minX(); x <= boite.maxX(); x++) {
            for (int z = boite.minZ(); z <= boite.maxZ(); z++) {
                curseur.set(x, altitude - 1, z);
                if (level.getBlockState(curseur).isAir()) {
                    level.setBlock(curseur, sol, Block.UPDATE_CLIENTS);
                }
            }
        }
    }

    /**
     * Garde un sol de pierre autour de chaque entité non joueur de l'emprise, puis retire la
     * pierre du socle ailleurs, là où rien n'est posé dessus.
     */
    private static void degageSocle(ServerLevel level, BoundingBox boite, int altitude) {
        BlockState sol = Blocks.STONE.defaultBlockState();
        BlockPos.MutableBlockPos arene = new BlockPos.MutableBlockPos();

        Set<Long> garde = new HashSet<>();
        // The search box starts at altitude - 2 so that entities standing on the base are found.
        // Players are excluded and never keep an arena.
        for (Entity habitant : level.getEntities((Entity) null,
                new AABB(boite.minX(), altitude - 2, boite.minZ(),
                        boite.maxX() + 1.0, boite.maxY() + 1.0, boite.maxZ() + 1.0),
                e -> !(e instanceof Player))) {
            int ex = Mth.floor(habitant.getX());
            int ez = Mth.floor(habitant.getZ());
            // Each entity keeps a 17 × 17 square of floor, since the radius is 8 on each side.
            for (int dx = -RAYON_ARENE; dx <= RAYON_ARENE; dx++) {
                for (int dz = -RAYON_ARENE; dz <= RAYON_ARENE; dz++) {
                    // The key packs block x and z with ChunkPos.asLong, not chunk coordinates. It
                    // must match the lookup in the clearing loop below.
                    garde.add(ChunkPos.asLong(ex + dx, ez + dz));
                    arene.set(ex + dx, altitude - 1, ez + dz);
                    if (level.getBlockState(arene).isAir()) {
                        level.setBlock(arene, sol, Block.UPDATE_CLIENTS);
                    }
                }
            }
        }

        BlockPos.MutableBlockPos curseur = new BlockPos.MutableBlockPos();
        BlockPos.MutableBlockPos dessus = new BlockPos.MutableBlockPos();
        for (int x = boite.minX(); x <= boite.maxX(); x++) {
            for (int z = boite.minZ(); z <= boite.maxZ(); z++) {
                if (garde.contains(ChunkPos.asLong(x, z))) {
                    continue;
                }
                curseur.set(x, altitude - 1, z);
                dessus.set(x, altitude, z);
                // Any stone at altitude - 1 with air directly above is removed, whether or not
                // poseSocle placed it. Stone under a structure block stays.
                if (level.getBlockState(curseur).is(Blocks.STONE) && level.getBlockState(dessus).isAir()) {
                    level.setBlock(curseur, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
            }
        }
    }

    /**
     * Sur un monde plat, renvoie un générateur qui prétend que le sol est à {@code altitude} :
     * hauteur de base, colonne (creuse au-dessus du sol, ou pleine), niveau de la mer et,
     * si {@code biome} est donné, source de biomes fixe. Tout autre générateur est rendu tel quel.
     */
    private static ChunkGenerator generateurAvecSol(ChunkGenerator reel, int altitude, Holder<Biome> biome,
                                                    boolean pleine) {
        if (reel instanceof FlatLevelSource plat) {
            BiomeSource source = biome == null ? plat.getBiomeSource() : new FixedBiomeSource(biome);
            return new FlatLevelSource(plat.settings()) {
                @Override
                public BiomeSource getBiomeSource() {
                    return source;
                }

                @Override
                public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor niveau,
                                         RandomState aleas) {
                    return altitude;
                }

                @Override
                public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor niveau, RandomState aleas) {
                    BlockState pierre = Blocks.STONE.defaultBlockState();
                    BlockState air = Blocks.AIR.defaultBlockState();
                    int bas = niveau.getMinBuildHeight();
                    BlockState[] colonne = new BlockState[niveau.getHeight()];
                    for (int i = 0; i < colonne.length; i++) {
                        // With a hollow column, blocks below altitude are stone and blocks from
                        // altitude up are air. With a full column, every block is stone. For
                        // example, with a minimum height of -64 and an altitude of 64, indices 0
                        // to 127 are stone.
                        colonne[i] = !pleine && bas + i >= altitude ? air : pierre;
                    }
                    return new NoiseColumn(bas, colonne);
                }

                @Override
                public int getSeaLevel() {
                    // Sea level is one below the pretended ground, so the ground surface sits just
                    // above the water line.
                    return altitude - 1;
                }
            };
        }
        // Other generators ignore altitude, biome and pleine, so every retry in cherche uses the
        // real generator unchanged.
        return reel;
    }

    /**
     * On cale la structure sur l'altitude de jeu par translation rigide : ses pièces sont déjà
     * posées les unes par rapport aux autres, il ne faut surtout pas les étirer.
     */
    private static void remonte(List<StructurePiece> pieces, int altitude) {
        int plusBas = Integer.MAX_VALUE;
        for (StructurePiece piece : pieces) {
            plusBas = Math.min(plusBas, piece.getBoundingBox().minY());
        }
        // For example, if the lowest piece has minY 40 and the altitude is 64, every piece moves
        // up by 24. The list is never empty here because cherche only returns starts that have
        // pieces.
        int delta = altitude - plusBas;
        if (delta == 0) {
            return;
        }
        for (StructurePiece piece : pieces) {
            piece.move(0, delta, 0);
        }
    }

    private static BlockPos choisitPosition(ServerLevel level, OneBlockData data, RandomSource random) {
        BlockPos ile = OneBlockEngine.islandPos();
        int min = OneBlockConfig.SUMMON_MIN_DISTANCE.get();
        // max is forced to at least min + 1 so that the bound of nextInt stays positive. The
        // distance falls in [min, max - 1]. For example, if both settings are 200, max becomes 201
        // and the distance is always 200.
        int max = Math.max(min + 1, OneBlockConfig.SUMMON_MAX_DISTANCE.get());
        int ecart = OneBlockConfig.SUMMON_SPACING.get();

        // Si aucun essai n'est assez loin des structures existantes, on retombe sur le premier
        // candidat tiré.
        BlockPos repli = null;
        // After 64 candidates that are all too close to existing structures, the first candidate
        // is used anyway.
        for (int essai = 0; essai < 64; essai++) {
            double angle = random.nextDouble() * (Math.PI * 2.0D);
            int distance = min + random.nextInt(max - min);
            BlockPos candidat = new BlockPos(
                    ile.getX() + (int) Math.round(Math.cos(angle) * distance),
                    ile.getY(),
                    ile.getZ() + (int) Math.round(Math.sin(angle) * distance));
            if (repli == null) {
                repli = candidat;
            }
            if (data.loinDesStructures(candidat, ecart)) {
                return candidat;
            }
        }
        return repli;
    }
}
