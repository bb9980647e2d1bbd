// Stand-in for Minecraft's ServerLevel: the overworld, its saved data, spawn, generator and structure
// starts; its blocks and made chunks are written to world/level.json and read back at the next start.
package net.minecraft.server.level;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;

/**
 * Unlike Minecraft, save writes no entities or block-entity data, only block ids by position plus
 * seed, spawn, spawn radius and chunk keys. The saved data goes to the data folder.
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Path folder;
    private final long seed;
    private final FlatLevelSource generator = new FlatLevelSource(new FlatLevelGeneratorSettings());
    private final ServerChunkCache chunkSource = new ServerChunkCache(generator);
    private final DimensionDataStorage dataStorage;
    private final GameRules gameRules = new GameRules();
    private final StructureManager structureManager = new StructureManager();
    private final StructureTemplateManager templateManager = new StructureTemplateManager();
    private final List<StructureStart> starts = new ArrayList<>();
    private BlockPos spawnPos = new BlockPos(0, 64, 0);

    /** Opens the world folder: reads back the seed, spawn, made chunks and blocks if it was saved before. */
    public ServerLevel(MinecraftServer server, Path folder, long newSeed) {
        this.server = server;
        this.folder = folder;
        this.dataStorage = new DimensionDataStorage(folder.resolve("data"));
        Path file = folder.resolve("level.json");
        if (!Files.exists(file)) {
            seed = newSeed;
            return;
        }
        try {
            JsonObject o = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            seed = o.get("seed").getAsLong();
            spawnPos = BlockPos.of(o.get("spawn").getAsLong());
            gameRules.getRule(GameRules.RULE_SPAWN_RADIUS).set(o.get("spawnRadius").getAsInt(), server);
            for (JsonElement c : o.getAsJsonArray("chunks")) {
                long k = c.getAsLong();
                chunks.put(k, new ChunkAccess(new net.minecraft.world.level.ChunkPos((int) k, (int) (k >> 32))));
            }
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("blocks").entrySet()) {
                // Only the block id is stored, so each block reloads as its default state, losing
                // properties that Minecraft keeps.
                BlockState state = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(e.getKey())).defaultBlockState();
                for (JsonElement p : e.getValue().getAsJsonArray()) setBlock(BlockPos.of(p.getAsLong()), state, 3);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save() {
        JsonObject o = new JsonObject();
        o.addProperty("seed", seed);
        o.addProperty("spawn", spawnPos.asLong());
        o.addProperty("spawnRadius", gameRules.getRule(GameRules.RULE_SPAWN_RADIUS).get());
        JsonArray cs = new JsonArray();
        chunks.keySet().forEach(cs::add);
        o.add("chunks", cs);
        JsonObject bs = new JsonObject();
        blocks.forEach((k, s) -> {
            String id = BuiltInRegistries.BLOCK.getKey(s.getBlock()).toString();
            if (!bs.has(id)) bs.add(id, new JsonArray());
            bs.getAsJsonArray(id).add(k);
        });
        o.add("blocks", bs);
        try {
            Files.createDirectories(folder);
            Files.writeString(folder.resolve("level.json"), new Gson().toJson(o));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        dataStorage.save();
    }

    /** A new chunk: its structure start if the generator puts one there, the parts of known starts that fall in it. */
    @Override
    protected void onNewChunk(ChunkAccess chunk) {
        StructureStart start = generator.createStart(this, chunk.getPos());
        if (start != null) {
            chunk.setStartForStructure(start.getStructure(), start);
            starts.add(start);
        }
        net.minecraft.world.level.ChunkPos p = chunk.getPos();
        BoundingBox box = new BoundingBox(p.getMinBlockX(), getMinBuildHeight(), p.getMinBlockZ(),
                p.getMaxBlockX(), getMaxBuildHeight(), p.getMaxBlockZ());
        for (StructureStart s : starts) s.placeInChunk(this, structureManager, generator, random, box, p);
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, true, this));
    }

    @Override
    public MinecraftServer getServer() { return server; }

    public long getSeed() { return seed; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public ServerChunkCache getChunkSource() { return chunkSource; }

    public RegistryAccess registryAccess() { return RegistryAccess.INSTANCE; }

    public StructureManager structureManager() { return structureManager; }

    public StructureTemplateManager getStructureManager() { return templateManager; }

    public GameRules getGameRules() { return gameRules; }

    /**
     * Returns a new DamageSources on every call, where Minecraft hands out one instance held by
     * the level.
     */
    public DamageSources damageSources() { return new DamageSources(); }

    /**
     * The angle is dropped here, while Minecraft stores it as the spawn angle.
     */
    public void setDefaultSpawnPos(BlockPos pos, float angle) { spawnPos = pos.immutable(); }

    public BlockPos getSharedSpawnPos() { return spawnPos; }

    /** The players in this level. */
    public List<ServerPlayer> players() {
        List<ServerPlayer> list = new ArrayList<>();
        for (Entity e : getAllEntities()) if (e instanceof ServerPlayer p) list.add(p);
        return list;
    }

    /** Particles are not drawn by this stand-in. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        // Always 0, where Minecraft returns how many players it sent the particles to.
        return 0;
    }
}
