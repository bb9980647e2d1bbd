// Stand-in for Minecraft's LootParams: where a table is rolled.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

public record LootParams(ServerLevel level) {
    public static final class Builder {
        private final ServerLevel level;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        /**
         * Ignores the set, which Minecraft validates parameters against.
         */
        public LootParams create(LootContextParamSets set) { return new LootParams(level); }
    }
}
