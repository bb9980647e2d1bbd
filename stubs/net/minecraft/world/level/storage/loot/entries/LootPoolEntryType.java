// Stand-in for Minecraft's LootPoolEntryType: a registered entry type and the codec of its JSON.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.MapCodec;

public record LootPoolEntryType(MapCodec<? extends LootPoolEntryContainer> codec) {
}
