package dev.dalderen.oneblock.engine;

import dev.dalderen.oneblock.OneBlockConfig;
import dev.dalderen.oneblock.OneBlockMod;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Pose un socle sous les pièces des structures des chunks nouvellement générés de l'Overworld.
 *
 * <p>Les emprises sont relevées au chargement du chunk puis traitées en différé, quelques-unes
 * par tick serveur. Le socle suit le premier bloc non vide trouvé sous chaque colonne de
 * l'emprise.</p>
 */
public final class StructurePlatforms {

    private StructurePlatforms() {
    }

    /** Une emprise à traiter, avec son nombre d'essais et le tick à partir duquel la reprendre. */
    private record Attente(BoundingBox boite, int essais, int prochainTick) {
    }

    /** Emprises en attente de pose. */
    private static final Deque<Attente> ATTENTE = new ArrayDeque<>();

    /** Taille maximale de la file d'attente. */
    private static final int FILE_MAX = 4096;
    /** Nombre d'emprises traitées au plus par tick. */
    private static final int PAR_TICK = 4;

    /** Délai, en ticks, avant de reprendre une emprise incomplète. */
    private static final int DELAI_REESSAI = 100;
    private static final int ESSAIS_MAX = 60;

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!event.isNewChunk()) {
            return; // chunk rechargé depuis le disque
        }
        if (!OneBlockConfig.SPEC.isLoaded() || !OneBlockConfig.PLATFORM.get()) {
            return;
        }
        if (!(event.getLevel() instanceof ServerLevel level)
                || !level.dimension().equals(Level.OVERWORLD)) {
            return;
        }

        ChunkAccess chunk = event.getChunk();
        Map<Structure, StructureStart> starts = chunk.getAllStarts();
        if (starts.isEmpty()) {
            return;
        }
        for (StructureStart start : starts.values()) {
            if (!start.isValid()) {
                continue;
            }
            for (StructurePiece piece : start.getPieces()) {
                if (ATTENTE.size() >= FILE_MAX) {
                    return;
                }
                ATTENTE.add(new Attente(piece.getBoundingBox(), 0, 0));
            }
        }
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (ATTENTE.isEmpty()) {
            return;
        }
        if (!OneBlockConfig.SPEC.isLoaded() || !OneBlockConfig.PLATFORM.get()) {
            ATTENTE.clear();
            return;
        }
        MinecraftServer server = event.getServer();
        ServerLevel level = server.overworld();
        if (level == null) {
            return;
        }
        int maintenant = server.getTickCount();
        for (int i = 0; i < PAR_TICK && !ATTENTE.isEmpty(); i++) {
            Attente a = ATTENTE.peek();
            if (a.prochainTick() > maintenant) {
                // la tête de file n'est pas encore due : on attend un prochain tick
                break;
            }
            ATTENTE.poll();
            // Une emprise dont une partie n'a pas pu être traitée revient plus tard.
            int sautees = poser(level, a.boite());
            if (sautees > 0 && a.essais() + 1 < ESSAIS_MAX) {
                ATTENTE.add(new Attente(a.boite(), a.essais() + 1, maintenant + DELAI_REESSAI));
            }
        }
    }

    /**
     * Pose un socle sous l'emprise d'une structure, au niveau de son sol réel.
     *
     * @return le nombre de colonnes qu'on n'a pas pu traiter parce que leur chunk n'était pas
     *         chargé.
     */
    private static int poser(ServerLevel level, BoundingBox boite) {
        int marge = OneBlockConfig.PLATFORM_MARGIN.get();
        int epaisseur = OneBlockConfig.PLATFORM_DEPTH.get();

        BlockState dessus = bloc(OneBlockConfig.PLATFORM_TOP.get(), Blocks.GRASS_BLOCK.defaultBlockState());
        BlockState dessous = bloc(OneBlockConfig.PLATFORM_FILL.get(), Blocks.DIRT.defaultBlockState());

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int sautees = 0;

        // 1. Le plancher de chaque colonne de l'emprise : le premier bloc non vide en partant
        //    du bas de l'emprise.
        //
        //    Mis en cache par colonne, car l'étape suivante le relit pour chaque voisin.
        int largeur = boite.maxX() - boite.minX() + 1;
        int profond = boite.maxZ() - boite.minZ() + 1;
        int[] plancher = new int[largeur * profond];
        boolean quelqueChose = false;

        for (int ix = 0; ix < largeur; ix++) {
            for (int iz = 0; iz < profond; iz++) {
                int x = boite.minX() + ix;
                int z = boite.minZ() + iz;
                plancher[ix * profond + iz] = Integer.MIN_VALUE;

                if (!level.hasChunkAt(new BlockPos(x, boite.minY(), z))) {
                    sautees++;
                    continue;
                }
                for (int y = boite.minY(); y <= boite.maxY(); y++) {
                    pos.set(x, y, z);
                    if (!level.getBlockState(pos).isAir()) {
                        plancher[ix * profond + iz] = y;
                        quelqueChose = true;
                        break;
                    }
                }
            }
        }
        if (!quelqueChose) {
            return sautees;
        }

        // 2. On comble l'air sous le plancher, avec une marge autour de l'emprise. On suit le
        //    plancher local plutôt qu'un niveau unique.
        for (int x = boite.minX() - marge; x <= boite.maxX() + marge; x++) {
            colonne:
            for (int z = boite.minZ() - marge; z <= boite.maxZ() + marge; z++) {
                // Niveau de référence : le plus bas des planchers voisins.
                int reference = Integer.MIN_VALUE;
                for (int ox = -marge; ox <= marge; ox++) {
                    for (int oz = -marge; oz <= marge; oz++) {
                        int ix = x + ox - boite.minX();
                        int iz = z + oz - boite.minZ();
                        if (ix < 0 || iz < 0 || ix >= largeur || iz >= profond) {
                            continue;
                        }
                        int v = plancher[ix * profond + iz];
                        if (v != Integer.MIN_VALUE && (reference == Integer.MIN_VALUE || v < reference)) {
                            reference = v;
                        }
                    }
                }
                if (reference == Integer.MIN_VALUE) {
                    continue;
                }
                if (!level.hasChunkAt(new BlockPos(x, reference, z))) {
                    sautees++;
                    continue;
                }
                for (int d = 0; d < epaisseur; d++) {
                    int y = reference - 1 - d;
                    if (y < level.getMinBuildHeight()) {
                        continue colonne;
                    }
                    pos.set(x, y, z);
                    if (level.getBlockState(pos).isAir()) {
                        level.setBlock(pos, d == 0 ? dessus : dessous, Block.UPDATE_CLIENTS);
                    }
                }
            }
        }
        return sautees;
    }

    /**
     * Résout un identifiant de bloc de la configuration ; un identifiant inconnu est signalé
     * et remplacé par {@code repli}.
     */
    private static BlockState bloc(String id, BlockState repli) {
        ResourceLocation rl = ResourceLocation.tryParse(id);
        if (rl == null || !BuiltInRegistries.BLOCK.containsKey(rl)) {
            OneBlockMod.LOGGER.warn("[OneBlock] bloc de plateforme inconnu : {}", id);
            return repli;
        }
        return BuiltInRegistries.BLOCK.get(rl).defaultBlockState();
    }
}
