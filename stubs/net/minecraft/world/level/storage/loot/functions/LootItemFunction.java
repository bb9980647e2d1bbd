// Stand-in for Minecraft's LootItemFunction: only minecraft:set_count, with a number or {min,max} count.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.mojang.serialization.Codec;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemFunction {
    Codec<LootItemFunction> CODEC = json -> {
        JsonObject o = json.getAsJsonObject();
        String type = o.get("function").getAsString();
        if (!type.equals("minecraft:set_count")) throw new IllegalArgumentException("Unsupported loot function " + type);
        JsonElement count = o.get("count");
        return (stack, ctx) -> {
            stack.setCount(number(count, ctx.getRandom()));
            return stack;
        };
    };

    ItemStack apply(ItemStack stack, LootContext context);

    /** A number provider: a constant, or a uniform {min, max} (either bound may be fractional). */
    static int number(JsonElement n, RandomSource random) {
        if (n.isJsonPrimitive()) return (int) Math.floor(n.getAsDouble());
        JsonObject o = n.getAsJsonObject();
        double min = o.get("min").getAsDouble(), max = o.get("max").getAsDouble();
        return (int) Math.round(min + random.nextDouble() * (max - min));
    }
}
