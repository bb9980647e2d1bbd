/*
 * Drives a fresh server in a temporary folder through StructureSummoner, the oneblock console
 * commands, the structure key item and chunk loading. It then checks blocks, entities, console
 * lines and log text. Placement tests read where a structure landed and which blocks around it
 * stayed or became air. The key test counts per-player messages and the stack size in each game
 * mode. The chunk test checks that a base is filled under a piece, first in a loaded chunk and
 * then in a neighbour that loads later.
 */
package dev.dalderen.oneblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import dev.dalderen.oneblock.component.OneBlockComponents;
import dev.dalderen.oneblock.engine.StructureSummoner;
import dev.dalderen.oneblock.item.OneBlockItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Les structures invoquées loin de l'île, et les socles sous celles des nouveaux chunks. */
class StructuresTest {
    /**
     * JUnit injects a new empty folder for each test, so each server starts without a saved world.
     */
    @TempDir
    Path dossier;

    static BlockPos place(ServeurDeTest s, String id) {
        // orElseThrow makes an empty result fail the test with NoSuchElementException instead of
        // yielding null.
        return StructureSummoner.invoque(s.monde(), ResourceLocation.parse(id)).orElseThrow();
    }

    static String nom(ServeurDeTest s, BlockPos pos) {
        // Gives only the registry path, without its namespace: a stone block gives "stone".
        return BuiltInRegistries.BLOCK.getKey(s.bloc(pos).getBlock()).getPath();
    }

    /** Ce que le mod a journalisé (slf4j-simple écrit sur System.err) pendant {@code action}. */
    static String journal(Runnable action) {
        // Kept so that the finally block puts the real stream back even when action throws.
        PrintStream err = System.err;
        ByteArrayOutputStream lu = new ByteArrayOutputStream();
        // Autoflush makes each println reach the byte buffer before it is read.
        System.setErr(new PrintStream(lu, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return lu.toString();
    }

    @Test
    void leVillageSePoseDansLaCouronneSurUnSolGardeAutourDeSesHabitants() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        BlockPos centre = place(s, "minecraft:village_plains");
        // This is the horizontal distance only: a centre at (1000, 64, 0) gives d = 1000, which
        // lies inside 899..2201.
        double d = Math.hypot(centre.getX(), centre.getZ());
        assertTrue(d >= 899 && d <= 2201, "à " + d);
        assertEquals(64, centre.getY());
        // The corner sits 9 blocks west and north of the centre: a centre at (1000, 64, 0) gives
        // (991, 64, -9), which must be oak planks.
        BlockPos coin = centre.offset(-9, 0, -9);
        assertEquals("oak_planks", nom(s, coin));
        // Grows the corner's one-block box by 20 each way and skips dead entities; exactly two
        // mobs must be found, and the first must stand at corner + (3, 1, 3).
        List<Mob> villageois = s.monde().getEntitiesOfClass(Mob.class, new AABB(coin).inflate(20), Entity::isAlive);
        assertEquals(2, villageois.size());
        assertEquals(coin.offset(3, 1, 3), villageois.get(0).blockPosition());
        // One layer below, ground must stay near the mobs at corner + (9, -1, 3) but be gone
        // farther off at (15, -1, 15).
        assertEquals("stone", nom(s, coin.offset(9, -1, 3)), "sol gardé près des habitants");
        assertTrue(s.bloc(coin.offset(15, -1, 15)).isAir(), "socle retiré loin d'eux");

        BlockPos second = place(s, "minecraft:village_plains");
        // A second village must land at least 400 blocks horizontally from the first.
        assertTrue(Math.hypot(second.getX() - centre.getX(), second.getZ() - centre.getZ()) >= 400);
        // With a spacing of 10000 no point qualifies, yet the command must still report a
        // placement.
        OneBlockConfig.SUMMON_SPACING.set(10000);
        assertTrue(s.console("oneblock structure minecraft:village_plains").get(0).startsWith("Placed minecraft:village_plains at "),
                "faute de place assez loin, le premier point tiré");
        // An unknown id prints only this one line.
        assertEquals(List.of("Could not place structure minecraft:nope"), s.console("oneblock structure minecraft:nope"));
    }

    @Test
    void lIglooEtLaPyramideNAcceptentQueLeBiomeQuOnLeurPretend() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        // Only the igloo and the desert pyramid may log "acceptee", each naming y=64 and its
        // pretended biome.
        String vu = journal(() -> s.console("oneblock structure minecraft:village_plains"));
        assertFalse(vu.contains("acceptee"), vu);
        vu = journal(() -> place(s, "minecraft:igloo"));
        assertTrue(vu.contains("minecraft:igloo acceptee en pretendant un sol a y=64 (colonne creuse) et un biome minecraft:snowy_slopes"), vu);
        vu = journal(() -> place(s, "minecraft:desert_pyramid"));
        assertTrue(vu.contains("y=64 (colonne creuse) et un biome minecraft:desert"), vu);
    }

    @Test
    void laCleInvoqueSaStructurePreventTousEtSUse() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        ServerPlayer alice = s.joueur("Alice");
        ServerPlayer bob = s.joueur("Bob");
        // Expects one line per joined player, in join order, then the use result with none of the
        // key left.
        List<String> vu = s.console("oneblock debug use oneblock:structure_key[oneblock:structure=\"minecraft:igloo\"]");
        assertEquals(3, vu.size(), vu.toString());
        assertTrue(vu.get(0).startsWith("[Alice] A structure formed at ") && vu.get(1).startsWith("[Bob] A structure formed at "));
        assertEquals("use: SUCCESS ; left 0", vu.get(2));

        ItemStack cle = new ItemStack(OneBlockItems.STRUCTURE_KEY.get());
        cle.set(OneBlockComponents.STRUCTURE.get(), ResourceLocation.parse("minecraft:desert_pyramid"));
        alice.setItemInHand(InteractionHand.MAIN_HAND, cle);
        alice.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        // In creative the use leaves the count at 1; in survival the same use takes it to 0.
        cle.getItem().use(s.monde(), alice, InteractionHand.MAIN_HAND);
        assertEquals(1, cle.getCount());
        alice.gameMode.changeGameModeForPlayer(GameType.SURVIVAL);
        cle.getItem().use(s.monde(), alice, InteractionHand.MAIN_HAND);
        assertEquals(0, cle.getCount());
        // An unknown component in the item text prints only this error.
        assertEquals(List.of("Unknown component 'oneblock:nope'"), s.console("oneblock debug use oneblock:structure_key[oneblock:nope=\"x\"]"));
    }

    @Test
    void unSocleSePoseSousLesPiecesDesNouveauxChunksQuandLeurChunkExiste() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        ChunkPos cp = FlatLevelSource.candidate(s.monde().getSeed(), 1, 0);
        s.monde().getChunk(cp.x, cp.z);
        // The column 8 blocks into the chunk on x and z, at y=63, must hold oak planks.
        BlockPos piece = new BlockPos(cp.getMinBlockX() + 8, 63, cp.getMinBlockZ() + 8);
        assertEquals("oak_planks", nom(s, piece));
        // Stone placed two blocks below the piece before the ticks must survive: the column reads
        // grass at 62, the stone at 61, dirt at 60 and air at 59.
        s.monde().setBlockAndUpdate(piece.offset(3, -2, 3), net.minecraft.world.level.block.Blocks.STONE.defaultBlockState());
        s.ticks(2);
        assertEquals("grass_block", nom(s, piece.offset(3, -1, 3)));
        assertEquals("stone", nom(s, piece.offset(3, -2, 3)), "seul l'air est rempli");
        assertEquals("dirt", nom(s, piece.offset(3, -3, 3)));
        assertTrue(s.bloc(piece.offset(3, -4, 3)).isAir());
        // Sideways, the base reaches 2 blocks west of the piece but not 3.
        assertEquals("grass_block", nom(s, piece.offset(-2, -1, 0)));
        assertTrue(s.bloc(piece.offset(-3, -1, 0)).isAir());

        // This is 8 + 14 = 22 blocks from the chunk's west edge, so 6 blocks into the chunk east
        // of it, which is not loaded yet.
        BlockPos voisine = piece.offset(14, 0, 0);
        assertFalse(s.monde().hasChunkAt(voisine));
        s.monde().getChunk(cp.x + 1, cp.z);
        assertEquals("oak_planks", nom(s, voisine));
        s.ticks(2);
        // Two ticks after that chunk loads there is still no base; after 100 more ticks there is
        // grass.
        assertTrue(s.bloc(voisine.below()).isAir(), "reprise plus tard");
        s.ticks(100);
        assertEquals("grass_block", nom(s, voisine.below()));
    }
}
