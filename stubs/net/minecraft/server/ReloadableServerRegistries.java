// Stand-in for Minecraft's ReloadableServerRegistries: the loot tables of the data packs (data/<ns>/loot_table/**.json).
package net.minecraft.server;

import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ReloadableServerRegistries {
    private final Map<ResourceLocation, LootTable> lootTables = new HashMap<>();

    public void reload(ResourceManager resources) {
        lootTables.clear();
        resources.listResources("data", "loot_table").forEach((id, text) ->
                lootTables.put(id, LootTable.fromJson(JsonParser.parseString(text).getAsJsonObject())));
    }

    /** The table, or {@link LootTable#EMPTY} when the data packs have none of that id. */
    public LootTable getLootTable(ResourceKey<LootTable> key) { return lootTables.getOrDefault(key.location(), LootTable.EMPTY); }
}
