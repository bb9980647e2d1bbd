/*
 * Covers server startup, the oneblock console commands, which of them a plain player can see, and
 * what survives a restart. Each test boots a ServeurDeTest over a JUnit temporary folder and reads
 * command output as lines. The restart test stops the first server and boots a second over the
 * same folder so both the saved data and the edited serverconfig/oneblock-server.toml are read
 * back.
 */
package dev.dalderen.oneblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import dev.dalderen.oneblock.data.OneBlockData;
import dev.dalderen.oneblock.engine.OneBlockEngine;
import dev.dalderen.oneblock.phase.PhaseManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Le démarrage, les commandes et ce qui survit à un redémarrage. */
class DemarrageTest {
    @TempDir
    Path dossier;

    /**
     * After startup the island block must be one of six early-phase blocks, and phase 0 must be
     * able to pick one. The world spawn is one above the island, at (0, 65, 0), with a spawn
     * radius of 0. The generated server config must contain regenDelayTicks = 0.
     */
    @Test
    void lePremierTickPoseLeBlocDeLaPremierePhaseEtLeSpawn() throws Exception {
        ServeurDeTest s = new ServeurDeTest(dossier);
        BlockPos ile = new BlockPos(0, 64, 0);
        assertTrue(PhaseManager.INSTANCE.phaseFor(0).randomBlock(s.monde().getRandom()) != null);
        String bloc = BuiltInRegistries.BLOCK.getKey(s.bloc(ile).getBlock()).getPath();
        assertTrue(List.of("grass_block", "dirt", "oak_log", "birch_log", "sand", "gravel").contains(bloc), bloc);
        assertEquals(ile.above(), s.monde().getSharedSpawnPos());
        assertEquals(0, s.monde().getGameRules().getRule(GameRules.RULE_SPAWN_RADIUS).get());
        assertTrue(Files.readString(dossier.resolve("serverconfig/oneblock-server.toml")).contains("regenDelayTicks = 0"));
    }

    @Test
    void lesCommandesDInformationEtDePhase() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        // "oneblock info" is compared line by line. A fresh world shows 0 blocks, Surface, and
        // Underground 500 blocks away.
        assertEquals(List.of("--- OneBlock ---", "Blocks broken: 0", "Chests found: 0", "Phase: Surface",
                "Next phase: Underground in 500 blocks", "Position: 0 64 0"), s.console("oneblock info"));
        List<String> phases = s.console("oneblock phases");
        assertEquals(3, phases.size());
        assertTrue(phases.get(0).startsWith("[x] Surface") && phases.get(1).startsWith("[ ] Underground"), phases.toString());

        // Setting the phase to Underground moves the count to its 500 threshold. An unknown phase
        // id only prints an error.
        s.console("oneblock phase set oneblock:underground");
        assertTrue(s.console("oneblock info").containsAll(List.of("Blocks broken: 500", "Phase: Underground")));
        assertEquals(List.of("Unknown phase: oneblock:nowhere"), s.console("oneblock phase set oneblock:nowhere"));

        // Forcing Nether is refused because it needs 1000 blocks. Forcing Surface is stored, and
        // "force auto" clears it again.
        assertEquals(List.of("Nether is locked (needs 1000 blocks)"), s.console("oneblock force oneblock:nether"));
        s.console("oneblock force oneblock:surface");
        assertTrue(s.console("oneblock info").contains("Forced phase: oneblock:surface"));
        s.console("oneblock force auto");
        assertEquals("", OneBlockData.get(s.monde()).overridePhase());

        // At 1200 every phase is marked "[x]". The negative value -3 is rejected by the command's
        // argument parser, so the count stays at 1200.
        s.console("oneblock count set 1200");
        assertTrue(s.console("oneblock phases").stream().allMatch(l -> l.startsWith("[x]")));
        assertEquals(List.of("Long must not be less than 0, found -3"), s.console("oneblock count set -3"));
        assertEquals(1200, OneBlockData.get(s.monde()).blocksBroken());
    }

    @Test
    void lesCommandesDeRueeDePositionEtDeRemiseAZero() throws Exception {
        ServeurDeTest s = new ServeurDeTest(dossier);
        // A chest rush starts at 60 blocks left. An unknown rush name is rejected, and "stop"
        // clears the stored rush type.
        s.console("oneblock rush chests");
        assertTrue(s.console("oneblock info").contains("Rush: Chest Rush, 60 blocks left"));
        assertEquals(List.of("Unknown rush: nope"), s.console("oneblock rush nope"));
        s.console("oneblock rush stop");
        assertEquals("", OneBlockData.get(s.monde()).rushType());

        assertEquals(List.of("Island at 0 64 0"), s.console("oneblock pos"));
        // The console runs commands from the world spawn, (0, 65, 0), so "pos here" moves the
        // island there. The move is also written to the config file as y = 65.
        assertEquals(List.of("Island moved to 0 65 0"), s.console("oneblock pos here"));
        assertEquals(new BlockPos(0, 65, 0), OneBlockEngine.islandPos());
        assertTrue(Files.readString(dossier.resolve("serverconfig/oneblock-server.toml")).contains("y = 65"));
        assertEquals(List.of("A player is required to run this command here"), s.console("oneblock tp"));
        assertEquals(List.of("No stats yet"), s.console("oneblock stats"));

        // Reset sets the count back to 0, and after one tick a block stands at the island's new
        // position (0, 65, 0).
        s.console("oneblock count set 42");
        s.console("oneblock reset confirm");
        assertTrue(s.console("oneblock info").contains("Blocks broken: 0"));
        s.ticks(1);
        assertFalse(s.bloc(new BlockPos(0, 65, 0)).isAir());
    }

    /**
     * A player at the default permission level gets "Unknown or incomplete command" for "count
     * set" but can run "info". At level 2 "count set" works, while "reset confirm" still stays
     * hidden.
     */
    @Test
    void lesCommandesDOperateurSontInvisiblesSansPermission() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        ServerPlayer alice = s.joueur("Alice");
        List<String> vu = s.pendant(() -> s.serveur.runCommand("oneblock count set 5", alice.createCommandSourceStack()));
        assertEquals(List.of("[Alice] Unknown or incomplete command"), vu);
        assertTrue(s.pendant(() -> s.serveur.runCommand("oneblock info", alice.createCommandSourceStack()))
                .contains("[Alice] Blocks broken: 0"));
        alice.setPermissionLevel(2);
        s.serveur.runCommand("oneblock count set 5", alice.createCommandSourceStack());
        assertEquals(5, OneBlockData.get(s.monde()).blocksBroken());
        assertEquals(List.of("[Alice] Unknown or incomplete command"),
                s.pendant(() -> s.serveur.runCommand("oneblock reset confirm", alice.createCommandSourceStack())));
    }

    /**
     * The count of 777, the swarm rush and the block state at (0, 64, 0) are saved before the
     * stop. The config file is then edited offline to a 40-tick delay and x = 5. The second server
     * must keep the saved state and report position 5 64 0 and a REGEN_DELAY of 40.
     */
    @Test
    void lEtatEtLaConfigSurviventAuRedemarrage() throws Exception {
        ServeurDeTest s = new ServeurDeTest(dossier);
        s.console("oneblock count set 777");
        s.console("oneblock rush swarm");
        BlockPos ile = new BlockPos(0, 64, 0);
        String bloc = s.bloc(ile).toString();
        s.serveur.stop();

        Path config = dossier.resolve("serverconfig/oneblock-server.toml");
        Files.writeString(config, Files.readString(config).replace("regenDelayTicks = 0", "regenDelayTicks = 40")
                .replace("x = 0", "x = 5"));
        ServeurDeTest t = new ServeurDeTest(dossier);
        assertEquals(bloc, t.bloc(ile).toString());
        assertTrue(t.console("oneblock info").containsAll(List.of("Blocks broken: 777", "Rush: Swarm, 60 blocks left",
                "Position: 5 64 0")));
        assertEquals(40, OneBlockConfig.REGEN_DELAY.get());
    }
}
