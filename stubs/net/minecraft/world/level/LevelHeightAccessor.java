// Stand-in for Minecraft's LevelHeightAccessor: the build height, -64 to 320.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    /**
     * Fixed here; Minecraft reads the height per dimension.
     */
    default int getMinBuildHeight() { return -64; }

    default int getHeight() { return 384; }

    default int getMaxBuildHeight() { return getMinBuildHeight() + getHeight(); }
}
