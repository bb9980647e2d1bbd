// Stand-in for Minecraft's CreativeModeTabs: the tabs the host builds at start.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = new ResourceKey<>(
            ResourceLocation.withDefaultNamespace("creative_mode_tab"), ResourceLocation.withDefaultNamespace("tools_and_utilities"));

    /** Every tab, by key (stand-in only: Minecraft keeps them in a registry). */
    public static final Map<ResourceKey<CreativeModeTab>, CreativeModeTab> TABS = new LinkedHashMap<>(
            Map.of(TOOLS_AND_UTILITIES, new CreativeModeTab()));

    private CreativeModeTabs() {}
}
