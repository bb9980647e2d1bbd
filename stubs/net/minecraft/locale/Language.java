// Stand-in for Minecraft's Language: the en_us lang files of the classpath's assets.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.packs.resources.ResourceManager;

public final class Language {
    /**
     * Empty until load runs, whereas Minecraft's server language already holds the vanilla English
     * strings when first used.
     */
    private static Language instance = new Language(Map.of());

    private final Map<String, String> entries;

    private Language(Map<String, String> entries) {
        this.entries = entries;
    }

    public static Language getInstance() { return instance; }

    /** Reads every assets/<ns>/lang/en_us.json. */
    public static void load(ResourceManager resources) {
        Map<String, String> all = new HashMap<>();
        resources.listResources("assets", "lang").forEach((id, text) -> {
            if (!id.getPath().equals("en_us")) return;
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                all.put(e.getKey(), e.getValue().getAsString());
            }
        });
        instance = new Language(all);
    }

    public String getOrDefault(String key, String fallback) { return entries.getOrDefault(key, fallback); }
}
