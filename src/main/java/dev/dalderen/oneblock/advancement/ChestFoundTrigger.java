/*
 * Advancement criterion that completes once a player's running chest total reaches a threshold
 * named in the advancement JSON.
 */
package dev.dalderen.oneblock.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

/** Progres par nombre total de coffres trouves : valide des que le total atteint le seuil. */
public class ChestFoundTrigger extends SimpleCriterionTrigger<ChestFoundTrigger.Instance> {

    @Override
    public Codec<Instance> codec() {
        return Instance.CODEC;
    }

    /**
     * The caller passes the cumulative total, and every listening instance whose count is at most
     * that total passes. For example, count 100 fails at 99 but succeeds at 100 and at any later
     * total, so a missed call is caught up by the next one.
     */
    public void trigger(ServerPlayer player, long totalChests) {
        this.trigger(player, instance -> totalChests >= instance.count());
    }

    /**
     * Decoded from JSON with an optional player predicate and a required long count; if count is
     * absent, decoding fails.
     */
    public record Instance(Optional<ContextAwarePredicate> player, long count) implements SimpleCriterionTrigger.SimpleInstance {
        public static final Codec<Instance> CODEC = RecordCodecBuilder.create(inst -> inst
                .group(EntityPredicate.ADVANCEMENT_CODEC.optionalFieldOf("player").forGetter(Instance::player),
                        Codec.LONG.fieldOf("count").forGetter(Instance::count))
                .apply(inst, Instance::new));
    }
}
