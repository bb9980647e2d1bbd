package dev.dalderen.oneblock.command;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

/**
 * Aides de test : simulent clic droit sur un bloc, utilisation d'item et cassage
 * avec un {@link FakePlayer} placé au-dessus de la position visée, et renvoient
 * un bilan lisible.
 */
public final class DebugInteractions {
    private static final GameProfile PROFIL =
            new GameProfile(UUID.fromString("0b10c00b-10c0-4b10-c00b-10c00b10c00b"), "[OneBlockTest]");

    private DebugInteractions() {
    }

    private static FakePlayer joueur(ServerLevel level, BlockPos ou) {
        FakePlayer p = FakePlayerFactory.get(level, PROFIL);
        p.setPos(ou.getX() + 0.5, ou.getY() + 1.0, ou.getZ() + 0.5);
        return p;
    }

    /**
     * Clic droit avec l'item de {@code pile} sur le bloc à {@code pos} (face du
     * dessus), via {@code BlockState.useItemOn}.
     */
    public static String clic(ServerLevel level, BlockPos pos, ItemStack pile) {
        FakePlayer p = joueur(level, pos);
        p.setItemInHand(InteractionHand.MAIN_HAND, pile);
        BlockState etat = level.getBlockState(pos);
        BlockHitResult coup = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        int avant = pile.getCount();
        ItemInteractionResult r = etat.useItemOn(
                p.getItemInHand(InteractionHand.MAIN_HAND), level, p, InteractionHand.MAIN_HAND, coup);
        int apres = p.getItemInHand(InteractionHand.MAIN_HAND).getCount();
        return String.format("%s ; consumed %d", r, avant - apres);
    }

    /**
     * Utilise l'item de {@code pile} en main principale, comme un clic droit hors bloc.
     */
    public static String utilise(ServerLevel level, BlockPos ou, ItemStack pile) {
        FakePlayer p = joueur(level, ou);
        p.setItemInHand(InteractionHand.MAIN_HAND, pile);
        InteractionResultHolder<ItemStack> r = pile.getItem().use(level, p, InteractionHand.MAIN_HAND);
        return String.format("%s ; left %d", r.getResult(), r.getObject().getCount());
    }

    /**
     * Casse le bloc à {@code pos} avec un joueur factice et renvoie le bilan.
     */
    public static String casse(ServerLevel level, BlockPos pos) {
        FakePlayer p = joueur(level, pos);
        boolean ok = p.gameMode.destroyBlock(pos);
        return ok ? "block broken by " + PROFIL.getName() : "break refused";
    }
}
