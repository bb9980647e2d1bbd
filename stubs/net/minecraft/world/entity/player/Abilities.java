// Stand-in for Minecraft's Abilities: instabuild is true in creative.
package net.minecraft.world.entity.player;

public final class Abilities {
    public boolean instabuild;
}
