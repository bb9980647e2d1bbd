// Stand-in for Minecraft's GameRules: only the spawn radius rule.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public final class GameRules {
    public static final Key<IntegerValue> RULE_SPAWN_RADIUS = new Key<>("spawnRadius", 10);

    private final Map<Key<IntegerValue>, IntegerValue> rules = new HashMap<>();

    public IntegerValue getRule(Key<IntegerValue> key) {
        return rules.computeIfAbsent(key, k -> new IntegerValue(k.defaultValue));
    }

    public record Key<T>(String id, int defaultValue) {
    }

    public static final class IntegerValue {
        private int value;

        IntegerValue(int value) {
            this.value = value;
        }

        public int get() { return value; }

        /**
         * The server argument is ignored and no change callback runs, unlike Minecraft.
         */
        public void set(int value, MinecraftServer server) { this.value = value; }
    }
}
