// Stand-in for Minecraft's Bootstrap: fills the vanilla registries that the mod's data names, once.
package net.minecraft.server;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.loot.entries.LootItem;

/**
 * Runs once per process. It gives each registered block except air a BlockItem under the same id,
 * then adds a short fixed item list, the structures and two loot entry types, far fewer than
 * Minecraft's Bootstrap registers.
 */
public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {}

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        Blocks.AIR.getClass();
        for (ResourceLocation id : BuiltInRegistries.BLOCK.keySet()) {
            Block b = BuiltInRegistries.BLOCK.get(id);
            if (b != Blocks.AIR) BuiltInRegistries.ITEM.register(id, new BlockItem(b, new Item.Properties()));
        }
        for (String id : new String[]{"apple", "bread", "stick", "coal", "iron_ingot", "gold_ingot", "copper_ingot", "diamond",
                "flint", "iron_nugget", "gold_nugget", "wheat_seeds", "pumpkin_seeds", "melon_seeds", "beetroot_seeds", "bone",
                "string", "oak_sapling", "torch", "quartz", "netherite_scrap", "glowstone_dust", "blaze_rod", "redstone",
                "lapis_lazuli", "clay_ball"}) {
            BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(id), new Item(new Item.Properties()));
        }
        EntityType.ITEM.getClass();
        Biomes.PLAINS.getClass();
        Structure.bootstrap();
        BuiltInRegistries.LOOT_POOL_ENTRY_TYPE.register(ResourceLocation.withDefaultNamespace("item"), LootItem.ITEM);
        BuiltInRegistries.LOOT_POOL_ENTRY_TYPE.register(ResourceLocation.withDefaultNamespace("empty"), LootItem.EMPTY);
    }
}
