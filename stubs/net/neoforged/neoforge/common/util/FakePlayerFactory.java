// Stand-in for NeoForge's FakePlayerFactory: one fake player per level and profile.
package net.neoforged.neoforge.common.util;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;

public final class FakePlayerFactory {
    private static final Map<String, FakePlayer> PLAYERS = new HashMap<>();

    private FakePlayerFactory() {}

    public static FakePlayer get(ServerLevel level, GameProfile profile) {
        FakePlayer p = PLAYERS.get(profile.getId().toString());
        // Keyed by profile only, while NeoForge keeps one per level-profile pair.
        if (p == null || p.level() != level) {
            p = new FakePlayer(level, profile);
            PLAYERS.put(profile.getId().toString(), p);
        }
        return p;
    }
}
