// Stand-in for Minecraft's BlockTags: the block tags that the mod reads (members set in Blocks).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> LOGS = new TagKey<>(ResourceLocation.withDefaultNamespace("logs"));

    private BlockTags() {}
}
