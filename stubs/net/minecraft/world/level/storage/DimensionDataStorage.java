// Stand-in for Minecraft's DimensionDataStorage: saved data by name, one JSON file each under world/data/.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public final class DimensionDataStorage {
    private final Path folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            // Files are plain JSON here; Minecraft stores each one as a compressed NBT .dat file.
            Path file = folder.resolve(n + ".json");
            try {
                return Files.exists(file)
                        ? factory.deserializer().apply(CompoundTag.fromJson(Files.readString(file)), RegistryAccess.INSTANCE)
                        : factory.constructor().get();
            } catch (IOException e) {
                // A read failure throws here; Minecraft logs it and starts from a fresh instance.
                throw new UncheckedIOException(e);
            }
        });
    }

    public void save() {
        try {
            Files.createDirectories(folder);
            for (Map.Entry<String, SavedData> e : cache.entrySet()) {
                if (!e.getValue().isDirty()) continue;
                Files.writeString(folder.resolve(e.getKey() + ".json"),
                        e.getValue().save(new CompoundTag(), RegistryAccess.INSTANCE).toJson());
                e.getValue().setDirty(false);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
