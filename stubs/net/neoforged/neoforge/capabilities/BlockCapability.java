// Stand-in for NeoForge's BlockCapability: looks an object up at a block position, from a side.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public record BlockCapability<T, C>(Provider<T, C> provider) {
    @FunctionalInterface
    public interface Provider<T, C> {
        T get(Level level, BlockPos pos, C context);
    }
}
