/*
 * Registers the mod's three advancement criterion types in the trigger-type registry under the
 * oneblock namespace. Advancement JSON references them as oneblock:phase, oneblock:blocks_broken
 * and oneblock:chest_found.
 */
package dev.dalderen.oneblock.advancement;

import dev.dalderen.oneblock.OneBlockMod;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class OneBlockTriggers {
    public static final DeferredRegister<CriterionTrigger<?>> TRIGGERS =
            DeferredRegister.create(Registries.TRIGGER_TYPE, OneBlockMod.MODID);

    /**
     * Each holder binds only once the registry has been populated, so get() belongs in game-time
     * code, not in class initialization.
     */
    public static final DeferredHolder<CriterionTrigger<?>, PhaseTrigger> PHASE =
            TRIGGERS.register("phase", PhaseTrigger::new);

    public static final DeferredHolder<CriterionTrigger<?>, BlocksBrokenTrigger> BLOCKS_BROKEN =
            TRIGGERS.register("blocks_broken", BlocksBrokenTrigger::new);

    public static final DeferredHolder<CriterionTrigger<?>, ChestFoundTrigger> CHEST_FOUND =
            TRIGGERS.register("chest_found", ChestFoundTrigger::new);

    private OneBlockTriggers() {
    }
}
