// Stand-in for Minecraft's ContextAwarePredicate: a player condition; the stand-in keeps its JSON, matches all.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonElement;

public record ContextAwarePredicate(JsonElement json) {
}
