// Stand-in for Minecraft's Biome: only its identity matters to the stand-in structures.
package net.minecraft.world.level.biome;

public final class Biome {
}
