package dev.dalderen.oneblock.phase;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dev.dalderen.oneblock.OneBlockMod;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Une phase du OneBlock, chargée depuis le datapack {@code data/<ns>/oneblock_phases/<id>.json}.
 *
 * <p>La distribution des blocs, la chance de coffre, le butin du coffre et le pool de mobs
 * sont tous pilotés par la phase.
 *
 * <h2>Format JSON</h2>
 * <pre>
 * {
 *   "order": 1,
 *   "name": "Surface",
 *   "color": "GREEN",
 *   "required_blocks": 0,
 *   "chest_chance": 0.03,
 *   "chest_loot": "oneblock:chests/surface",
 *   "mob_chance": 0.02,
 *   "blocks": [ { "id": "minecraft:grass_block", "weight": 30 } ],
 *   "mobs":   [ { "id": "minecraft:zombie", "weight": 5, "min_count": 1, "max_count": 2 } ]
 * }
 * </pre>
 *
 * <h2>Ids des blocs/mobs</h2>
 * <p>Les ids inconnus sont ignorés silencieusement (niveau DEBUG) plutôt que de faire tomber le pack.
 */
public final class Phase {

    /** Un bloc pondéré du pool de la phase. */
    public record BlockEntry(Block block, int weight) {}

    /** Un mob pondéré du pool de la phase, avec une fourchette de quantité. */
    public record MobEntry(EntityType<?> type, int weight, int minCount, int maxCount) {}

    private final ResourceLocation id;
    private final int order;
    private final String name;
    private final String color;
    private final long requiredBlocks;
    private final double chestChance;
    private final ResourceLocation chestLoot;
    private final double mobChance;
    private final List<BlockEntry> blocks;
    private final List<MobEntry> mobs;
    private final int totalBlockWeight;
    private final int totalMobWeight;

    private final List<BlockEntry> ores;
    private final int totalOreWeight;

    private Phase(ResourceLocation id, int order, String name, String color, long requiredBlocks,
                  double chestChance, ResourceLocation chestLoot, double mobChance,
                  List<BlockEntry> blocks, List<MobEntry> mobs) {
        this.id = id;
        this.order = order;
        this.name = name;
        this.color = color;
        this.requiredBlocks = requiredBlocks;
        this.chestChance = chestChance;
        this.chestLoot = chestLoot;
        this.mobChance = mobChance;
        this.blocks = blocks;
        this.mobs = mobs;
        int bw = 0;
        for (BlockEntry e : blocks) bw += e.weight();
        int mw = 0;
        for (MobEntry e : mobs) mw += e.weight();
        this.totalBlockWeight = bw;
        this.totalMobWeight = mw;

        // Sous-liste des minerais du pool (filtre par nom)
        List<BlockEntry> mineraux = new ArrayList<>();
        int ow = 0;
        for (BlockEntry e : blocks) {
            if (estMinerai(BuiltInRegistries.BLOCK.getKey(e.block()))) {
                mineraux.add(e);
                ow += e.weight();
            }
        }
        this.ores = List.copyOf(mineraux);
        this.totalOreWeight = ow;
    }

    public ResourceLocation id() { return id; }
    public int order() { return order; }
    public String name() { return name; }

    /**
     * Nom d'affichage, traduit selon la langue du joueur qui le lit, avec la valeur du JSON pour
     * repli si la phase n'a pas de traduction.
     *
     * <p>Ne pas utiliser comme clé d'identité ou de recherche : cette valeur suit la langue. Pour
     * trouver une phase, passer par {@link PhaseManager#byId} avec son id.
     */
    public MutableComponent label() {
        return Component.translatableWithFallback("oneblock.phase." + id.getPath(), name);
    }
    public String color() { return color; }
    public long requiredBlocks() { return requiredBlocks; }
    public double chestChance() { return chestChance; }
    public ResourceLocation chestLoot() { return chestLoot; }
    public double mobChance() { return mobChance; }
    public List<MobEntry> mobs() { return mobs; }
    public boolean hasMobs() { return totalMobWeight > 0; }

    public boolean hasOres() { return totalOreWeight > 0; }

    public int totalOreWeight() { return totalOreWeight; }

    public List<BlockEntry> ores() { return ores; }

    /** Tire un bloc dans la sous-liste des minerais du pool.
     *  Renvoie {@code null} si la phase n'a pas de minerai (rare). */
    public Block randomOre(RandomSource random) {
        if (totalOreWeight <= 0) return null;
        int roll = random.nextInt(totalOreWeight);
        for (BlockEntry e : ores) {
            roll -= e.weight();
            if (roll < 0) return e.block();
        }
        return ores.get(ores.size() - 1).block();
    }

    private static final Set<String> PRECIEUX = Set.of(
            "ancient_debris", "gilded_blackstone",
            "amethyst_block", "budding_amethyst",
            "iron_block", "gold_block", "diamond_block", "emerald_block",
            "lapis_block", "redstone_block", "netherite_block",
            "copper_block", "raw_zinc_block", "zinc_block"
    );

    /**
     * Une ressource est considérée comme minerai soit parce que son nom se termine par
     * {@code _ore} (deepslate_iron_ore, etc.), soit parce qu'elle fait partie d'un petit
     * ensemble de blocs précieux (debris, gilded_blackstone, améthyste, blocs de métaux).
     */
    private static boolean estMinerai(ResourceLocation id) {
        if (id == null) return false;
        String chemin = id.getPath();
        return chemin.endsWith("_ore") || PRECIEUX.contains(chemin);
    }

    /** Tire un bloc de type bûche dans le pool de la phase, pondéré sur les bûches du pool.
     *  Renvoie {@code null} si la phase n'a pas de bûche. */
    public Block randomLog(RandomSource random) {
        int poids = 0;
        for (BlockEntry e : blocks) {
            if (e.block().defaultBlockState().is(BlockTags.LOGS)) poids += e.weight();
        }
        if (poids <= 0) return null;
        int tirage = random.nextInt(poids);
        for (BlockEntry e : blocks) {
            if (!e.block().defaultBlockState().is(BlockTags.LOGS)) continue;
            tirage -= e.weight();
            if (tirage < 0) return e.block();
        }
        return null;
    }

    public Block randomBlock(RandomSource random) {
        if (totalBlockWeight <= 0) return Blocks.DIRT;
        int roll = random.nextInt(totalBlockWeight);
        for (BlockEntry e : blocks) {
            roll -= e.weight();
            if (roll < 0) return e.block();
        }
        return blocks.get(blocks.size() - 1).block();
    }

    public MobEntry randomMob(RandomSource random) {
        if (totalMobWeight <= 0) return null;
        int roll = random.nextInt(totalMobWeight);
        for (MobEntry e : mobs) {
            roll -= e.weight();
            if (roll < 0) return e;
        }
        return mobs.get(mobs.size() - 1);
    }

    /** Construit une phase depuis un JSON datapack. Peut lever une exception si le JSON est structurellement cassé. */
    public static Phase fromJson(ResourceLocation id, JsonObject json) {
        int order = json.has("order") ? json.get("order").getAsInt() : 0;
        String name = json.has("name") ? json.get("name").getAsString() : id.getPath();
        String color = json.has("color") ? json.get("color").getAsString() : "GREEN";
        long required = json.has("required_blocks") ? json.get("required_blocks").getAsLong() : 0L;
        double chestChance = json.has("chest_chance") ? json.get("chest_chance").getAsDouble() : 0.0;
        double mobChance = json.has("mob_chance") ? json.get("mob_chance").getAsDouble() : 0.0;
        ResourceLocation chestLoot = null;
        if (json.has("chest_loot")) {
            chestLoot = ResourceLocation.tryParse(json.get("chest_loot").getAsString());
        }

        List<BlockEntry> blocks = new ArrayList<>();
        if (json.has("blocks")) {
            JsonArray arr = json.getAsJsonArray("blocks");
            for (JsonElement el : arr) {
                JsonObject o = el.getAsJsonObject();
                String rawId = o.get("id").getAsString();
                int weight = o.has("weight") ? o.get("weight").getAsInt() : 1;
                if (weight <= 0) continue;
                ResourceLocation rl = ResourceLocation.tryParse(rawId);
                if (rl == null || !BuiltInRegistries.BLOCK.containsKey(rl)) {
                    OneBlockMod.LOGGER.debug("[OneBlock] phase {} : bloc inconnu ignore -> {}", id, rawId);
                    continue;
                }
                blocks.add(new BlockEntry(BuiltInRegistries.BLOCK.get(rl), weight));
            }
        }
        if (blocks.isEmpty()) {
            // ne pas crasher : on protège le monde en proposant au moins la terre
            OneBlockMod.LOGGER.warn("[OneBlock] phase {} : aucun bloc valide, repli sur la terre", id);
            blocks.add(new BlockEntry(Blocks.DIRT, 1));
        }

        List<MobEntry> mobs = new ArrayList<>();
        if (json.has("mobs")) {
            JsonArray arr = json.getAsJsonArray("mobs");
            for (JsonElement el : arr) {
                JsonObject o = el.getAsJsonObject();
                String rawId = o.get("id").getAsString();
                int weight = o.has("weight") ? o.get("weight").getAsInt() : 1;
                if (weight <= 0) continue;
                int min = o.has("min_count") ? o.get("min_count").getAsInt() : 1;
                int max = o.has("max_count") ? o.get("max_count").getAsInt() : min;
                ResourceLocation rl = ResourceLocation.tryParse(rawId);
                if (rl == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(rl)) {
                    OneBlockMod.LOGGER.debug("[OneBlock] phase {} : entite inconnue ignoree -> {}", id, rawId);
                    continue;
                }
                EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(rl);
                mobs.add(new MobEntry(type, weight, Math.max(1, min), Math.max(min, max)));
            }
        }

        return new Phase(id, order, name, color, required, chestChance, chestLoot, mobChance,
                List.copyOf(blocks), List.copyOf(mobs));
    }
}
