/*
 * Builds the /oneblock Brigadier command tree and runs each command as a static handler. The
 * handlers read or change the overworld's OneBlockData, the PhaseManager phase list or the island
 * position settings in OneBlockConfig. onRegisterCommands must be subscribed to
 * RegisterCommandsEvent. Each branch hands off to a private handler that returns the Brigadier
 * result: 1 or a count on success, 0 on failure. Handlers that change the block count, phase,
 * override or island position call OneBlockEngine.refreshBossBar afterwards so the displayed
 * progress follows the new state. Info, tp, stats and phases have no permission check, reset needs
 * level 4 plus a literal "confirm", and the other branches need level 2.
 */
package dev.dalderen.oneblock.command;

import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import dev.dalderen.oneblock.OneBlockConfig;
import dev.dalderen.oneblock.data.OneBlockData;
import dev.dalderen.oneblock.data.PlayerStats;
import dev.dalderen.oneblock.engine.OneBlockEngine;
import dev.dalderen.oneblock.engine.Ruee;
import dev.dalderen.oneblock.engine.StructureSummoner;
import dev.dalderen.oneblock.phase.Phase;
import dev.dalderen.oneblock.phase.PhaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.commands.arguments.item.ItemArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * All /oneblock commands. Public ones for everybody; the rest require operator permission.
 */
public final class OneBlockCommands {

    /**
     * Private constructor; the class is only a holder for static handlers.
     */
    private OneBlockCommands() {}

    /**
     * Tab-completion for phase ids. The lambda rebuilds the list from PhaseManager on every
     * suggestion request, so it reflects whatever phases are loaded when the player types, not at
     * registration time.
     */
    private static final SuggestionProvider<CommandSourceStack> PHASE_IDS = (ctx, builder) -> {
        List<String> ids = new ArrayList<>();
        for (Phase p : PhaseManager.INSTANCE.phases()) ids.add(p.id().toString());
        return SharedSuggestionProvider.suggest(ids, builder);
    };

    /**
     * Static subscriber, so the class itself (not an instance) must be registered on the event bus
     * for the tree to exist. The bare root literal and "info" both run info. Every requires(...)
     * filter hides that branch, and all its children, from sources below the given permission
     * level.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("oneblock")
                .executes(ctx -> info(ctx.getSource()))
                .then(Commands.literal("info").executes(ctx -> info(ctx.getSource())))
                .then(Commands.literal("tp").executes(ctx -> teleport(ctx.getSource())))
                .then(Commands.literal("stats").executes(ctx -> stats(ctx.getSource())))
                .then(Commands.literal("rush").requires(src -> src.hasPermission(2))
                        .then(Commands.argument("type", StringArgumentType.word())
                                .suggests((c, b) -> {
                                    // Suggestions are each Ruee id plus the extra word "stop". The
                                    // argument is a free single word, so any other text still
                                    // reaches declencher and is rejected there.
                                    List<String> noms = new ArrayList<>();
                                    for (Ruee r : Ruee.values()) noms.add(r.id());
                                    noms.add("stop");
                                    return SharedSuggestionProvider.suggest(noms, b);
                                })
                                .executes(ctx -> declencher(ctx.getSource(), StringArgumentType.getString(ctx, "type")))))
                .then(Commands.literal("debug").requires(src -> src.hasPermission(2))
                        .then(Commands.literal("click")
                                .then(Commands.argument("pos", BlockPosArgument.blockPos())
                                        .then(Commands.argument("item", ItemArgument.item(event.getBuildContext()))
                                                .executes(ctx -> debugClic(ctx.getSource(),
                                                        BlockPosArgument.getLoadedBlockPos(ctx, "pos"),
                                                        ItemArgument.getItem(ctx, "item").createItemStack(1, false))))))
                        .then(Commands.literal("use")
                                .then(Commands.argument("item", ItemArgument.item(event.getBuildContext()))
                                        .executes(ctx -> debugUtilise(ctx.getSource(),
                                                ItemArgument.getItem(ctx, "item").createItemStack(1, false)))))
                        .then(Commands.literal("break")
                                .then(Commands.argument("pos", BlockPosArgument.blockPos())
                                        .executes(ctx -> debugCasse(ctx.getSource(), BlockPosArgument.getLoadedBlockPos(ctx, "pos"))))))
                .then(Commands.literal("structure").requires(src -> src.hasPermission(2))
                        .then(Commands.argument("id", ResourceLocationArgument.id())
                                .executes(ctx -> invoqueStructure(ctx.getSource(),
                                        ResourceLocationArgument.getId(ctx, "id")))))
                .then(Commands.literal("phases").executes(ctx -> listPhases(ctx.getSource())))
                .then(Commands.literal("phase").requires(src -> src.hasPermission(2))
                        .then(Commands.literal("set")
                                .then(Commands.argument("id", ResourceLocationArgument.id())
                                        .suggests(PHASE_IDS)
                                        .executes(ctx -> setPhase(ctx.getSource(),
                                                ResourceLocationArgument.getId(ctx, "id").toString())))))
                .then(Commands.literal("force").requires(src -> src.hasPermission(2))
                        .then(Commands.literal("auto").executes(ctx -> forcer(ctx.getSource(), null)))
                        .then(Commands.argument("id", ResourceLocationArgument.id())
                                .suggests(PHASE_IDS)
                                .executes(ctx -> forcer(ctx.getSource(),
                                        ResourceLocationArgument.getId(ctx, "id").toString()))))
                .then(Commands.literal("count").requires(src -> src.hasPermission(2))
                        .then(Commands.literal("set")
                                .then(Commands.argument("value", LongArgumentType.longArg(0))
                                        .executes(ctx -> setCount(ctx.getSource(),
                                                LongArgumentType.getLong(ctx, "value"))))))
                .then(Commands.literal("pos").requires(src -> src.hasPermission(2))
                        .executes(ctx -> showPos(ctx.getSource()))
                        .then(Commands.literal("here").executes(ctx -> moveHere(ctx.getSource()))))
                .then(Commands.literal("reset").requires(src -> src.hasPermission(4))
                        .then(Commands.literal("confirm").executes(ctx -> reset(ctx.getSource())))));
    }

    /** Operator: starts a Ruee manually. "stop" ends the current Ruee. */
    private static int declencher(CommandSourceStack source, String type) {
        // Rush state lives in the overworld's OneBlockData regardless of which dimension the
        // command was run from.
        OneBlockData data = OneBlockData.get(source.getServer().overworld());
        // "stop" is matched case-insensitively and clears the rush by storing an empty type with
        // length 0.
        if ("stop".equalsIgnoreCase(type)) {
            data.startRush("", 0);
            source.sendSuccess(() -> Component.translatable("oneblock.cmd.rush.stopped").withStyle(ChatFormatting.GRAY), true);
            return 1;
        }
        // parId resolves the typed id; a null result means no Ruee has that id, reported as
        // failure with result 0.
        Ruee ruee = Ruee.parId(type);
        if (ruee == null) {
            source.sendFailure(Component.translatable("oneblock.cmd.rush.unknown", type));
            return 0;
        }
        // Stores the enum name(), not the id the user typed, with the length taken from the
        // RUSH_LENGTH config value. info later resolves the stored value with Ruee.parNom, so the
        // two must stay in step.
        data.startRush(ruee.name(), OneBlockConfig.RUSH_LENGTH.get());
        source.sendSuccess(() -> Component.translatable("oneblock.cmd.rush.started", ruee.label())
                .withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    // --- Public commands ---

    /** Anyone: overall island stats. */
    private static int info(CommandSourceStack source) {
        // Read-only summary; every line is sent with broadcast false, so only the caller sees it.
        ServerLevel level = source.getServer().overworld();
        OneBlockData data = OneBlockData.get(level);
        // phaseFor maps the broken-block count to a phase and may return null, which the phase
        // line shows as the "none" key.
        Phase phase = PhaseManager.INSTANCE.phaseFor(data.blocksBroken());
        Phase next = PhaseManager.INSTANCE.nextAfter(phase);

        source.sendSuccess(() -> Component.literal("--- OneBlock ---").withStyle(ChatFormatting.DARK_AQUA), false);
        source.sendSuccess(() -> line("oneblock.cmd.info.broken", Component.literal(String.valueOf(data.blocksBroken()))), false);
        source.sendSuccess(() -> line("oneblock.cmd.info.chests", Component.literal(String.valueOf(data.chestsFound()))), false);
        source.sendSuccess(() -> line("oneblock.cmd.info.phase",
                phase == null ? Component.translatable("oneblock.cmd.none") : phase.label()), false);
        // A null next phase means the current one is the last, shown with the "last" key instead
        // of a countdown.
        if (next != null) {
            // Blocks still needed, clamped below at 0. For example, a next threshold of 500 with
            // 320 broken shows 180; a count of 600 would give -100 and be shown as 0.
            long remaining = next.requiredBlocks() - data.blocksBroken();
            source.sendSuccess(() -> line("oneblock.cmd.info.next",
                    Component.translatable("oneblock.cmd.info.next_in", next.label(), Math.max(0, remaining))), false);
        } else {
            source.sendSuccess(() -> line("oneblock.cmd.info.next", Component.translatable("oneblock.cmd.info.last")), false);
        }

        // The rush line appears only when the stored rush type resolves to a Ruee by name.
        Ruee ruee = Ruee.parNom(data.rushType());
        if (ruee != null) {
            source.sendSuccess(() -> line("oneblock.cmd.info.rush",
                    Component.translatable("oneblock.cmd.info.rush_left", ruee.label(), data.rushRemaining())), false);
        }
        // An empty override is how force auto clears it, so only a non-empty value is reported as
        // forced.
        String impose = data.overridePhase();
        if (impose != null && !impose.isEmpty()) {
            source.sendSuccess(() -> line("oneblock.cmd.info.forced", Component.literal(impose)), false);
        }

        // Position comes from OneBlockEngine, which is also where moveHere's config change is read
        // back.
        BlockPos pos = OneBlockEngine.islandPos();
        source.sendSuccess(() -> line("oneblock.cmd.info.position",
                Component.literal(pos.getX() + " " + pos.getY() + " " + pos.getZ())), false);
        return 1;
    }

    /** Anyone: top player leaderboard. */
    private static int stats(CommandSourceStack source) {
        OneBlockData data = OneBlockData.get(source.getServer().overworld());
        // Ranks follow the order of the list returned by classement; this method does no sorting
        // of its own.
        List<PlayerStats> classement = data.classement();
        if (classement.isEmpty()) {
            source.sendSuccess(() -> Component.translatable("oneblock.cmd.stats.empty").withStyle(ChatFormatting.GRAY), false);
            // Returns 0 when nobody is listed, so the command's result is the number of players
            // shown.
            return 0;
        }
        source.sendSuccess(() -> Component.translatable("oneblock.cmd.stats.title").withStyle(ChatFormatting.DARK_AQUA), false);
        int rang = 1;
        for (PlayerStats s : classement) {
            // Copies the rank into a final local for the lambda and advances the counter, so the
            // first entry is 1 and gets the gold name.
            final int r = rang++;
            source.sendSuccess(() -> Component.empty()
                    .append(Component.literal(r + ". ").withStyle(ChatFormatting.DARK_GRAY))
                    .append(Component.literal(s.nom()).withStyle(r == 1 ? ChatFormatting.GOLD : ChatFormatting.WHITE))
                    .append(Component.translatable("oneblock.cmd.stats.blocks", s.blocs()).withStyle(ChatFormatting.GRAY))
                    .append(Component.translatable("oneblock.cmd.stats.chests", s.coffres()).withStyle(ChatFormatting.YELLOW))
                    .append(Component.translatable("oneblock.cmd.stats.mobs", s.mobs()).withStyle(ChatFormatting.RED)), false);
        }
        return classement.size();
    }

    /**
     * Sends the player back to the island in the overworld from any dimension.
     */
    private static int teleport(CommandSourceStack source) throws CommandSyntaxException {
        // Throws a syntax exception for non-player sources such as the console, which Brigadier
        // reports as a command error.
        ServerPlayer player = source.getPlayerOrException();
        BlockPos pos = OneBlockEngine.islandPos();
        ServerLevel level = source.getServer().overworld();
        // The +0.5 offsets centre the player on the block and +1 stands them on top of it; the
        // current yaw and pitch are kept.
        player.teleportTo(level, pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5,
                player.getYRot(), player.getXRot());
        // Clears accumulated fall distance so a long drop before teleporting causes no fall damage
        // on arrival.
        player.resetFallDistance();
        source.sendSuccess(() -> Component.translatable("oneblock.msg.back_to_island").withStyle(ChatFormatting.GREEN), false);
        return 1;
    }

    // --- Operator commands ---

    private static int setPhase(CommandSourceStack source, String id) {
        // Jumps straight to a phase by setting the count to that phase's exact threshold, e.g. a
        // phase requiring 1000 sets blocksBroken to 1000. Any override set by force is left
        // untouched.
        Phase phase = PhaseManager.INSTANCE.byId(id);
        if (phase == null) {
            source.sendFailure(Component.translatable("oneblock.cmd.phase.unknown", id));
            return 0;
        }
        OneBlockData data = OneBlockData.get(source.getServer().overworld());
        data.setBlocksBroken(phase.requiredBlocks());
        data.setCurrentPhase(phase.id().toString());
        OneBlockEngine.refreshBossBar();
        source.sendSuccess(() -> Component.translatable("oneblock.cmd.phase.set",
                phase.label(), phase.requiredBlocks()).withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    /**
     * A null id comes only from the "auto" branch and means drop the override; an empty string is
     * stored as the cleared value.
     */
    private static int forcer(CommandSourceStack source, String id) {
        OneBlockData data = OneBlockData.get(source.getServer().overworld());
        if (id == null) {
            data.setOverridePhase("");
            OneBlockEngine.refreshBossBar();
            source.sendSuccess(() -> Component.translatable("oneblock.cmd.force.auto").withStyle(ChatFormatting.GREEN), true);
            return 1;
        }
        Phase phase = PhaseManager.INSTANCE.byId(id);
        // Unknown ids fail before any data is changed.
        if (phase == null) {
            source.sendFailure(Component.translatable("oneblock.cmd.phase.unknown", id));
            return 0;
        }
        // Only an already-unlocked phase may be imposed.
        if (data.blocksBroken() < phase.requiredBlocks()) {
            source.sendFailure(Component.translatable("oneblock.cmd.force.locked",
                    phase.label(), phase.requiredBlocks()));
            return 0;
        }
        data.setOverridePhase(phase.id().toString());
        OneBlockEngine.refreshBossBar();
        source.sendSuccess(() -> Component.translatable("oneblock.cmd.force.set", phase.label())
                .withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    /**
     * LongArgumentType.longArg(0) already rejects negative values, so value is at least 0 here.
     */
    private static int setCount(CommandSourceStack source, long value) {
        OneBlockData data = OneBlockData.get(source.getServer().overworld());
        data.setBlocksBroken(value);
        Phase phase = PhaseManager.INSTANCE.phaseFor(value);
        // The current phase is updated only when phaseFor finds one; otherwise the previously
        // stored phase id remains.
        if (phase != null) data.setCurrentPhase(phase.id().toString());
        OneBlockEngine.refreshBossBar();
        source.sendSuccess(() -> Component.translatable("oneblock.cmd.count.set", value)
                .withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    /**
     * Shows the island position as OneBlockEngine.islandPos reports it; nothing is changed.
     */
    private static int showPos(CommandSourceStack source) {
        BlockPos pos = OneBlockEngine.islandPos();
        source.sendSuccess(() -> Component.translatable("oneblock.cmd.pos",
                pos.getX(), pos.getY(), pos.getZ()).withStyle(ChatFormatting.AQUA), false);
        return 1;
    }

    /** Moves the island to the command source's current position and saves the config. */
    private static int moveHere(CommandSourceStack source) {
        // BlockPos.containing floors each coordinate of the source position, e.g. x = -3.4 becomes
        // -4, so the island lands in the block the source occupies.
        BlockPos target = BlockPos.containing(source.getPosition());
        // Writes the three coordinates and saves the config file; any exception from setting or
        // saving is turned into a failure message with result 0.
        try {
            OneBlockConfig.ISLAND_X.set(target.getX());
            OneBlockConfig.ISLAND_Y.set(target.getY());
            OneBlockConfig.ISLAND_Z.set(target.getZ());
            OneBlockConfig.SPEC.save();
        } catch (Exception ex) {
            // String.valueOf keeps a null exception message from failing the translation; it
            // prints as "null".
            source.sendFailure(Component.translatable("oneblock.cmd.move.failed", String.valueOf(ex.getMessage())));
            return 0;
        }
        // Refreshed only after the save succeeded, since the failure path returns early.
        OneBlockEngine.refreshBossBar();
        source.sendSuccess(() -> Component.translatable("oneblock.cmd.move.done",
                target.getX(), target.getY(), target.getZ()).withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    /** Summons a structure by ID; 0 on failure, 1 on success. */
    private static int invoqueStructure(CommandSourceStack src, ResourceLocation id) {
        ServerLevel level = src.getServer().overworld();
        // StructureSummoner.invoque returns the placed position, or an empty Optional when nothing
        // was placed.
        Optional<BlockPos> ou = StructureSummoner.invoque(level, id);
        if (ou.isEmpty()) {
            src.sendFailure(Component.translatable("oneblock.cmd.structure.failed", id.toString()));
            return 0;
        }
        BlockPos p = ou.get();
        src.sendSuccess(() -> Component.translatable("oneblock.cmd.structure.placed",
                id.toString(), p.getX(), p.getY(), p.getZ()).withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    // --- Debug interactions ---
    // Hand-offs to DebugInteractions; the result string is printed in chat.

    /** Emulates a click on <pos> with <stack>, result printed in chat. */
    private static int debugClic(CommandSourceStack src, BlockPos pos, ItemStack pile) {
        // getLoadedBlockPos has already rejected unloaded positions. The item argument is built as
        // a single-item stack with no stack-size check.
        String r = DebugInteractions.clic(src.getServer().overworld(), pos, pile);
        src.sendSuccess(() -> Component.literal("click: " + r).withStyle(ChatFormatting.AQUA), false);
        return 1;
    }

    /** Emulates using <stack> at the island position, result printed in chat. */
    private static int debugUtilise(CommandSourceStack src, ItemStack pile) {
        // The use is emulated at the island position, not at the command source's position.
        String r = DebugInteractions.utilise(src.getServer().overworld(),
                OneBlockEngine.islandPos(), pile);
        src.sendSuccess(() -> Component.literal("use: " + r).withStyle(ChatFormatting.AQUA), false);
        return 1;
    }

    /** Runs the break logic on <pos>, result printed in chat. */
    private static int debugCasse(CommandSourceStack src, BlockPos pos) {
        // The outcome of the break logic is only reported as text in chat.
        String r = DebugInteractions.casse(src.getServer().overworld(), pos);
        src.sendSuccess(() -> Component.literal("break: " + r).withStyle(ChatFormatting.AQUA), false);
        return 1;
    }

    /** Lists all registered phases with their unlock thresholds. */
    private static int listPhases(CommandSourceStack source) {
        // An empty phase list is a failure with result 0; otherwise the result is the number of
        // phases listed.
        List<Phase> phases = PhaseManager.INSTANCE.phases();
        if (phases.isEmpty()) {
            source.sendFailure(Component.translatable("oneblock.cmd.phases.none"));
            return 0;
        }
        OneBlockData data = OneBlockData.get(source.getServer().overworld());
        for (Phase p : phases) {
            // A phase counts as reached once the count meets its threshold, so a phase requiring 0
            // blocks is always marked.
            boolean reached = data.blocksBroken() >= p.requiredBlocks();
            source.sendSuccess(() -> Component.empty()
                    .append(Component.literal(reached ? "[x] " : "[ ] ")
                            .withStyle(reached ? ChatFormatting.GREEN : ChatFormatting.DARK_GRAY))
                    .append(p.label().withStyle(ChatFormatting.GOLD))
                    .append(Component.translatable("oneblock.cmd.phases.blocks", p.requiredBlocks())
                            .withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(p.id().toString()).withStyle(ChatFormatting.DARK_GRAY)), false);
        }
        return phases.size();
    }

    // --- Full wipe (dangerous, permission level 4 only) ---

    private static int reset(CommandSourceStack source) {
        // All reset work is done by OneBlockEngine.hardReset; this handler only reports it,
        // broadcasting to other operators.
        ServerLevel level = source.getServer().overworld();
        OneBlockEngine.hardReset(level);
        source.sendSuccess(() -> Component.translatable("oneblock.cmd.reset")
                .withStyle(ChatFormatting.RED, ChatFormatting.BOLD), true);
        return 1;
    }

    /** "Label: value" stat line using translatable keys. */
    private static Component line(String cle, Component valeur) {
        // The label and separator share the gray style. The value is copied before styling because
        // withStyle alters the component it is called on, and the caller's component (such as a
        // phase label) would otherwise be recoloured.
        return Component.empty()
                .append(Component.translatable(cle).append(Component.translatable("oneblock.cmd.sep"))
                        .withStyle(ChatFormatting.GRAY))
                .append(valeur.copy().withStyle(ChatFormatting.WHITE));
    }
}
