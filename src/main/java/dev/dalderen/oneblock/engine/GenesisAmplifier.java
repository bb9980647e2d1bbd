package dev.dalderen.oneblock.engine;

import dev.dalderen.oneblock.OneBlockConfig;
import dev.dalderen.oneblock.block.OneBlockBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Bloc Amplificateur de Genèse : placé près du OneBlock, il a une chance de
 * multiplier le butin lâché.
 */
public final class GenesisAmplifier {

    /** Rayon de recherche de l'amplificateur autour du OneBlock. */
    public static final int RAYON = 4;

    private static final ChercheurDeBloc CHERCHEUR =
            new ChercheurDeBloc(() -> OneBlockBlocks.GENESIS_AMPLIFIER.get(), RAYON);

    private GenesisAmplifier() {}

    /** Position du bloc Amplificateur dans le rayon, ou {@code null}. */
    public static BlockPos position(ServerLevel level, BlockPos ile) {
        return CHERCHEUR.trouve(level, ile);
    }

    /**
     * Nombre de copies supplémentaires à ajouter au butin. Vaut 0 s'il n'y a pas
     * d'amplificateur à portée ; sinon chaque copie est tirée avec la chance
     * configurée, jusqu'au premier échec, dans la limite de
     * {@link OneBlockConfig#AMPLIFIER_MAX_EXTRA}.
     */
    public static int copiesSupplementaires(ServerLevel level, BlockPos ile, RandomSource random) {
        if (CHERCHEUR.trouve(level, ile) == null) return 0;

        double chance = OneBlockConfig.AMPLIFIER_CHANCE.get();
        int maximum = OneBlockConfig.AMPLIFIER_MAX_EXTRA.get();
        int extra = 0;
        while (extra < maximum && random.nextDouble() < chance) extra++;
        return extra;
    }

    /**
     * Ajoute au butin {@code copies} clones de chaque ItemEntity non vide, placés au
     * même endroit que l'original. Mutation sur place : l'appelant n'a pas à réassigner.
     */
    public static void amplifie(List<ItemEntity> butin, int copies) {
        if (copies <= 0 || butin.isEmpty()) return;

        List<ItemEntity> ajouts = new ArrayList<>();
        for (ItemEntity original : butin) {
            ItemStack modele = original.getItem();
            if (modele.isEmpty()) continue;

            for (int i = 0; i < copies; i++) {
                ItemStack copie = modele.copy();
                ItemEntity clone = new ItemEntity(
                        original.level(), original.getX(), original.getY(), original.getZ(), copie);
                clone.setDefaultPickUpDelay();
                ajouts.add(clone);
            }
        }
        // Évite une ConcurrentModificationException : on ne touche pas à `butin` pendant l'itération.
        butin.addAll(ajouts);
    }
}
