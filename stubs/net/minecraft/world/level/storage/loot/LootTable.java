// Stand-in for Minecraft's LootTable: pools with rolls (a number or {min,max}) of weighted entries, decoded
// from the data pack JSON; entries of any type in LOOT_POOL_ENTRY_TYPE, through its MapCodec.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntry;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryType;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public final class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());

    private record Pool(JsonElement rolls, List<LootPoolEntryContainer> entries) {
    }

    private final List<Pool> pools;

    private LootTable(List<Pool> pools) {
        this.pools = pools;
    }

    public static LootTable fromJson(JsonObject json) {
        List<Pool> pools = new ArrayList<>();
        if (json.has("pools")) {
            for (JsonElement p : json.getAsJsonArray("pools")) {
                JsonObject pool = p.getAsJsonObject();
                List<LootPoolEntryContainer> entries = new ArrayList<>();
                for (JsonElement e : pool.getAsJsonArray("entries")) {
                    JsonObject entry = e.getAsJsonObject();
                    ResourceLocation type = ResourceLocation.parse(entry.get("type").getAsString());
                    LootPoolEntryType t = BuiltInRegistries.LOOT_POOL_ENTRY_TYPE.get(type);
                    if (t == null) throw new IllegalArgumentException("Unknown loot entry type " + type);
                    entries.add(t.codec().decode(entry));
                }
                pools.add(new Pool(pool.get("rolls"), entries));
            }
        }
        return new LootTable(pools);
    }

    public List<ItemStack> getRandomItems(LootParams params) {
        return getRandomItems(params, params.level().getRandom());
    }

    /** Each pool rolls its count, each roll picks one expanded entry by weight. */
    public List<ItemStack> getRandomItems(LootParams params, RandomSource random) {
        LootContext ctx = new LootContext(random);
        List<ItemStack> out = new ArrayList<>();
        for (Pool pool : pools) {
            // Bonus rolls and the pool's own conditions and functions are not read here, unlike
            // Minecraft's pools.
            int rolls = LootItemFunction.number(pool.rolls(), random);
            for (int i = 0; i < rolls; i++) {
                List<LootPoolEntry> choices = new ArrayList<>();
                for (LootPoolEntryContainer c : pool.entries()) c.expand(ctx, choices::add);
                int total = 0;
                for (LootPoolEntry c : choices) total += c.getWeight();
                if (total <= 0) continue;
                int pick = random.nextInt(total);
                for (LootPoolEntry c : choices) {
                    pick -= c.getWeight();
                    if (pick < 0) {
                        // Stacks go out as they are, while Minecraft splits one over its max size
                        // into several.
                        c.createItemStack(s -> { if (!s.isEmpty()) out.add(s); }, ctx);
                        break;
                    }
                }
            }
        }
        return out;
    }
}
