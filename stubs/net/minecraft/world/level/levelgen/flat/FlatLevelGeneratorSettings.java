// Stand-in for Minecraft's FlatLevelGeneratorSettings: a flat world with no layers.
package net.minecraft.world.level.levelgen.flat;

public final class FlatLevelGeneratorSettings {
}
