// Stand-in for Minecraft's LootItem and EmptyLootItem: the entry types minecraft:item and minecraft:empty.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * One class serves both minecraft:item and minecraft:empty here, unlike Minecraft's separate
 * EmptyLootItem; a name that resolves to no item makes it empty only when its path is air, else
 * the constructor throws.
 */
public class LootItem extends LootPoolSingletonContainer {
    public static final LootPoolEntryType ITEM = new LootPoolEntryType(RecordCodecBuilder.<LootItem>mapCodec(inst -> inst
            .group(ResourceLocation.CODEC.fieldOf("name").forGetter(e -> e.name))
            .and(singletonFields(inst)).apply(inst, LootItem::new)));
    public static final LootPoolEntryType EMPTY = new LootPoolEntryType(RecordCodecBuilder.<LootItem>mapCodec(inst -> inst
            .group(ResourceLocation.CODEC.optionalFieldOf("name", ResourceLocation.withDefaultNamespace("air")).forGetter(e -> e.name))
            .and(singletonFields(inst)).apply(inst, LootItem::new)));

    private final ResourceLocation name;
    private final Item item;

    private LootItem(ResourceLocation name, int weight, int quality, List<LootItemCondition> conditions,
                     List<LootItemFunction> functions) {
        super(weight, quality, conditions, functions);
        this.name = name;
        this.item = BuiltInRegistries.ITEM.get(name);
        if (item == null && !name.getPath().equals("air")) throw new IllegalArgumentException("Unknown item " + name);
    }

    @Override
    protected void createItemStack(Consumer<ItemStack> output, LootContext context) {
        if (item != null) output.accept(new ItemStack(item));
    }

    @Override
    public LootPoolEntryType getType() { return item == null ? EMPTY : ITEM; }
}
