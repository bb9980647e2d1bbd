package dev.dalderen.oneblock.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntry;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryType;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Entrée de loot qui ne produit {@code name} que si cet item existe dans le jeu.
 *
 * <p>À défaut, l'entrée est purement et simplement ignorée, ce qui laisse tourner le reste
 * du tableau. Cela permet de référencer des items d'autres mods éventuellement absents.
 */
public class OptionalItemEntry extends LootPoolSingletonContainer {

    public static final MapCodec<OptionalItemEntry> CODEC = RecordCodecBuilder.mapCodec(inst -> inst
            .group(ResourceLocation.CODEC.fieldOf("name").forGetter(e -> e.name))
            .and(singletonFields(inst))
            .apply(inst, OptionalItemEntry::new));

    private final ResourceLocation name;

    private OptionalItemEntry(ResourceLocation name, int weight, int quality,
                              List<LootItemCondition> conditions, List<LootItemFunction> functions) {
        super(weight, quality, conditions, functions);
        this.name = name;
    }

    private Item objet() {
        return BuiltInRegistries.ITEM.getOptional(name).orElse(null);
    }

    @Override
    public boolean expand(LootContext context, Consumer<LootPoolEntry> consumer) {
        // Cours-circuit si l'item n'existe pas : l'entrée n'existe tout simplement plus pour ce tirage.
        return objet() != null && super.expand(context, consumer);
    }

    @Override
    protected void createItemStack(Consumer<ItemStack> consumer, LootContext context) {
        Item item = objet();
        if (item != null) {
            consumer.accept(new ItemStack(item));
        }
    }

    @Override
    public LootPoolEntryType getType() {
        return OneBlockLoot.OPTIONAL_ITEM.get();
    }
}
