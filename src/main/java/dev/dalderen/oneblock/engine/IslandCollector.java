package dev.dalderen.oneblock.engine;

import dev.dalderen.oneblock.block.OneBlockBlocks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * Bloc Collecteur : les items au sol autour du OneBlock sont rangés dans
 * l'inventaire placé sous le collecteur, ou à défaut à côté de lui.
 */
public final class IslandCollector {

    /** Rayon de recherche du collecteur autour du OneBlock. */
    public static final int RAYON = 4;
    /** Zone autour du OneBlock où les items au sol sont absorbés. */
    private static final double RAYON_ITEMS = 4.0;

    private static final ChercheurDeBloc CHERCHEUR =
            new ChercheurDeBloc(() -> OneBlockBlocks.ISLAND_COLLECTOR.get(), RAYON);

    private IslandCollector() {}

    /** Absorbe les items au sol vers l'inventaire du collecteur. */
    public static void tick(ServerLevel level, BlockPos ile) {
        BlockPos collecteur = CHERCHEUR.trouve(level, ile);
        if (collecteur == null) return;

        IItemHandler cible = cible(level, collecteur);
        if (cible == null) return; // pas d'inventaire autour du collecteur

        absorbe(level, ile, cible);
    }

    /** Position du bloc Collecteur dans le rayon, ou {@code null}. */
    public static BlockPos position(ServerLevel level, BlockPos ile) {
        return CHERCHEUR.trouve(level, ile);
    }

    /**
     * Destination des items au sol : d'abord l'inventaire sous le collecteur,
     * puis ceux des autres côtés (sauf le bas), ou {@code null} s'il n'y en a aucun.
     */
    public static IItemHandler cible(Level level, BlockPos collecteur) {
        // The inventory below is queried from its top face, the side touching the collector.
        IItemHandler dessous = level.getCapability(
                Capabilities.ItemHandler.BLOCK, collecteur.below(), Direction.UP);
        if (dessous != null) return dessous;
        for (Direction d : Direction.values()) {
            // Already checked above, so the search stops at the first side inventory in Direction
            // order.
            if (d == Direction.DOWN) continue;
            IItemHandler voisin = level.getCapability(
                    Capabilities.ItemHandler.BLOCK, collecteur.relative(d), d.getOpposite());
            if (voisin != null) return voisin;
        }
        return null;
    }

    /**
     * Range les items au sol dans {@code cible}. Ce qui n'a pas pu être rangé
     * (inventaire plein) reste au sol.
     */
    private static void absorbe(ServerLevel level, BlockPos ile, IItemHandler cible) {
        // The one-block box grown by 4 on every side spans 9×9×9 blocks centred on the OneBlock.
        AABB zone = new AABB(ile).inflate(RAYON_ITEMS);
        // Only living entities, so items already discarded this tick are not counted twice.
        List<ItemEntity> objets = level.getEntitiesOfClass(ItemEntity.class, zone, Entity::isAlive);
        for (ItemEntity e : objets) {
            ItemStack avant = e.getItem();
            if (avant.isEmpty()) continue;
            // Insert a copy so the entity's own stack stays unchanged until the leftover is known;
            // simulate is false, so the items really go in.
            ItemStack reste = ItemHandlerHelper.insertItemStacked(cible, avant.copy(), false);
            if (reste.isEmpty()) e.discard();
            else if (reste.getCount() != avant.getCount()) e.setItem(reste); // partiellement rangé
        }
    }
}
