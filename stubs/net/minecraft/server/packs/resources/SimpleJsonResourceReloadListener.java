// Stand-in for Minecraft's SimpleJsonResourceReloadListener: hands the JSON files of one data folder to apply().
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private final Gson gson;
    private final String directory;

    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> map, ResourceManager manager, ProfilerFiller profiler);

    @Override
    public void reload(ResourceManager manager) {
        Map<ResourceLocation, JsonElement> map = new LinkedHashMap<>();
        // A file that fails to parse throws here, where Minecraft logs it and skips it; loading
        // also runs synchronously, not as Minecraft's async prepare-then-apply.
        manager.listResources("data", directory).forEach((id, text) -> map.put(id, gson.fromJson(text, JsonElement.class)));
        apply(map, manager, ProfilerFiller.EMPTY);
    }
}
