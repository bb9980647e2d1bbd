// Stand-in for Minecraft's CriterionTrigger: a registered trigger and the codec of its conditions.
package net.minecraft.advancements;

import com.mojang.serialization.Codec;

public interface CriterionTrigger<T> {
    Codec<T> codec();
}
