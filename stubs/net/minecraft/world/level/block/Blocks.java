// Stand-in for Minecraft's Blocks: the vanilla blocks that the phases, structures and platforms name.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/**
 * Ores here are plain Blocks that give no experience, unlike Minecraft's DropExperienceBlock ores.
 */
public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Properties.of().requiresCorrectToolForDrops()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of()));
    public static final Block DIRT = register("dirt", new Block(Properties.of()));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of()));

    static {
        // The snow block needs no tool here, while Minecraft's needs one for its drops.
        for (String id : new String[]{"oak_planks", "snow_block", "soul_sand"}) {
            register(id, new Block(Properties.of()));
        }
        for (String id : new String[]{"oak_log", "birch_log"}) {
            register(id, new Block(Properties.of().tag(BlockTags.LOGS)));
        }
        for (String id : new String[]{"sand", "gravel"}) {
            register(id, new FallingBlock(Properties.of()));
        }
        for (String id : new String[]{"cobblestone", "sandstone", "deepslate", "netherrack", "blackstone", "coal_ore",
                "iron_ore", "copper_ore", "gold_ore", "redstone_ore", "lapis_ore", "diamond_ore", "deepslate_iron_ore",
                "deepslate_diamond_ore", "nether_quartz_ore", "nether_gold_ore", "ancient_debris"}) {
            register(id, new Block(Properties.of().requiresCorrectToolForDrops()));
        }
    }

    private Blocks() {}

    private static Block register(String id, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(id), block);
    }
}
