package dev.dalderen.oneblock.engine;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;

/**
 * Localise un bloc dans le voisinage du oneblock. La position trouvée est mise en
 * cache, et un rebalayage est fait toutes les {@code periode} ticks (ou si le
 * compteur de ticks du serveur est revenu en arrière).
 */
public final class ChercheurDeBloc {

    private final Supplier<Block> type;
    private final int rayon;
    private final int periode;
    private BlockPos position;
    private int dernierScan;
    private boolean jamaisScanne = true;

    public ChercheurDeBloc(Supplier<Block> type, int rayon) {
        this(type, rayon, 20);
    }

    public ChercheurDeBloc(Supplier<Block> type, int rayon, int periode) {
        this.type = type;
        this.rayon = rayon;
        this.periode = periode;
    }

    public int rayon() {
        return rayon;
    }

    /** Position du bloc cherché dans le rayon autour de {@code ile}, ou {@code null}. */
    public BlockPos trouve(ServerLevel level, BlockPos ile) {
        int maintenant = level.getServer().getTickCount();
        if (jamaisScanne || maintenant < dernierScan || maintenant - dernierScan >= periode) {
            jamaisScanne = false;
            dernierScan = maintenant;
            position = balaye(level, ile);
        }
        // Le joueur peut détruire le bloc entre deux balayages : vérifier avant de renvoyer.
        if (position != null && !level.getBlockState(position).is(type.get())) {
            position = null;
        }
        return position;
    }

    private BlockPos balaye(ServerLevel level, BlockPos ile) {
        for (BlockPos p : BlockPos.betweenClosed(
                ile.offset(-rayon, -rayon, -rayon),
                ile.offset(rayon, rayon, rayon))) {
            if (level.getBlockState(p).is(type.get())) {
                return p.immutable();
            }
        }
        return null;
    }
}
