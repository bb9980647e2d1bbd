// Stand-in for Minecraft's MinecraftServer: loads the mod as FML would, opens the world folder with its server
// config, reads the data packs, registers the commands, then ticks; what it shows goes to one printer.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.Random;
import java.util.function.Consumer;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    /** Chunks within this many chunks of a player are made as it moves. */
    private static final int VIEW_DISTANCE = 2;

    private final Consumer<String> printer;
    private final PlayerList playerList = new PlayerList(this);
    private final ReloadableServerRegistries reloadableRegistries = new ReloadableServerRegistries();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final ServerLevel overworld;
    private int tickCount;

    /** Starts the server on the world folder {@code runDir}, printing through {@code printer}. */
    public MinecraftServer(Path runDir, Consumer<String> printer) {
        this.printer = printer;
        Bootstrap.bootStrap();
        for (ModContainer mod : ModLoader.load()) {
            for (ModConfig config : mod.getConfigs()) {
                config.spec().load(runDir.resolve("serverconfig").resolve(config.fileName()));
            }
        }
        overworld = new ServerLevel(this, runDir.resolve("world"), new Random().nextLong());
        ResourceManager resources = new ResourceManager();
        Language.load(resources);
        NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners().forEach(l -> l.reload(resources));
        reloadableRegistries.reload(resources);
        advancements.reload(resources);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher, new CommandBuildContext()));
    }

    public ServerLevel overworld() { return overworld; }

    public int getTickCount() { return tickCount; }

    public PlayerList getPlayerList() { return playerList; }

    public ReloadableServerRegistries reloadableRegistries() { return reloadableRegistries; }

    public ServerAdvancementManager getAdvancements() { return advancements; }

    public void print(String line) { printer.accept(line); }

    /** One tick: ServerTickEvent.Pre, chunks around players, entities, ServerTickEvent.Post. */
    public void tickServer() {
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        for (ServerPlayer p : playerList.getPlayers()) {
            int cx = p.blockPosition().getX() >> 4, cz = p.blockPosition().getZ() >> 4;
            for (int x = -VIEW_DISTANCE; x <= VIEW_DISTANCE; x++)
                for (int z = -VIEW_DISTANCE; z <= VIEW_DISTANCE; z++) overworld.getChunk(cx + x, cz + z);
        }
        for (Entity e : overworld.getAllEntities()) if (e.isAlive()) e.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    /** The console: permission 4, at the world spawn. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, Vec3.atLowerCornerOf(overworld.getSharedSpawnPos()), 4, null);
    }

    public int runCommand(String line) { return runCommand(line, createCommandSourceStack()); }

    /** Runs a command line; a syntax error or a crash of the command is reported to the source. */
    public int runCommand(String line, CommandSourceStack source) {
        try {
            return dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        } catch (RuntimeException e) {
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command: " + e));
        }
        return 0;
    }

    /** Saves the world, its saved data and its blocks. */
    public void stop() { overworld.save(); }
}
