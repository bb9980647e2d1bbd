// Stand-in for Minecraft's ServerAdvancementManager and PlayerAdvancements: the data pack advancements
// (data/<ns>/advancement/**.json) and what each player has made of them.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Reads only each advancement's criteria and its display title. Parents and rewards are not read,
 * unlike Minecraft.
 */
public final class ServerAdvancementManager {
    private record Criterion(String name, CriterionTrigger<?> trigger, Object instance) {
    }

    private record Advancement(ResourceLocation id, Component title, List<Criterion> criteria) {
    }

    private final List<Advancement> advancements = new ArrayList<>();
    /**
     * Progress is held only in memory and is lost when the process ends, whereas Minecraft saves
     * it for each player with the world.
     */
    private final Map<UUID, Set<String>> done = new HashMap<>();

    public void reload(ResourceManager resources) {
        advancements.clear();
        resources.listResources("data", "advancement").forEach((id, text) -> {
            JsonObject o = JsonParser.parseString(text).getAsJsonObject();
            List<Criterion> criteria = new ArrayList<>();
            for (var e : o.getAsJsonObject("criteria").entrySet()) {
                JsonObject c = e.getValue().getAsJsonObject();
                CriterionTrigger<?> trigger = BuiltInRegistries.TRIGGER_TYPES.get(ResourceLocation.parse(c.get("trigger").getAsString()));
                if (trigger == null) throw new IllegalArgumentException("Unknown trigger in " + id + ": " + c.get("trigger"));
                criteria.add(new Criterion(e.getKey(), trigger, trigger.codec().decode(c.has("conditions") ? c.get("conditions") : new JsonObject())));
            }
            JsonObject display = o.getAsJsonObject("display");
            Component title = display == null ? Component.literal(id.toString())
                    : Component.translatable(display.getAsJsonObject("title").get("translate").getAsString());
            advancements.add(new Advancement(id, title, criteria));
        });
    }

    /** Grants the player each open criterion of {@code trigger} that passes; a completed advancement is announced once. */
    public void award(ServerPlayer player, CriterionTrigger<?> trigger, Predicate<Object> test) {
        Set<String> mine = done.computeIfAbsent(player.getUUID(), u -> new HashSet<>());
        for (Advancement a : advancements) {
            if (mine.contains(a.id().toString())) continue;
            for (Criterion c : a.criteria()) {
                if (c.trigger() == trigger && test.test(c.instance())) mine.add(a.id() + "#" + c.name());
            }
            // Unlike Minecraft, completion needs every criterion and ignores any requirements list
            // in the JSON. It is announced even without a display block or when announce_to_chat
            // is false.
            if (a.criteria().stream().allMatch(c -> mine.contains(a.id() + "#" + c.name()))) {
                mine.add(a.id().toString());
                player.getServer().getPlayerList().broadcastSystemMessage(Component.literal(player.getGameProfile().getName()
                        + " has made the advancement [" + a.title().getString() + "]"), false);
            }
        }
    }

    /** Whether the player has made the advancement. */
    public boolean isDone(ServerPlayer player, ResourceLocation id) {
        return done.getOrDefault(player.getUUID(), Set.of()).contains(id.toString());
    }
}
