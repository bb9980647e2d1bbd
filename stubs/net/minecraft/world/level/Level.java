// Stand-in for Minecraft's Level: blocks, block entities, entities and chunks kept in plain maps.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.BlockCapability;

public abstract class Level implements LevelHeightAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION,
            ResourceLocation.withDefaultNamespace("overworld"));

    public final boolean isClientSide = false;
    protected final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    protected final Map<Long, ChunkAccess> chunks = new LinkedHashMap<>();
    protected final RandomSource random = RandomSource.create();

    public boolean isClientSide() { return isClientSide; }

    public abstract MinecraftServer getServer();

    /**
     * This is always the overworld here, whichever level it is called on.
     */
    public ResourceKey<Level> dimension() { return OVERWORLD; }

    public RandomSource getRandom() { return random; }

    // --- chunks ---

    public boolean hasChunkAt(BlockPos pos) { return chunks.containsKey(ChunkPos.asLong(pos.getX() >> 4, pos.getZ() >> 4)); }

    /** The chunk, made (and announced) the first time it is asked for. */
    public ChunkAccess getChunk(int x, int z) {
        ChunkAccess c = chunks.get(ChunkPos.asLong(x, z));
        if (c == null) {
            c = new ChunkAccess(new ChunkPos(x, z));
            chunks.put(c.getPos().toLong(), c);
            onNewChunk(c);
        }
        return c;
    }

    protected void onNewChunk(ChunkAccess chunk) {
    }

    // --- blocks ---

    public BlockState getBlockState(BlockPos pos) {
        getChunk(pos.getX() >> 4, pos.getZ() >> 4);
        return blocks.getOrDefault(pos.asLong(), Blocks.AIR.defaultBlockState());
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored, so no neighbour or client updates happen. True comes back even
        // when the state is unchanged, where Minecraft returns false.
        if (pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight()) return false;
        getChunk(pos.getX() >> 4, pos.getZ() >> 4);
        long k = pos.asLong();
        if (state.isAir()) blocks.remove(k);
        else blocks.put(k, state);
        blockEntities.remove(k);
        BlockEntity be = state.getBlock().newBlockEntity(pos, state);
        if (be != null) blockEntities.put(k, be);
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }

    /**
     * isMoving is ignored and the block always becomes air; Minecraft puts the position's fluid
     * block in its place.
     */
    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos.asLong()); }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.provider().get(this, pos, context);
    }

    /** Sounds are not played by this stand-in. */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    // --- entities ---

    public boolean addFreshEntity(Entity e) { return entities.add(e); }

    public void removeEntity(Entity e) { entities.remove(e); }

    /** A snapshot of every entity, for ticking. */
    public List<Entity> getAllEntities() { return new ArrayList<>(entities); }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities) if (e != except && box.contains(e) && filter.test(e)) found.add(e);
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && box.contains(e) && filter.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }
}
