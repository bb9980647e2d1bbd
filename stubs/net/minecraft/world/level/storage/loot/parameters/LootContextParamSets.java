// Stand-in for Minecraft's LootContextParamSets: which parameters a roll gets (none are read here).
package net.minecraft.world.level.storage.loot.parameters;

/**
 * An enum here, unlike Minecraft, where this is a class of parameter-set constants.
 */
public enum LootContextParamSets {
    EMPTY, CHEST
}
