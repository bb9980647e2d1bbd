/*
 * Checks the core island loop: breaking the block at ILE, its regeneration, where drops land and
 * how falling drops are caught, phase changes with their advancements, chest loot, the amplifier
 * and an optional loot entry. Each test boots its own server and breaks the block through casse,
 * which runs the console's debug break and then one tick so the next block can be read. ILE, casse
 * and id are static so the other test classes reuse them.
 */
package dev.dalderen.oneblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import dev.dalderen.oneblock.advancement.OneBlockTriggers;
import dev.dalderen.oneblock.block.OneBlockBlocks;
import dev.dalderen.oneblock.data.OneBlockData;
import dev.dalderen.oneblock.engine.GenesisAmplifier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Casser, les drops rattrapés, la régénération, les phases, les coffres, les succès. */
class BoucleDeLIleTest {
    /**
     * The island's default position. DemarrageTest's "oneblock pos" reports it as "0 64 0", and
     * drops and spawns are expected one block above, at y = 65.
     */
    static final BlockPos ILE = new BlockPos(0, 64, 0);

    @TempDir
    Path dossier;

    /**
     * The assertion makes any failed or refused break stop the test right away. The single tick
     * after the break comes before callers read the block that replaced it at ILE.
     */
    static void casse(ServeurDeTest s) {
        assertEquals(List.of("break: block broken by [OneBlockTest]"), s.console("oneblock debug break 0 64 0"));
        s.ticks(1);
    }

    /**
     * Returns the registry path without namespace, e.g. "oak_log" or "chest", which the tests
     * compare against plain lists.
     */
    static String id(ServeurDeTest s) { return BuiltInRegistries.BLOCK.getKey(s.bloc(ILE).getBlock()).getPath(); }

    /**
     * The 60-block radius also finds drops that fell or were thrown well away from the block.
     */
    static List<ItemEntity> objets(ServeurDeTest s) {
        return s.monde().getEntitiesOfClass(ItemEntity.class, new AABB(ILE).inflate(60), Entity::isAlive);
    }

    /**
     * The first 20 blocks must all be breakable without a tool. Every third one among them (breaks
     * 3, 6, ..., 18) must be a log or a chest. None of the 30 may be sand or gravel, which would
     * fall into the void.
     */
    @Test
    void leDepartNeDonneQueDesBlocsSansOutilEtUneBucheSurTroisEtLesDropsRetombentSurLeBloc() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        for (int n = 1; n <= 30; n++) {
            casse(s);
            if (n <= 20) assertFalse(s.bloc(ILE).requiresCorrectToolForDrops(), n + ": " + id(s));
            if (n <= 20 && n % 3 == 0) assertTrue(s.bloc(ILE).is(BlockTags.LOGS) || id(s).equals("chest"), n + ": " + id(s));
            assertFalse(List.of("sand", "gravel").contains(id(s)), "bloc qui tombe sur le vide : " + id(s));
        }
        // 40 ticks let the drops settle. Each must then rest on the block's top face at y = 65.0.
        s.ticks(40);
        assertTrue(s.console("oneblock info").contains("Blocks broken: 30"));
        assertFalse(objets(s).isEmpty());
        for (ItemEntity e : objets(s)) {
            assertTrue(e.onGround() && e.getY() == 65.0, "objet en " + e.getY());
        }
    }

    /**
     * With LEGACY_CHANCE at 1.0 and rushes off, a count of 600 places the island in Underground,
     * yet each of 40 breaks must give a block from the Surface list. An earlier phase is therefore
     * always available to draw from.
     */
    @Test
    void laPhaseAncienneEstToujoursDejaDebloquee() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        OneBlockConfig.LEGACY_CHANCE.set(1.0);
        OneBlockConfig.RUSH_ENABLED.set(false);
        s.console("oneblock count set 600");
        List<String> surface = List.of("grass_block", "dirt", "oak_log", "birch_log", "stone", "coal_ore", "chest");
        for (int n = 0; n < 40; n++) {
            casse(s);
            assertTrue(surface.contains(id(s)), id(s));
        }
    }

    @Test
    void lePassageDePhaseEstAnnonceEnregistreEtRecompense() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        ServerPlayer alice = s.joueur("Alice");
        // The triggers fire at their thresholds and not below them: 99 blocks gives nothing and
        // 100 gives [Block by Block]; 9 chests gives nothing and 10 gives [Chest Hunter].
        assertEquals(List.of(), s.pendant(() -> OneBlockTriggers.BLOCKS_BROKEN.get().trigger(alice, 99)));
        assertEquals(List.of("Alice has made the advancement [Block by Block]"),
                s.pendant(() -> OneBlockTriggers.BLOCKS_BROKEN.get().trigger(alice, 100)));
        assertEquals(List.of(), s.pendant(() -> OneBlockTriggers.CHEST_FOUND.get().trigger(alice, 9)));
        assertEquals(List.of("Alice has made the advancement [Chest Hunter]"),
                s.pendant(() -> OneBlockTriggers.CHEST_FOUND.get().trigger(alice, 10)));
        // At 499, one break reaches 500. That break must announce Underground, award [Going Down],
        // store the new current phase and mark the advancement done.
        s.console("oneblock count set 499");
        List<String> vu = s.pendant(() -> casse(s));
        assertTrue(vu.contains("[OneBlock] New phase: Underground"), vu.toString());
        assertTrue(vu.contains("Alice has made the advancement [Going Down]"), vu.toString());
        assertEquals("oneblock:underground", OneBlockData.get(s.monde()).currentPhase());
        assertTrue(s.serveur.getAdvancements().isDone(alice, ResourceLocation.parse("oneblock:underground")));
        // Crossing 500 a second time must not announce [Going Down] again, since Alice already has
        // it.
        s.console("oneblock count set 499");
        assertFalse(s.pendant(() -> casse(s)).stream().anyMatch(l -> l.contains("Going Down")));
    }

    /**
     * Forces a chest with the chest rush while an amplifier sits two blocks away at 100% chance.
     * The items dropped by breaking the chest must equal its contents plus one, all landing on the
     * block, which shows the chest's loot is never multiplied.
     */
    @Test
    void unCoffreDonneSonButinRattrapeSurLeBlocEtNEstJamaisAmplifie() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        OneBlockConfig.AMPLIFIER_CHANCE.set(1.0);
        s.monde().setBlockAndUpdate(ILE.offset(2, 0, 0), OneBlockBlocks.GENESIS_AMPLIFIER.get().defaultBlockState());
        s.attend(() -> GenesisAmplifier.position(s.monde(), ILE) != null);
        s.console("oneblock rush chests");
        // At most 300 breaks are spent waiting for a chest. The assertion just after fails the
        // test if none came.
        for (int n = 0; n < 300 && !s.bloc(ILE).is(Blocks.CHEST); n++) casse(s);
        assertTrue(s.bloc(ILE).is(Blocks.CHEST));
        assertTrue(s.console("oneblock info").contains("Chests found: 1"));
        RandomizableContainerBlockEntity coffre = (RandomizableContainerBlockEntity) s.monde().getBlockEntity(ILE);
        objets(s).forEach(Entity::discard);
        // The expected count is the sum of the chest's stacks plus one, for the chest block
        // itself.
        int attendu = coffre.contents(s.monde()).stream().mapToInt(ItemStack::getCount).sum() + 1;
        casse(s);
        s.ticks(40);
        assertEquals(attendu, objets(s).stream().mapToInt(e -> e.getItem().getCount()).sum());
        assertTrue(objets(s).stream().allMatch(e -> e.onGround() && e.getY() == 65.0));
    }

    /**
     * With the amplifier at chance 1.0, one dirt break must yield 3 dirt entities: the normal drop
     * plus 2 extra copies. At chance 0.0 it yields a single entity.
     */
    @Test
    void lAmplificateurMultiplieLesDropsDuBloc() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        OneBlockConfig.AMPLIFIER_CHANCE.set(1.0);
        s.monde().setBlockAndUpdate(ILE.offset(2, 0, 0), OneBlockBlocks.GENESIS_AMPLIFIER.get().defaultBlockState());
        s.attend(() -> GenesisAmplifier.position(s.monde(), ILE) != null);
        s.monde().setBlockAndUpdate(ILE, Blocks.DIRT.defaultBlockState());
        casse(s);
        assertEquals(3, objets(s).size());
        assertTrue(objets(s).stream().allMatch(e -> e.getItem().is(Blocks.DIRT.asItem())));
        OneBlockConfig.AMPLIFIER_CHANCE.set(0.0);
        objets(s).forEach(Entity::discard);
        s.monde().setBlockAndUpdate(ILE, Blocks.DIRT.defaultBlockState());
        casse(s);
        assertEquals(1, objets(s).size());
    }

    /**
     * An item resting on ground at (1, 54, 0) is left alone. An item at y = 40 and an experience
     * orb at y = 30 are lifted above the island's y = 64 within 2 ticks. Once CATCH_DROPS is off,
     * a new item at y = 40 keeps falling.
     */
    @Test
    void seulsLesObjetsQuiTombentSontRattrapes() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        BlockPos sol = ILE.offset(1, -10, 0);
        s.monde().setBlockAndUpdate(sol, Blocks.DIRT.defaultBlockState());
        ItemEntity pose = new ItemEntity(s.monde(), 1.5, 55.0, 0.5, new ItemStack(Blocks.DIRT));
        ItemEntity tombe = new ItemEntity(s.monde(), 0.5, 40.0, 0.5, new ItemStack(Blocks.DIRT));
        ExperienceOrb orbe = new ExperienceOrb(s.monde(), -0.5, 30.0, 0.5, 3);
        s.monde().addFreshEntity(pose);
        s.monde().addFreshEntity(tombe);
        s.monde().addFreshEntity(orbe);
        s.ticks(2);
        assertEquals(55.0, pose.getY());
        assertTrue(tombe.getY() > 64.0 && orbe.getY() > 64.0, "rattrapés en " + tombe.getY() + ", " + orbe.getY());
        OneBlockConfig.CATCH_DROPS.set(false);
        ItemEntity perdu = new ItemEntity(s.monde(), 0.5, 40.0, 0.5, new ItemStack(Blocks.DIRT));
        s.monde().addFreshEntity(perdu);
        s.ticks(2);
        assertTrue(perdu.getY() < 40.0);
    }

    /**
     * The table oneblocktest:optional gives nothing while no create:zinc_ingot item exists. Once
     * such an item is registered at runtime, the same table yields one stack of it.
     */
    @Test
    void uneEntreeOptionnelleNeDonneRienSansSonMod() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        LootTable table = s.serveur.reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE,
                ResourceLocation.parse("oneblocktest:optional")));
        LootParams params = new LootParams.Builder(s.monde()).create(LootContextParamSets.EMPTY);
        assertTrue(table.getRandomItems(params).isEmpty());
        Item zinc = BuiltInRegistries.ITEM.register(ResourceLocation.parse("create:zinc_ingot"), new Item(new Item.Properties()));
        List<ItemStack> sortis = table.getRandomItems(params);
        assertEquals(1, sortis.size());
        assertTrue(sortis.get(0).is(zinc));
    }
}
