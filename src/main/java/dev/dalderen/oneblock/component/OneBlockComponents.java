/*
 * Declares the mod's deferred register of item stack data component types under the "oneblock"
 * namespace and adds one component holding a ResourceLocation, saved with ResourceLocation.CODEC
 * and sent to clients with its stream codec.
 */
package dev.dalderen.oneblock.component;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Composants de données d'ItemStack du mod. */
public final class OneBlockComponents {

    /**
     * Entries exist in the game registry only after this register is attached to the mod event
     * bus, so STRUCTURE must not be resolved before registration runs.
     */
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "oneblock");

    /** ID de la structure associée à l'objet. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ResourceLocation>> STRUCTURE =
            COMPONENTS.register("structure", () -> DataComponentType.<ResourceLocation>builder()
                    .persistent(ResourceLocation.CODEC)
                    .networkSynchronized(ResourceLocation.STREAM_CODEC)
                    .build());

    private OneBlockComponents() {}
}
