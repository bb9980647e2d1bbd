/*
 * Declares the server settings of the OneBlock game with a single NeoForge ModConfigSpec builder.
 * The static block pushes a named section, defines each value with its default and, for numbers,
 * an inclusive range, pops back out, and finally builds SPEC. The public static fields are handles
 * rather than values: callers read the current setting through them once the config is loaded.
 * Keys are written in the order they are defined, so the TOML file groups them as island,
 * mechanics, summoned_structures, structures, feedback and void.
 */
package dev.dalderen.oneblock;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class OneBlockConfig {

    /**
     * Static initializers run top to bottom, so this builder must be declared above the static
     * block; otherwise every define call below would hit null.
     */
    private static final ModConfigSpec.Builder B = new ModConfigSpec.Builder();

    // Position de l'île
    public static final ModConfigSpec.IntValue ISLAND_X;
    public static final ModConfigSpec.IntValue ISLAND_Y;
    public static final ModConfigSpec.IntValue ISLAND_Z;

    // Mécaniques
    public static final ModConfigSpec.IntValue REGEN_DELAY;
    public static final ModConfigSpec.IntValue STARTER_BLOCKS;
    public static final ModConfigSpec.BooleanValue CATCH_DROPS;
    public static final ModConfigSpec.IntValue CATCH_DEPTH;
    public static final ModConfigSpec.BooleanValue RUSH_ENABLED;
    public static final ModConfigSpec.DoubleValue RUSH_CHANCE;
    public static final ModConfigSpec.IntValue RUSH_LENGTH;
    public static final ModConfigSpec.DoubleValue LEGACY_CHANCE;
    public static final ModConfigSpec.DoubleValue MOB_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue AMPLIFIER_CHANCE;
    public static final ModConfigSpec.IntValue AMPLIFIER_MAX_EXTRA;

    // Invocation
    public static final ModConfigSpec.IntValue SUMMON_ALTITUDE;
    public static final ModConfigSpec.IntValue SUMMON_MIN_DISTANCE;
    public static final ModConfigSpec.IntValue SUMMON_MAX_DISTANCE;
    public static final ModConfigSpec.IntValue SUMMON_SPACING;
    public static final ModConfigSpec.DoubleValue FRAGMENT_CHANCE;

    // Structures
    public static final ModConfigSpec.BooleanValue SET_WORLD_SPAWN;
    public static final ModConfigSpec.BooleanValue PLATFORM;
    public static final ModConfigSpec.IntValue PLATFORM_MARGIN;
    public static final ModConfigSpec.IntValue PLATFORM_DEPTH;
    public static final ModConfigSpec.ConfigValue<String> PLATFORM_TOP;
    public static final ModConfigSpec.ConfigValue<String> PLATFORM_FILL;

    // Confort
    public static final ModConfigSpec.BooleanValue ANNOUNCE_PHASE;
    public static final ModConfigSpec.BooleanValue BOSS_BAR;
    public static final ModConfigSpec.BooleanValue VOID_RESCUE;
    public static final ModConfigSpec.IntValue VOID_RESCUE_Y;
    public static final ModConfigSpec.DoubleValue VOID_RESCUE_DAMAGE;
    public static final ModConfigSpec.BooleanValue PROTECT_ISLAND_BLOCK;

    static {
        // Each push opens a TOML table and the matching pop closes it. An unbalanced pair would
        // nest every later key under the wrong table. The keys defined here are read as island.x,
        // island.y and so on.
        B.comment("Position of the one block (the shared island)").push("island");
        ISLAND_X = B.defineInRange("x", 0, -30000000, 30000000);
        ISLAND_Y = B.defineInRange("y", 64, -64, 320);
        ISLAND_Z = B.defineInRange("z", 0, -30000000, 30000000);
        // Both this key and protectPosition live in the island table, even though their fields are
        // declared among other groups above.
        SET_WORLD_SPAWN = B.comment("Moves the world spawn point onto the island")
                .define("setWorldSpawn", true);
        PROTECT_ISLAND_BLOCK = B.comment("Prevents placing a block where the one block lives")
                .define("protectPosition", true);
        B.pop();

        B.comment("Block behaviour").push("mechanics");
        // The upper bound of 200 ticks caps the wait at 10 seconds.
        REGEN_DELAY = B
                .comment("Delay in ticks before the block comes back (20 ticks = 1s).",
                         "At 0 the block returns in the very tick it disappears, which gives the",
                         "pace expected from OneBlock: you mine without ever stopping.")
                .defineInRange("regenDelayTicks", 0, 0, 200);
        STARTER_BLOCKS = B
                .comment("Start of the game: for this many blocks, nothing that needs a pickaxe comes",
                         "out of the block and every third block is a log, so the first tools are",
                         "guaranteed. Broken by hand, stone takes long seconds and drops nothing.",
                         "0 disables the starter period.")
                .defineInRange("starterBlocks", 20, 0, 500);
        CATCH_DROPS = B
                .comment("Brings items and experience falling into the void back onto the block.",
                         "Without it the very first broken block is lost and the game cannot",
                         "start. Only affects what is falling: anything resting on a surface",
                         "is never moved.")
                .define("catchDrops", true);
        // With the default island y of 64 and the default depth of 48, falling drops are caught
        // down to y 16.
        CATCH_DEPTH = B
                .comment("How far below the block falling drops are caught, in blocks")
                .defineInRange("catchDepth", 48, 4, 320);
        RUSH_ENABLED = B
                .comment("Rushes: temporary regimes of the block, announced in chat.",
                         "Motherlode yields nothing but ore, Chest Rain multiplies chests by five,",
                         "Swarm makes mobs pour in while doubling chests.")
                .define("rushEnabled", true);
        // The expected gap between rushes is 1 / 0.0015, which is about 667 generated blocks.
        RUSH_CHANCE = B
                .comment("Chance that a rush starts each time a block is generated.",
                         "0.0015 gives roughly one rush every six hundred blocks.")
                .defineInRange("rushChance", 0.0015, 0.0, 1.0);
        RUSH_LENGTH = B
                .comment("Length of a rush, in blocks")
                .defineInRange("rushLength", 60, 5, 2000);
        LEGACY_CHANCE = B
                .comment("Chance to draw from an already unlocked phase instead of the current one.",
                         "Without it a resource stops appearing for good once its phase is over:",
                         "not a single log or grass block after 1000 blocks, which makes some",
                         "builds impossible. At 0, each phase fully replaces the previous one.")
                .defineInRange("legacyChance", 0.2, 0.0, 1.0);
        // With the range 0.0 to 5.0, the phase rates can be at most quintupled.
        MOB_MULTIPLIER = B
                .comment("Multiplier applied to the mob spawn rate of every phase.",
                         "1.0 = the values of the phase files. 0.5 for a calmer game,",
                         "1.5 or 2.0 if the pressure feels too low, 0.0 for no mobs at all.",
                         "Mobs spawn on the block itself: depending on how you build the room",
                         "around it, the real difficulty varies a lot.")
                .defineInRange("mobChanceMultiplier", 1.0, 0.0, 5.0);
        AMPLIFIER_CHANCE = B
                .comment("Genesis Amplifier: chance, each time the one block is broken, to multiply",
                         "its loot. The roll repeats as long as it succeeds, up to the limit set",
                         "below, so doubling is common and tripling is rare. Progression is never",
                         "affected: the counter moves forward by one block no matter what.")
                .defineInRange("amplifierChance", 0.25, 0.0, 1.0);
        // The minimum is 1, so this key alone cannot switch the amplifier off.
        AMPLIFIER_MAX_EXTRA = B
                .comment("Maximum number of extra copies granted by the amplifier.",
                         "2 therefore allows up to triple loot.")
                .defineInRange("amplifierMaxExtra", 2, 1, 8);
        B.pop();

        B.comment("Structures summoned by keys").push("summoned_structures");
        // The range is -60 to 300. The default of 64 equals the default island y, so summoned
        // structures sit level with the island unless either value is changed.
        SUMMON_ALTITUDE = B
                .comment("Altitude at which the structure is placed.",
                         "Most targeted structures anchor on the heightmap, which is -64 in an",
                         "empty world: without this setting they would form at the bottom of the",
                         "world, a hundred and twenty-eight blocks below the island.")
                .defineInRange("altitude", 64, -60, 300);
        // The minimum distance ranges from 100 to 100000 and the maximum from 200 to 200000. Each
        // key is checked only against its own bounds.
        SUMMON_MIN_DISTANCE = B.comment("Minimum distance from the island, in blocks")
                .defineInRange("minDistance", 900, 100, 100000);
        SUMMON_MAX_DISTANCE = B.comment("Maximum distance from the island, in blocks")
                .defineInRange("maxDistance", 2200, 200, 200000);
        // 0 is inside the range, in which case no minimum gap is requested between summoned
        // structures.
        SUMMON_SPACING = B.comment("Minimum spacing between two summoned structures, in blocks")
                .defineInRange("spacing", 400, 0, 10000);
        // At the default of 0.03, one fragment takes 1 / 0.03, about 33 block-spawned mobs, on
        // average. The eight fragments for a key therefore take about 267.
        FRAGMENT_CHANCE = B
                .comment("Chance that a mob spawned by the block drops a vestige fragment.",
                         "Eight fragments and a catalyst make the key to a large structure.")
                .defineInRange("fragmentChance", 0.03, 0.0, 1.0);
        B.pop();

        B.comment("Platforms under structures").push("structures");
        PLATFORM = B
                .comment("Lays a dirt base under every structure piece. In an empty world",
                         "structures appear bare and their inhabitants walk straight into",
                         "the void. Only fills air: nothing is ever overwritten.")
                .define("platform", true);
        // If the margin applies on every side, the default of 2 turns a piece 10 blocks wide into
        // a base 14 blocks wide.
        PLATFORM_MARGIN = B.comment("How far the base extends around the structure, in blocks")
                .defineInRange("platformMargin", 2, 0, 16);
        PLATFORM_DEPTH = B.comment("Thickness of the base, in blocks")
                .defineInRange("platformDepth", 3, 1, 16);
        // The spec keeps both blocks as plain strings such as minecraft:grass_block, so whatever
        // reads them has to resolve the id to a block.
        PLATFORM_TOP = B.comment("Block of the top layer")
                .define("platformTopBlock", "minecraft:grass_block");
        PLATFORM_FILL = B.comment("Block of the lower layers")
                .define("platformFillBlock", "minecraft:dirt");
        B.pop();

        B.comment("Feedback to players").push("feedback");
        ANNOUNCE_PHASE = B.comment("Announces every phase change in chat")
                .define("announcePhaseChange", true);
        BOSS_BAR = B.comment("Boss bar showing the phase and the progress")
                .define("bossBar", true);
        B.pop();

        B.comment("Safety net against the void").push("void");
        VOID_RESCUE = B.comment("Teleports the player back to the island instead of letting them die in the void")
                .define("rescueEnabled", true);
        // The range is -320 to 0. The default of -70 is six blocks below the lowest island y that
        // the island table accepts (-64).
        VOID_RESCUE_Y = B.comment("Altitude below which the rescue triggers")
                .defineInRange("rescueY", -70, -320, 0);
        // Damage is counted in health points, two per heart, so the default of 6.0 costs three
        // hearts.
        VOID_RESCUE_DAMAGE = B.comment("Damage dealt by the rescue (0 = none)")
                .defineInRange("rescueDamage", 6.0, 0.0, 100.0);
        B.pop();

        // Building has to come after the last pop so that every table is closed. OneBlockMod
        // registers this SPEC as the server config.
        SPEC = B.build();
    }

    /**
     * The constructor is private, so the class is never instantiated and serves only as a holder
     * of static config handles.
     */
    private OneBlockConfig() {
    }

    public static final ModConfigSpec SPEC;
}
