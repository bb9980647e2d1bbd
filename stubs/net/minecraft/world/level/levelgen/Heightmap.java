// Stand-in for Minecraft's Heightmap: only the kinds of height asked for.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    private Heightmap() {}

    public enum Types {
        /**
         * Only this one kind, unlike Minecraft, whose enum holds several heightmap types.
         */
        WORLD_SURFACE_WG
    }
}
