/*
 * Tests what happens to players around the island: crediting Alice's breaks and kills, mob spawns
 * and vestige fragment drops, the phase boss bar, rescue from the void, the pickaxes' speed on the
 * island block, the reserved spot, the tp command and compass, and rushes. The helpers mobs and
 * fragments scan 20 blocks around ILE, and tue attacks until the mob dies. The island helpers ILE,
 * casse and id come from BoucleDeLIleTest.
 */
package dev.dalderen.oneblock;

import static dev.dalderen.oneblock.BoucleDeLIleTest.ILE;
import static dev.dalderen.oneblock.BoucleDeLIleTest.casse;
import static dev.dalderen.oneblock.BoucleDeLIleTest.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import dev.dalderen.oneblock.data.OneBlockData;
import dev.dalderen.oneblock.data.PlayerStats;
import dev.dalderen.oneblock.item.OneBlockItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Les joueurs autour du bloc : stats, mobs, boss bar, secours, pioches, protection, retours, ruées. */
class JoueursEtMobsTest {
    @TempDir
    Path dossier;

    static List<Mob> mobs(ServeurDeTest s) {
        return s.monde().getEntitiesOfClass(Mob.class, new AABB(ILE).inflate(20), Entity::isAlive);
    }

    /**
     * Attacks until the mob dies, with no cap on the number of swings.
     */
    static void tue(ServerPlayer joueur, Mob mob) {
        while (mob.isAlive()) joueur.attack(mob);
    }

    static long fragments(ServeurDeTest s) {
        return s.monde().getEntitiesOfClass(ItemEntity.class, new AABB(ILE).inflate(20), Entity::isAlive).stream()
                .filter(e -> e.getItem().is(OneBlockItems.VESTIGE_FRAGMENT.get())).count();
    }

    /**
     * Alice breaks the block 40 times with FRAGMENT_CHANCE at 1.0. Each break may bring at most 2
     * mobs, standing at (0, 65, 0), and each kill must add exactly one fragment. Her stats must
     * show 40 blocks and every kill. A zombie spawned by hand, or an island mob killed by falling,
     * must neither drop a fragment nor be credited.
     */
    @Test
    void lesBlocsEtLesMobsDAliceSontCreditesSaufTardOuParUnAutre() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        ServerPlayer alice = s.joueur("Alice");
        OneBlockConfig.MOB_MULTIPLIER.set(5.0);
        OneBlockConfig.FRAGMENT_CHANCE.set(1.0);
        int tues = 0;
        for (int n = 0; n < 40; n++) {
            assertTrue(alice.gameMode.destroyBlock(ILE));
            s.ticks(1);
            List<Mob> venus = mobs(s);
            assertTrue(venus.size() <= 2, "au plus max_count mobs : " + venus.size());
            for (Mob m : venus) {
                assertEquals(new BlockPos(0, 65, 0), m.blockPosition(), "sans régulateur, au-dessus du bloc");
                long avant = fragments(s);
                tue(alice, m);
                assertEquals(avant + 1, fragments(s));
                tues++;
            }
        }
        assertTrue(tues > 0);
        PlayerStats stats = OneBlockData.get(s.monde()).stats(alice.getUUID(), "Alice");
        assertEquals(40, stats.blocs());
        assertEquals(tues, stats.mobs());
        assertTrue(s.console("oneblock stats").contains("1. Alice - 40 blocks, " + stats.coffres() + " chests, " + tues + " mobs"));

        Mob etranger = (Mob) BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse("minecraft:zombie"))
                .spawn(s.monde(), ILE.above(), MobSpawnType.NATURAL);
        long avant = fragments(s);
        tue(alice, etranger);
        assertEquals(avant, fragments(s), "un mob que l'île n'a pas fait apparaître");
        assertEquals(tues, stats.mobs());

        for (int n = 0; n < 200 && mobs(s).isEmpty(); n++) casse(s);
        mobs(s).get(0).hurt(s.monde().damageSources().fall(), 100F);
        assertEquals(tues, stats.mobs(), "une mort sans joueur n'est pas créditée");

        // With a 30-tick regeneration delay, the block is back after 31 ticks. Alice's break
        // before it must not raise her count, as the assertion message says crediting more than a
        // second after the break is refused.
        OneBlockConfig.REGEN_DELAY.set(30);
        s.ticks(1);
        alice.gameMode.destroyBlock(ILE);
        s.ticks(31);
        assertFalse(s.bloc(ILE).isAir());
        assertEquals(40, stats.blocs(), "crédité plus d'une seconde après le cassage");
    }

    @Test
    void laBossBarSuitLaPhaseEtPartALaDeconnexion() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        ServerPlayer alice = s.joueur("Alice");
        for (int n = 0; n < 40; n++) casse(s);
        s.ticks(20);
        ServerBossEvent barre = alice.bossBars().iterator().next();
        // 40 of the 500 blocks to Underground gives progress 40 / 500 = 0.08. After the phase is
        // set to Underground the count is 500, so the bar reads 0/500 to Nether.
        assertEquals("Surface - 40/500 to Underground", barre.getName().getString());
        assertEquals(0.08F, barre.getProgress(), 1e-6);
        s.console("oneblock phase set oneblock:underground");
        s.ticks(20);
        assertEquals("Underground - 0/500 to Nether", barre.getName().getString());
        // Removing Alice from the player list must take the bar off her and take her off the bar.
        s.serveur.getPlayerList().remove(alice);
        assertTrue(alice.bossBars().isEmpty());
        assertFalse(barre.getPlayers().contains(alice));
    }

    /**
     * Alice starts at y = 0 away from the island in survival. Once she has taken damage and 40
     * more ticks have passed, she must be back at (0, 65, 0) with 14 health and the rescue
     * message. Bob falls past -80 in creative and again in spectator without being rescued.
     */
    @Test
    void leSecoursRamenerSaufEnCreatifOuSpectateur() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        ServerPlayer alice = s.joueur("Alice");
        ServerPlayer bob = s.joueur("Bob");
        bob.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        alice.teleportTo(40, 0, 40);
        bob.teleportTo(40, -80, 40);
        List<String> vu = s.pendant(() -> {
            s.attend(() -> alice.getHealth() < 20F);
            s.ticks(40);
        });
        assertEquals(new BlockPos(0, 65, 0), alice.blockPosition());
        assertEquals(14F, alice.getHealth());
        assertTrue(vu.contains("[Alice] Saved from the void"));
        assertTrue(bob.getY() < -80);
        bob.gameMode.changeGameModeForPlayer(GameType.SPECTATOR);
        s.ticks(20);
        assertTrue(bob.getY() < -80);
    }

    /**
     * The genesis pickaxe must reach at least 100 at the island but only 9 on stone elsewhere. The
     * apprentice pickaxe gives 14 at the island even with a dirt state passed in, and 8 elsewhere,
     * so the boost depends on the position.
     */
    @Test
    void lesPiochesDePalierNAccelerentQueSurLeBlocDIle() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        ServerPlayer alice = s.joueur("Alice");
        BlockPos ailleurs = new BlockPos(5, 64, 5);
        s.monde().setBlockAndUpdate(ailleurs, Blocks.STONE.defaultBlockState());
        alice.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(OneBlockItems.GENESIS_PICKAXE.get()));
        assertTrue(alice.getDestroySpeed(s.bloc(ILE), ILE) >= 100F);
        assertEquals(9F, alice.getDestroySpeed(s.bloc(ailleurs), ailleurs));
        alice.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(OneBlockItems.APPRENTICE_PICKAXE.get()));
        assertEquals(14F, alice.getDestroySpeed(Blocks.DIRT.defaultBlockState(), ILE));
        assertEquals(8F, alice.getDestroySpeed(s.bloc(ailleurs), ailleurs));
    }

    /**
     * REGEN_DELAY at 100 keeps the spot empty after Alice's break. Placing there must fail with
     * the reserved-spot message and leave air. Placing one block east succeeds and uses one of her
     * two dirt.
     */
    @Test
    void personneNePoseDeBlocALaPlaceDuBloc() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        ServerPlayer alice = s.joueur("Alice");
        OneBlockConfig.REGEN_DELAY.set(100);
        alice.gameMode.destroyBlock(ILE);
        alice.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Blocks.DIRT, 2));
        List<String> vu = s.pendant(() -> assertFalse(alice.gameMode.placeBlock(ILE)));
        assertEquals(List.of("[Alice] This spot is reserved for the OneBlock"), vu);
        assertTrue(s.bloc(ILE).isAir());
        assertTrue(alice.gameMode.placeBlock(ILE.offset(1, 0, 0)));
        assertEquals(1, alice.getMainHandItem().getCount());
    }

    /**
     * Both "oneblock tp" and the compass bring Alice from (300, 90, -300) to (0, 65, 0). The
     * compass then has 1800 ticks of cooldown and is not consumed when used from the console.
     */
    @Test
    void tpEtBoussoleRamenentSurLIle() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        ServerPlayer alice = s.joueur("Alice");
        alice.teleportTo(300, 90, -300);
        assertEquals(List.of("[Alice] Back to the island"),
                s.pendant(() -> s.serveur.runCommand("oneblock tp", alice.createCommandSourceStack())));
        assertEquals(new BlockPos(0, 65, 0), alice.blockPosition());

        alice.teleportTo(300, 90, -300);
        ItemStack boussole = new ItemStack(OneBlockItems.ISLAND_COMPASS.get());
        alice.setItemInHand(InteractionHand.MAIN_HAND, boussole);
        boussole.getItem().use(s.monde(), alice, InteractionHand.MAIN_HAND);
        assertEquals(new BlockPos(0, 65, 0), alice.blockPosition());
        assertEquals(1800, alice.getCooldowns().remaining(boussole.getItem()));
        assertEquals(List.of("[[OneBlockTest]] Back to the island", "use: SUCCESS ; left 1"), s.console("oneblock debug use oneblock:island_compass"));
    }

    /**
     * A baseline of 200 breaks is counted with RUSH_CHANCE at 0 so no random rush adds mobs. A
     * forced swarm is then made to last past 200 breaks and must bring over 1.8 times as many
     * mobs, with each round's mobs discarded so none are counted twice. During motherlode only
     * coal ore or chests may appear.
     */
    @Test
    void lesRuees() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        OneBlockConfig.MOB_MULTIPLIER.set(5.0);
        OneBlockConfig.RUSH_CHANCE.set(0.0);
        int calme = 0;
        for (int n = 0; n < 200; n++) {
            casse(s);
            calme += mobs(s).size();
            mobs(s).forEach(Entity::discard);
        }
        OneBlockConfig.RUSH_LENGTH.set(2000);
        s.console("oneblock rush swarm");
        int nuee = 0;
        for (int n = 0; n < 200; n++) {
            casse(s);
            nuee += mobs(s).size();
            mobs(s).forEach(Entity::discard);
        }
        assertTrue(nuee > calme * 1.8, calme + " puis " + nuee);

        s.console("oneblock rush motherlode");
        for (int n = 0; n < 20; n++) {
            casse(s);
            assertTrue(List.of("coal_ore", "chest").contains(id(s)), id(s));
        }

        // With rushes lasting 5 blocks and chance 1.0, seven breaks after stopping the current
        // rush must show a "[Rush] name - ..." announcement and a matching "is over" line.
        OneBlockConfig.RUSH_LENGTH.set(5);
        OneBlockConfig.RUSH_CHANCE.set(1.0);
        s.console("oneblock rush stop");
        List<String> vu = s.pendant(() -> {
            for (int n = 0; n < 7; n++) casse(s);
        });
        assertTrue(vu.stream().anyMatch(l -> l.startsWith("[Rush] ") && l.contains(" - ")), vu.toString());
        assertTrue(vu.stream().anyMatch(l -> l.startsWith("[Rush] ") && l.endsWith(" is over")), vu.toString());
    }
}
