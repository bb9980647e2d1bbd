// Stand-in for Minecraft's LootItemCondition: only minecraft:random_chance is known to this stand-in.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition {
    Codec<LootItemCondition> CODEC = json -> {
        JsonObject o = json.getAsJsonObject();
        String type = o.get("condition").getAsString();
        if (!type.equals("minecraft:random_chance")) throw new IllegalArgumentException("Unsupported loot condition " + type);
        double chance = o.get("chance").getAsDouble();
        return ctx -> ctx.getRandom().nextDouble() < chance;
    };

    boolean test(LootContext context);
}
