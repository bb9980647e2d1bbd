// Stand-in for Minecraft's LootItemCondition: the mod's tables have no conditions, so none is decoded here.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition {
    Codec<LootItemCondition> CODEC = json -> {
        throw new IllegalArgumentException("Loot conditions are not supported by the stand-in: " + json);
    };

    boolean test(LootContext context);
}
