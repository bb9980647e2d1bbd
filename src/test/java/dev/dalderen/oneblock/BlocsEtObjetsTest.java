/*
 * Exercises the mod's blocks and items on a ServeurDeTest booted in a fresh folder for each test,
 * driving them through "oneblock debug" console commands or a simulated player's clicks and
 * checking the returned lines, dropped items and saved data. The static helpers are shared by the
 * tests. pose sets a block's default state. clic runs a player's click inside s.pendant and
 * returns the lines recorded meanwhile. objets lists live item entities around a spot. The island
 * position ILE and the casse helper used by premierMob come from BoucleDeLIleTest.
 */
package dev.dalderen.oneblock;

import static dev.dalderen.oneblock.BoucleDeLIleTest.ILE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import dev.dalderen.oneblock.block.OneBlockBlocks;
import dev.dalderen.oneblock.data.OneBlockData;
import dev.dalderen.oneblock.engine.MobRegulator;
import dev.dalderen.oneblock.item.OneBlockItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Les blocs et objets du mod : tamis, collecteur, régulateur, amplificateur, sélecteur, clé, onglet, infobulles. */
class BlocsEtObjetsTest {
    /**
     * JUnit injects a new temporary directory for each test method, so every test boots its server
     * over its own world and serverconfig files and nothing carries over between tests.
     */
    @TempDir
    Path dossier;

    /**
     * new AABB(pos).inflate(1) covers the 3x3x3 blocks centred on pos. Only entities still alive
     * count, so discarding the current drops before a click makes the next size check start from
     * zero.
     */
    static List<ItemEntity> objets(ServeurDeTest s, BlockPos pos) {
        return s.monde().getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1), Entity::isAlive);
    }

    /**
     * The returned list holds whatever s.pendant recorded while the click ran. For a player these
     * are chat lines prefixed with "[Name]", which the tests compare verbatim.
     */
    static List<String> clic(ServeurDeTest s, ServerPlayer joueur, BlockPos pos) {
        return s.pendant(() -> joueur.gameMode.useItemOn(pos));
    }

    /**
     * setBlockAndUpdate overwrites whatever is at pos. This lets the sieve test swap the plain
     * sieve for the reinforced one at the same spot.
     */
    static void pose(ServeurDeTest s, BlockPos pos, Block bloc) {
        s.monde().setBlockAndUpdate(pos, bloc.defaultBlockState());
    }

    /**
     * The plain sieve does one draw per sifted item and the reinforced one does two. The test
     * checks console use, a single click, a shift-click and creative mode, counting the stack left
     * in hand and the item entities dropped around the sieve.
     */
    @Test
    void lesTamisCriblentSelonLeurTable() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        BlockPos tamis = new BlockPos(1, 64, 0);
        pose(s, tamis, OneBlockBlocks.ISLAND_SIEVE.get());
        // Gravel is accepted and one is consumed. A stick gets the "cannot be sifted" message, a
        // CONSUME result and nothing consumed, so the click is still handled without using up the
        // item.
        List<String> vu = s.console("oneblock debug click 1 64 0 minecraft:gravel");
        assertEquals(List.of("click: SUCCESS ; consumed 1"), vu);
        assertEquals(List.of("[[OneBlockTest]] This item cannot be sifted", "click: CONSUME ; consumed 0"),
                s.console("oneblock debug click 1 64 0 minecraft:stick"));

        ServerPlayer alice = s.joueur("Alice");
        alice.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(objet("bone"), 20));
        // Clears the drop left by the console click, so the count below only sees Alice's results.
        objets(s, tamis).forEach(Entity::discard);
        // A plain click sifts one bone, 20 -> 19, and leaves exactly one item entity.
        clic(s, alice, tamis);
        assertEquals(19, alice.getMainHandItem().getCount());
        assertEquals(1, objets(s, tamis).size());
        // With shift held, one click takes 16 bones, 19 -> 3, and adds 16 drops to the earlier
        // one, giving 17.
        alice.setShiftKeyDown(true);
        clic(s, alice, tamis);
        assertEquals(3, alice.getMainHandItem().getCount());
        assertEquals(17, objets(s, tamis).size());

        // The reinforced sieve replaces the plain one. Shift stays held, so the remaining 3 bones
        // are sifted with two draws each: 3 x 2 = 6 flint entities. Creative mode leaves the hand
        // at 3.
        pose(s, tamis, OneBlockBlocks.ISLAND_SIEVE_REINFORCED.get());
        objets(s, tamis).forEach(Entity::discard);
        alice.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        clic(s, alice, tamis);
        assertEquals(3, alice.getMainHandItem().getCount());
        assertEquals(6, objets(s, tamis).size());
        assertTrue(objets(s, tamis).stream().allMatch(e -> e.getItem().is(objet("flint"))));
    }

    /**
     * Looks an item up by its path in the minecraft namespace, e.g. "bone" -> minecraft:bone.
     */
    static Item objet(String id) { return BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(id)); }

    /**
     * The collector must find a neighbouring container, report its size and move floor items into
     * it up to each slot's limit, leaving the rest on the ground. It also refuses to work beyond 4
     * blocks from the OneBlock.
     */
    @Test
    void leCollecteurRangeLesObjetsDansLeCoffreVoisin() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        ServerPlayer alice = s.joueur("Alice");
        BlockPos collecteur = new BlockPos(2, 65, 0);
        pose(s, collecteur, OneBlockBlocks.ISLAND_COLLECTOR.get());
        assertEquals(List.of("[Alice] No container next to the collector"), clic(s, alice, collecteur));
        pose(s, collecteur.below(), Blocks.CHEST);
        assertEquals(List.of("[Alice] Linked to a container with 27 slots"), clic(s, alice, collecteur));
        RandomizableContainerBlockEntity coffre = (RandomizableContainerBlockEntity) s.monde().getBlockEntity(collecteur.below());
        // Slots 1 to 26 are filled with full stone stacks and slot 0 holds 60 dirt, so only 64 -
        // 60 = 4 dirt can still go in.
        for (int i = 1; i < 27; i++) coffre.setItem(i, new ItemStack(Blocks.STONE, 64));
        coffre.setItem(0, new ItemStack(Blocks.DIRT, 60));
        // The 10 dirt are dropped next to the island. The 21 ticks that follow give the collector
        // time to act before the counts are read.
        s.monde().addFreshEntity(new ItemEntity(s.monde(), 0.5, 65, 1.5, new ItemStack(Blocks.DIRT, 10)));
        s.ticks(21);
        assertEquals(64, coffre.getItem(0).getCount());
        // The leftover must be a single entity near the island holding 10 - 4 = 6 dirt.
        List<ItemEntity> restes = s.monde().getEntitiesOfClass(ItemEntity.class, new AABB(ILE).inflate(4), Entity::isAlive);
        assertEquals(1, restes.size());
        assertEquals(6, restes.get(0).getItem().getCount());

        // At x = 9 the collector is 9 blocks from the island at (0, 64, 0), past the 4-block limit
        // named in the message.
        pose(s, new BlockPos(9, 64, 0), OneBlockBlocks.ISLAND_COLLECTOR.get());
        assertEquals(List.of("[Alice] Too far from the OneBlock (max 4 blocks)"), clic(s, alice, new BlockPos(9, 64, 0)));
    }

    /**
     * A regulator within 8 blocks moves mob spawns to the block above it when that block is free.
     * Otherwise spawns fall back to the block above the OneBlock.
     */
    @Test
    void leRegulateurDonneLePointDApparition() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        ServerPlayer alice = s.joueur("Alice");
        OneBlockConfig.MOB_MULTIPLIER.set(5.0);
        BlockPos regulateur = new BlockPos(3, 64, 0);
        pose(s, regulateur, OneBlockBlocks.MOB_REGULATOR.get());
        assertEquals(List.of("[Alice] Mobs will spawn above this block"), clic(s, alice, regulateur));
        // The click alone is not awaited. The test waits until MobRegulator.position returns a
        // non-null position for the island before breaking blocks.
        s.attend(() -> MobRegulator.position(s.monde(), ILE) != null);
        // The regulator is at (3, 64, 0), so the first mob must stand at (3, 65, 0).
        assertEquals(regulateur.above(), premierMob(s).blockPosition());
        // Dirt on top of the regulator blocks the spot. The click then reports the fallback, and
        // the next mob appears at (0, 65, 0).
        pose(s, regulateur.above(), Blocks.DIRT);
        assertEquals(List.of("[Alice] The block above is not free, mobs spawn on the OneBlock"), clic(s, alice, regulateur));
        assertEquals(ILE.above(), premierMob(s).blockPosition());
        pose(s, new BlockPos(12, 64, 0), OneBlockBlocks.MOB_REGULATOR.get());
        assertEquals(List.of("[Alice] Too far from the OneBlock (max 8 blocks)"), clic(s, alice, new BlockPos(12, 64, 0)));
    }

    /**
     * Living mobs within 10 blocks of the island are discarded first so leftovers are not mistaken
     * for a new spawn. The helper then breaks the OneBlock up to 300 times and returns the first
     * mob seen. If none appears it fails the test.
     */
    static Mob premierMob(ServeurDeTest s) {
        s.monde().getEntitiesOfClass(Mob.class, new AABB(ILE).inflate(10), Entity::isAlive).forEach(Entity::discard);
        for (int n = 0; n < 300; n++) {
            BoucleDeLIleTest.casse(s);
            List<Mob> mobs = s.monde().getEntitiesOfClass(Mob.class, new AABB(ILE).inflate(10), Entity::isAlive);
            if (!mobs.isEmpty()) return mobs.get(0);
        }
        throw new AssertionError("aucun mob");
    }

    /**
     * An amplifier at (0, 64, 3) is 3 blocks away and reports its chance. One at (0, 64, 5) is 5
     * blocks away and is past the 4-block limit.
     */
    @Test
    void lAmplificateurDitSaChanceOuQuIlEstTropLoin() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        ServerPlayer alice = s.joueur("Alice");
        pose(s, new BlockPos(0, 64, 3), OneBlockBlocks.GENESIS_AMPLIFIER.get());
        assertEquals(List.of("[Alice] Amplifier active: 25% chance, up to 2 extra copies of the loot"), clic(s, alice, new BlockPos(0, 64, 3)));
        pose(s, new BlockPos(0, 64, 5), OneBlockBlocks.GENESIS_AMPLIFIER.get());
        assertEquals(List.of("[Alice] Too far from the OneBlock (max 4 blocks)"), clic(s, alice, new BlockPos(0, 64, 5)));
    }

    @Test
    void leSelecteurParcourtLesPhasesDebloquees() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        // A count of 600 unlocks Surface at 0 and Underground at 500, but not Nether at 1000. Four
        // uses therefore cycle Surface, Underground, Automatic, Surface, skipping Nether, and
        // never consume the selector.
        s.console("oneblock count set 600");
        List<String> vus = new ArrayList<>();
        for (int n = 0; n < 4; n++) vus.addAll(s.console("oneblock debug use oneblock:phase_selector"));
        assertEquals(List.of("[[OneBlockTest]] Phase: Surface", "use: SUCCESS ; left 1",
                "[[OneBlockTest]] Phase: Underground", "use: SUCCESS ; left 1",
                "[[OneBlockTest]] Phase: Automatic", "use: SUCCESS ; left 1",
                "[[OneBlockTest]] Phase: Surface", "use: SUCCESS ; left 1"), vus);
        assertTrue(s.console("oneblock info").contains("Forced phase: oneblock:surface"));
        ServerPlayer alice = s.joueur("Alice");
        ItemStack selecteur = new ItemStack(OneBlockItems.PHASE_SELECTOR.get());
        alice.setItemInHand(InteractionHand.MAIN_HAND, selecteur);
        // A shift-use with the selector in hand clears the forced phase. It leaves the same empty
        // value that "oneblock force auto" leaves in DemarrageTest.
        alice.setShiftKeyDown(true);
        selecteur.getItem().use(s.monde(), alice, InteractionHand.MAIN_HAND);
        assertEquals("", OneBlockData.get(s.monde()).overridePhase());
    }

    /**
     * A structure key carrying no structure returns FAIL, stays in hand ("left 1") and leaves the
     * summoned-structure counter at 0.
     */
    @Test
    void uneCleVideNInvoqueRien() {
        ServeurDeTest s = new ServeurDeTest(dossier);
        assertEquals(List.of("[[OneBlockTest]] This key holds no structure", "use: FAIL ; left 1"),
                s.console("oneblock debug use oneblock:structure_key"));
        assertEquals(0, OneBlockData.get(s.monde()).structuresInvoquees());
    }

    @Test
    void lOngletEtLesInfobulles() {
        // The server is only built for what starting it sets up. The test reads the creative tab
        // and tooltips without using the instance.
        new ServeurDeTest(dossier);
        // The TOOLS_AND_UTILITIES tab must list exactly these ten item paths in this order. A new
        // or reordered entry breaks the assertion.
        List<String> onglet = CreativeModeTabs.TABS.get(CreativeModeTabs.TOOLS_AND_UTILITIES).getDisplayItems().stream()
                .map(i -> BuiltInRegistries.ITEM.getKey(i.getItem()).getPath()).toList();
        assertEquals(List.of("phase_selector", "island_compass", "genesis_pickaxe", "island_collector", "mob_regulator",
                "genesis_amplifier", "apprentice_pickaxe", "island_sieve", "island_sieve_reinforced", "vestige_fragment"), onglet);
        List<Component> lignes = new ArrayList<>();
        ItemStack selecteur = new ItemStack(OneBlockItems.PHASE_SELECTOR.get());
        // The selector's tooltip must be these five lines, an empty spacer line included.
        selecteur.getItem().appendHoverText(selecteur, Item.TooltipContext.EMPTY, lignes, TooltipFlag.NORMAL);
        assertEquals(List.of("Right-click: next unlocked phase", "Shift + right-click: back to automatic", "",
                "Locked phases are skipped", "After the last phase, back to automatic"),
                lignes.stream().map(Component::getString).toList());
        // Each of these four items must have at least two tooltip lines, and none of them may
        // start with "oneblock.", which is how an untranslated key would show.
        for (var item : List.of(OneBlockItems.ISLAND_COMPASS, OneBlockItems.GENESIS_PICKAXE, OneBlockItems.APPRENTICE_PICKAXE,
                OneBlockItems.STRUCTURE_KEY)) {
            lignes.clear();
            item.get().appendHoverText(new ItemStack(item.get()), Item.TooltipContext.EMPTY, lignes, TooltipFlag.NORMAL);
            assertTrue(lignes.stream().noneMatch(l -> l.getString().startsWith("oneblock.")) && lignes.size() >= 2);
        }
    }
}
