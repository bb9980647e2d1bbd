// Stand-in for NeoForge's Capabilities: a container block entity (the chest) exposes its slots as an item handler.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

public final class Capabilities {
    private Capabilities() {}

    public static final class ItemHandler {
        public static final BlockCapability<IItemHandler, Direction> BLOCK = new BlockCapability<>(
                (level, pos, side) -> level.getBlockEntity(pos) instanceof RandomizableContainerBlockEntity c ? new InvWrapper(c) : null);

        private ItemHandler() {}
    }
}
