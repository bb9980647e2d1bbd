// Stand-in for Minecraft's LootPoolEntry: one weighted choice of a pool roll.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootPoolEntry {
    /**
     * Takes no luck argument, unlike Minecraft's getWeight(float luck).
     */
    int getWeight();

    void createItemStack(Consumer<ItemStack> output, LootContext context);
}
