// Stand-in for Minecraft's RandomizableContainerBlockEntity: a 27-slot chest that fills itself
// from its loot table (with its seed) the first time it is opened or broken.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

public class RandomizableContainerBlockEntity extends BlockEntity {
    private final ItemStack[] items = new ItemStack[27];
    private ResourceKey<LootTable> lootTable;
    private long lootTableSeed;

    public RandomizableContainerBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
        java.util.Arrays.fill(items, ItemStack.EMPTY);
    }

    public void setLootTable(ResourceKey<LootTable> key) { lootTable = key; }

    public void setLootTableSeed(long seed) { lootTableSeed = seed; }

    public int getContainerSize() { return items.length; }

    public ItemStack getItem(int slot) { return items[slot]; }

    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    /** Rolls the loot table once into free slots, spread as Minecraft does, then forgets it. */
    public void unpackLootTable(ServerLevel level) {
        if (lootTable == null) return;
        LootTable table = level.getServer().reloadableRegistries().getLootTable(lootTable);
        lootTable = null;
        RandomSource random = RandomSource.create(lootTableSeed);
        List<Integer> free = new ArrayList<>();
        for (int i = 0; i < items.length; i++) if (items[i].isEmpty()) free.add(i);
        for (ItemStack stack : table.getRandomItems(new LootParams.Builder(level).create(LootContextParamSets.CHEST), random)) {
            if (free.isEmpty()) break;
            items[free.remove(random.nextInt(free.size()))] = stack;
        }
    }

    /** The contents, after unpacking (what the broken chest drops). */
    public List<ItemStack> contents(ServerLevel level) {
        unpackLootTable(level);
        List<ItemStack> all = new ArrayList<>();
        for (ItemStack s : items) if (!s.isEmpty()) all.add(s);
        return all;
    }
}
