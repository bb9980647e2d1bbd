// Stand-in for Minecraft's LootPoolSingletonContainer: an entry that yields one stack, with a weight, its
// conditions and its functions (set_count).
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    protected final int weight;
    protected final int quality;
    protected final List<LootItemFunction> functions;

    protected LootPoolSingletonContainer(int weight, int quality, List<LootItemCondition> conditions,
                                         List<LootItemFunction> functions) {
        super(conditions);
        this.weight = weight;
        this.quality = quality;
        this.functions = functions;
    }

    protected static <T extends LootPoolSingletonContainer> Products.P4<T, Integer, Integer, List<LootItemCondition>,
            List<LootItemFunction>> singletonFields(RecordCodecBuilder.Instance<T> inst) {
        return inst.group(Codec.INT.optionalFieldOf("weight", 1).forGetter(e -> e.weight),
                Codec.INT.optionalFieldOf("quality", 0).forGetter(e -> e.quality),
                LootItemCondition.CODEC.listOf().optionalFieldOf("conditions", List.of()).forGetter(e -> e.conditions),
                LootItemFunction.CODEC.listOf().optionalFieldOf("functions", List.of()).forGetter(e -> e.functions));
    }

    protected abstract void createItemStack(Consumer<ItemStack> output, LootContext context);

    /** One choice of this entry's weight, its stack passed through the functions; none when a condition fails. */
    @Override
    public boolean expand(LootContext context, Consumer<LootPoolEntry> output) {
        for (LootItemCondition c : conditions) if (!c.test(context)) return false;
        output.accept(new LootPoolEntry() {
            // The weight ignores quality here; Minecraft adds quality times luck, floored and kept
            // at zero or more.
            @Override
            public int getWeight() { return weight; }

            @Override
            public void createItemStack(Consumer<ItemStack> out, LootContext ctx) {
                LootPoolSingletonContainer.this.createItemStack(stack -> {
                    for (LootItemFunction f : functions) stack = f.apply(stack, ctx);
                    out.accept(stack);
                }, ctx);
            }
        });
        return true;
    }
}
