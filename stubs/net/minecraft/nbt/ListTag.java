// Stand-in for Minecraft's ListTag: a list of compound tags.
package net.minecraft.nbt;

import java.util.ArrayList;

public final class ListTag extends ArrayList<CompoundTag> implements Tag {
    public CompoundTag getCompound(int i) { return get(i); }
}
