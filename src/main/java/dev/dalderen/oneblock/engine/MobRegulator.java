package dev.dalderen.oneblock.engine;

import dev.dalderen.oneblock.block.OneBlockBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * Bloc Régulateur de mobs : placé près du OneBlock, il sert de point d'apparition
 * aux mobs.
 */
public final class MobRegulator {

    /** Rayon de recherche du régulateur autour du OneBlock. */
    public static final int RAYON = 8;

    private static final ChercheurDeBloc CHERCHEUR =
            new ChercheurDeBloc(() -> OneBlockBlocks.MOB_REGULATOR.get(), RAYON);

    private MobRegulator() {}

    /**
     * Point d'apparition des mobs : juste au-dessus du régulateur si ce bloc est de
     * l'air. Sans régulateur, ou si la place au-dessus est occupée, les mobs
     * apparaissent au-dessus du OneBlock.
     */
    public static BlockPos pointDApparition(ServerLevel level, BlockPos ile) {
        BlockPos regulateur = CHERCHEUR.trouve(level, ile);
        if (regulateur == null) return ile.above();

        BlockPos cible = regulateur.above();
        if (!level.getBlockState(cible).isAir()) return ile.above();
        return cible;
    }

    /** Position du bloc Régulateur dans le rayon, ou {@code null}. */
    public static BlockPos position(ServerLevel level, BlockPos ile) {
        return CHERCHEUR.trouve(level, ile);
    }
}
