// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with what permission.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public final class CommandSourceStack {
    private final MinecraftServer server;
    private final Vec3 position;
    private final int permissionLevel;
    private final ServerPlayer player;

    public CommandSourceStack(MinecraftServer server, Vec3 position, int permissionLevel, ServerPlayer player) {
        this.server = server;
        this.position = position;
        this.permissionLevel = permissionLevel;
        this.player = player;
    }

    public MinecraftServer getServer() { return server; }

    public Vec3 getPosition() { return position; }

    public boolean hasPermission(int level) { return permissionLevel >= level; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /**
     * broadcastToAdmins is ignored; in Minecraft, true also relays the message to other operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) { show(message.get().getString()); }

    public void sendFailure(Component message) { show(message.getString()); }

    private void show(String text) {
        if (player == null) server.print(text);
        else player.sendSystemMessage(Component.literal(text));
    }
}
