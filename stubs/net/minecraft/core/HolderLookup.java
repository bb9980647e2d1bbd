// Stand-in for Minecraft's HolderLookup: the registries handed to saved data.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
        <T> Registry<T> registryOrThrow(net.minecraft.resources.ResourceKey<? extends Registry<? extends T>> key);
    }
}
