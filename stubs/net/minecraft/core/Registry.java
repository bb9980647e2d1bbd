// Stand-in for Minecraft's Registry: an ordered id -> value map.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * Never frozen here, unlike Minecraft's built-in registries, which refuse registration after
     * bootstrap.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

    /**
     * Unknown ids give null here, even where Minecraft's defaulted registries return their default
     * entry.
     */
    public T get(ResourceLocation id) { return byId.get(id); }

    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }

    public ResourceLocation getKey(T value) { return byValue.get(value); }

    public Set<ResourceLocation> keySet() { return byId.keySet(); }

    public java.util.Collection<T> values() { return byId.values(); }

    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> id) {
        T v = byId.get(id.location());
        return v == null ? Optional.empty() : Optional.of(new Holder.Reference<>(id, v));
    }
}
