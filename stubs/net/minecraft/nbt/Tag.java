// Stand-in for Minecraft's Tag: the NBT type ids that the mod names.
package net.minecraft.nbt;

public interface Tag {
    int TAG_COMPOUND = 10;
}
