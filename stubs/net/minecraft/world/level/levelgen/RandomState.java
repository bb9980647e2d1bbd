// Stand-in for Minecraft's RandomState: the noise state of a world; a flat world has none.
package net.minecraft.world.level.levelgen;

public final class RandomState {
}
