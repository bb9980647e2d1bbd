package dev.dalderen.oneblock.loot;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Types de {@link net.minecraft.world.level.storage.loot.entries.LootPoolEntry} propres au mod.
 *
 * <p>Avec {@link OptionalItemEntry}, les tables peuvent référencer un item qui n'existe pas
 * dans le jeu : l'entrée est alors simplement ignorée.
 */
public final class OneBlockLoot {

    public static final DeferredRegister<LootPoolEntryType> ENTRY_TYPES =
            DeferredRegister.create(Registries.LOOT_POOL_ENTRY_TYPE, "oneblock");

    public static final DeferredHolder<LootPoolEntryType, LootPoolEntryType> OPTIONAL_ITEM =
            ENTRY_TYPES.register("optional_item", () -> new LootPoolEntryType(OptionalItemEntry.CODEC));

    private OneBlockLoot() {}
}
