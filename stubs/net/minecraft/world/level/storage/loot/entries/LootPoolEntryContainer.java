// Stand-in for Minecraft's LootPoolEntryContainer: an entry of a pool, expanded into choices.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Conditions are only stored here; Minecraft's also tests them via canRun.
 */
public abstract class LootPoolEntryContainer {
    protected final List<LootItemCondition> conditions;

    protected LootPoolEntryContainer(List<LootItemCondition> conditions) {
        this.conditions = conditions;
    }

    public abstract boolean expand(LootContext context, Consumer<LootPoolEntry> output);

    public abstract LootPoolEntryType getType();
}
