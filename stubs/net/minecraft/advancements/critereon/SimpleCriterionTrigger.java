// Stand-in for Minecraft's SimpleCriterionTrigger: awards the player's advancement criteria of this trigger
// whose instance passes the test.
package net.minecraft.advancements.critereon;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    @SuppressWarnings("unchecked")
    protected void trigger(ServerPlayer player, Predicate<T> test) {
        player.getServer().getAdvancements().award(player, this, instance -> test.test((T) instance));
    }

    public interface SimpleInstance {
        Optional<ContextAwarePredicate> player();
    }
}
