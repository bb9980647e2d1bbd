// Stand-in for Minecraft's PlayerList: the players online; joins and leaves (posting PlayerLoggedOutEvent).
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public final class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /**
     * This returns a copy, unlike Minecraft, whose getPlayers gives the live list.
     */
    public List<ServerPlayer> getPlayers() { return List.copyOf(players); }

    /** A player joins at the world spawn. */
    public ServerPlayer join(GameProfile profile) {
        ServerPlayer p = new ServerPlayer(server, server.overworld(), profile);
        BlockPos spawn = server.overworld().getSharedSpawnPos();
        p.setPos(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5);
        players.add(p);
        server.overworld().addFreshEntity(p);
        server.print(profile.getName() + " joined the game");
        return p;
    }

    public void remove(ServerPlayer p) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        players.remove(p);
        p.level().removeEntity(p);
        server.print(p.getGameProfile().getName() + " left the game");
    }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        // The overlay flag is ignored, and the text goes to the server output instead of to each
        // player.
        server.print(message.getString());
    }
}
