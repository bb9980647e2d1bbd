// Stand-in for Minecraft's ServerPlayer: a player on the server; what it is shown is printed "[name] text".
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final MinecraftServer server;
    private final Set<ServerBossEvent> bossBars = new LinkedHashSet<>();
    private int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    public ServerLevel serverLevel() { return (ServerLevel) level; }

    /** The boss bars this player sees. */
    public Set<ServerBossEvent> bossBars() { return bossBars; }

    public void setPermissionLevel(int level) { permissionLevel = level; }

    @Override
    public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }

    @Override
    public boolean isCreative() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }

    public void sendSystemMessage(Component message) { server.print("[" + getGameProfile().getName() + "] " + message.getString()); }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) { sendSystemMessage(message); }

    /** An absolute teleport: the player arrives still, its motion set to zero. */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        this.level = level;
        teleportTo(x, y, z);
        setDeltaMovement(Vec3.ZERO);
    }

    /** The player's own command source, with its permission level. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, new Vec3(getX(), getY(), getZ()), permissionLevel, this);
    }

    /** A hit: 1 by hand, more with a pickaxe; a kill is credited to this player through the damage source. */
    public void attack(Entity target) {
        if (target instanceof LivingEntity living) {
            float damage = getMainHandItem().getItem() instanceof PickaxeItem p ? 2F + p.getTier().getAttackDamageBonus() : 1F;
            living.hurt(serverLevel().damageSources().playerAttack(this), damage);
        }
    }
}
