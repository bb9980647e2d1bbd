// Stand-in for Minecraft's StructureManager: handed to pieces when they are placed; nothing read from it here.
package net.minecraft.world.level;

public final class StructureManager {
}
