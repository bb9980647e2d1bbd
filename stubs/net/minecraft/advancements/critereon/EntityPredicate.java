// Stand-in for Minecraft's EntityPredicate: the codec of an advancement's player condition.
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;

public final class EntityPredicate {
    public static final Codec<ContextAwarePredicate> ADVANCEMENT_CODEC = ContextAwarePredicate::new;

    private EntityPredicate() {}
}
