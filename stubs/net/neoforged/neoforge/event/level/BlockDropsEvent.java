// Stand-in for NeoForge's BlockDropsEvent: the drops of a broken block, which listeners may change.
package net.neoforged.neoforge.event.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.Event;

/**
 * Not cancellable here, unlike NeoForge, and has no broken state, breaker or tool.
 */
public class BlockDropsEvent extends Event {
    private final ServerLevel level;
    private final BlockPos pos;
    private final BlockEntity blockEntity;
    private final List<ItemEntity> drops;

    public BlockDropsEvent(ServerLevel level, BlockPos pos, BlockEntity blockEntity, List<ItemEntity> drops) {
        this.level = level;
        this.pos = pos;
        this.blockEntity = blockEntity;
        this.drops = drops;
    }

    public ServerLevel getLevel() { return level; }

    public BlockPos getPos() { return pos; }

    public BlockEntity getBlockEntity() { return blockEntity; }

    public List<ItemEntity> getDrops() { return drops; }
}
