/*
 * Advancement criterion fired when a player enters a phase. Each advancement names one phase id
 * and completes only when that exact id is reported.
 */
package dev.dalderen.oneblock.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

/** Critere "le joueur est entre dans la phase X". */
public class PhaseTrigger extends SimpleCriterionTrigger<PhaseTrigger.Instance> {

    @Override
    public Codec<Instance> codec() {
        return Instance.CODEC;
    }

    /**
     * Tests every listening instance for this player against the reported id.
     * SimpleCriterionTrigger also applies the optional player predicate to each instance.
     */
    public void trigger(ServerPlayer player, String phaseId) {
        this.trigger(player, instance -> instance.matches(phaseId));
    }

    /**
     * Both fields are read from the advancement JSON; phase is required, so a decoded instance
     * always carries a non-null id.
     */
    public record Instance(Optional<ContextAwarePredicate> player, String phase) implements SimpleCriterionTrigger.SimpleInstance {
        public static final Codec<Instance> CODEC = RecordCodecBuilder.create(inst -> inst
                .group(EntityPredicate.ADVANCEMENT_CODEC.optionalFieldOf("player").forGetter(Instance::player),
                        Codec.STRING.fieldOf("phase").forGetter(Instance::phase))
                .apply(inst, Instance::new));

        /**
         * The comparison is exact and case-sensitive, and a null phaseId simply yields false.
         */
        public boolean matches(String phaseId) {
            return this.phase.equals(phaseId);
        }
    }
}
