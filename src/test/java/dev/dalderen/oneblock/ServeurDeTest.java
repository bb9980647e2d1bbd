package dev.dalderen.oneblock;

import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

/** Le serveur tel que le démarrage le lance, dans un dossier temporaire, avec ce qu'il affiche. */
final class ServeurDeTest {
    /**
     * Only grows; console and pendant each return just the lines added after the size they noted
     * first.
     */
    final List<String> affiche = new ArrayList<>();
    final MinecraftServer serveur;

    ServeurDeTest(Path dossier) {
        serveur = new MinecraftServer(dossier, affiche::add);
        ticks(1);
    }

    /** Lance une commande de la console ; renvoie ce qu'elle a affiché. */
    List<String> console(String ligne) {
        int avant = affiche.size();
        serveur.runCommand(ligne);
        // Copied because subList is a view of affiche, and using it after more lines are added
        // throws ConcurrentModificationException.
        return List.copyOf(affiche.subList(avant, affiche.size()));
    }

    /** Ce qui a été affiché pendant {@code action}. */
    List<String> pendant(Runnable action) {
        int avant = affiche.size();
        action.run();
        return List.copyOf(affiche.subList(avant, affiche.size()));
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++) serveur.tickServer();
    }

    /** Avance par secondes jusqu'à {@code condition} (les blocs d'aide sont recherchés une fois par seconde au plus). */
    void attend(java.util.function.BooleanSupplier condition) {
        // At most 10 rounds of 20 ticks, 200 ticks in all; it returns quietly even if the
        // condition never held.
        for (int i = 0; i < 10 && !condition.getAsBoolean(); i++) ticks(20);
    }

    ServerLevel monde() { return serveur.overworld(); }

    BlockState bloc(BlockPos pos) { return monde().getBlockState(pos); }

    ServerPlayer joueur(String nom) {
        // nameUUIDFromBytes derives the id from the name alone, so a name always gives the same
        // player id.
        return serveur.getPlayerList().join(new GameProfile(UUID.nameUUIDFromBytes(nom.getBytes()), nom));
    }
}
