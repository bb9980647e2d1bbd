package dev.dalderen.oneblock.engine;

import dev.dalderen.oneblock.OneBlockConfig;
import dev.dalderen.oneblock.OneBlockMod;
import dev.dalderen.oneblock.advancement.OneBlockTriggers;
import dev.dalderen.oneblock.data.OneBlockData;
import dev.dalderen.oneblock.data.PlayerStats;
import dev.dalderen.oneblock.item.ApprenticePickaxeItem;
import dev.dalderen.oneblock.item.OneBlockItems;
import dev.dalderen.oneblock.phase.Phase;
import dev.dalderen.oneblock.phase.PhaseManager;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Le moteur du OneBlock : régénère le bloc d'île après un délai de repop,
 * bascule les phases au bon seuil, et poste tous les feedbacks.
 */
public final class OneBlockEngine {

    private OneBlockEngine() {}

    /** La position fixe du bloc OneBlock lu depuis la config. */
    public static BlockPos islandPos() {
        return new BlockPos(OneBlockConfig.ISLAND_X.get(),
                OneBlockConfig.ISLAND_Y.get(), OneBlockConfig.ISLAND_Z.get());
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();

        // Config pas encore chargée : rien à faire.
        if (!OneBlockConfig.SPEC.isLoaded()) return;

        ServerLevel level = server.overworld();
        if (level == null) return;
        OneBlockData data = OneBlockData.get(level);
        BlockPos pos = islandPos();

        // Première initialisation : pose le bloc de la 1re phase.
        if (!data.initialized()) {
            initIsland(level, data, pos);
            return;
        }

        BlockState at = level.getBlockState(pos);
        if (at.isAir()) {
            // Le bloc a été cassé : on arme le timer de repop.
            int delay = OneBlockConfig.REGEN_DELAY.get();
            int now = server.getTickCount();
            // The countdown starts on the first tick the block is seen as air. With a delay of 20
            // and air first seen at tick 100, the block comes back at tick 120.
            if (pendingSince < 0) pendingSince = now;
            if (now - pendingSince >= delay) {
                pendingSince = -1;
                generateNext(level, data, pos);
            }
        } else {
            // Any non-air block cancels the countdown, so a block placed and then removed restarts
            // the full delay.
            pendingSince = -1;
        }

        IslandCollector.tick(level, pos);

        // Chaque tick : recolle immédiatement tout item/XP qui tombe hors de l'île.
        rattraperObjets(level, pos);

        // Toutes les secondes (20 ticks) : secours du vide + boss bar.
        if (server.getTickCount() % 20 == 0) {
            tickVoidRescue(level, pos);
            tickBossBar(server, data);
        }
    }

    /** Recolle au dessus du bloc les items/XP qui tombent dans la zone de captation. */
    private static void rattraperObjets(ServerLevel level, BlockPos pos) {
        if (!OneBlockConfig.CATCH_DROPS.get()) return;
        double dessus = pos.getY() + 1.0;
        // Zone de 2 blocs autour du bloc, jusqu'à CATCH_DEPTH blocs en dessous.
        AABB zone = new AABB(pos.getX() - 2, pos.getY() - OneBlockConfig.CATCH_DEPTH.get(), pos.getZ() - 2,
                pos.getX() + 3, dessus, pos.getZ() + 3);
        // Only items and orbs still in the air and below the top of the block are caught, so drops
        // resting on the block stay put.
        List<Entity> chutes = level.getEntities((Entity) null, zone,
                entity -> (entity instanceof ItemEntity || entity instanceof ExperienceOrb)
                        && !entity.onGround() && entity.getY() < dessus);
        if (chutes.isEmpty()) return;
        for (Entity e : chutes) {
            e.setDeltaMovement(Vec3.ZERO);
            // Placed 0.1 above the top center so the entity lands on the block instead of inside
            // it.
            e.teleportTo(pos.getX() + 0.5, dessus + 0.1, pos.getZ() + 0.5);
            e.resetFallDistance();
        }
    }

    /** Initialise l'île : pose la phase 1, fixe le point de réapparition et marque comme prêt. */
    private static void initIsland(ServerLevel level, OneBlockData data, BlockPos pos) {
        Phase first = PhaseManager.INSTANCE.phaseFor(0);
        // Returns without marking the island initialized, so this runs again every tick until
        // phases are loaded.
        if (first == null) return; // aucune phase chargée pour l'instant
        // An existing block at the position is kept rather than replaced.
        if (level.getBlockState(pos).isAir()) {
            level.setBlockAndUpdate(pos, pickPlaceableState(level, pos, first, level.getRandom(), 1));
        }
        // Fixe le point de réapparition sur l'île, avec un rayon de spawn nul.
        if (OneBlockConfig.SET_WORLD_SPAWN.get()) {
            level.setDefaultSpawnPos(pos.above(), 0F);
            level.getGameRules().getRule(GameRules.RULE_SPAWN_RADIUS).set(0, level.getServer());
        }
        data.setCurrentPhase(first.id().toString());
        data.setInitialized(true);
        OneBlockMod.LOGGER.info("[OneBlock] ile initialisee en {} sur la phase {}", pos, first.name());
    }

    /** Génère le bloc suivant : récompense OU bloc (avec emplacement valide), puis mobs, puis feedbacks. */
    private static void generateNext(ServerLevel level, OneBlockData data, BlockPos pos) {
        // Phase calculée sur les blocs déjà cassés, AVANT d'incrémenter.
        Phase phase = PhaseManager.INSTANCE.phaseFor(data.blocksBroken());
        if (phase == null) return;

        long total = data.incrementBlocks();

        // Passage de phase : totem + message + annonce.
        Phase newPhase = PhaseManager.INSTANCE.phaseFor(total);
        // Comparing against the stored phase id makes the announcement fire only once per change,
        // since onPhaseChanged stores the new id first.
        if (newPhase != null && !newPhase.id().toString().equals(data.currentPhase())) {
            onPhaseChanged(level, data, newPhase);
            phase = newPhase;
        }

        // Une phase imposée dans le save remplace la phase courante.
        Phase forcee = phaseImposee(data);
        // The forced phase is applied after the change check, so the announcement and the stored
        // current phase still follow the counter.
        if (forcee != null) phase = forcee;

        RandomSource random = level.getRandom();

        // Ruée des hasards : une ruée en cours décompte à chaque bloc,
        // sinon une nouvelle peut démarrer.
        Ruee ruee = Ruee.parNom(data.rushType());
        if (ruee != null) {
            // When tickRush reports the end, the end is announced and this block gets no rush
            // effect.
            if (data.tickRush()) {
                annoncerFinRuee(level, ruee);
                ruee = null;
            }
        } else if (OneBlockConfig.RUSH_ENABLED.get()
                && random.nextDouble() < OneBlockConfig.RUSH_CHANCE.get()) {
            ruee = Ruee.values()[random.nextInt(Ruee.values().length)];
            data.startRush(ruee.name(), OneBlockConfig.RUSH_LENGTH.get());
            annoncerDebutRuee(level, ruee);
        }

        // Le crédité : le dernier joueur à avoir cassé le bloc, dans la dernière seconde.
        PlayerStats crédité = null;
        // The 20-tick window is counted from the break tick and includes the regen delay before
        // this generation. dernierTick starts at -1000 so nobody is credited before the first
        // break.
        if (dernierCasseur != null && level.getServer().getTickCount() - dernierTick <= 20) {
            crédité = data.stats(dernierCasseur, dernierNom);
            crédité.ajouteBloc();
        }

        double chanceCoffre = phase.chestChance();
        double chanceMob = phase.mobChance() * OneBlockConfig.MOB_MULTIPLIER.get();
        // The multipliers can push a chance above 1. A chest chance of 0.25 becomes 1.25 in a
        // COFFRES rush, so every block becomes a chest.
        if (ruee == Ruee.COFFRES) chanceCoffre *= 5;
        else if (ruee == Ruee.NUEE) { chanceCoffre *= 2; chanceMob *= 3; }

        // Récompense : un coffre remplace le bloc et saute le reste (mob inclus).
        if (phase.chestLoot() != null && random.nextDouble() < chanceCoffre) {
            spawnChest(level, data, pos, phase);
            if (crédité != null) crédité.ajouteCoffre();
            return;
        }

        // Le bloc : en ruée Filon (hors départ), un minerai débloqué ; sinon un bloc
        // de la phase, parfois tiré d'une phase déjà débloquée.
        Block minerai = ruee == Ruee.FILON && !depart(total)
                ? PhaseManager.INSTANCE.randomOreUnlocked(total, random) : null;
        if (minerai != null) {
            level.setBlockAndUpdate(pos, minerai.defaultBlockState());
        } else {
            Phase blockPhase = rollBlockPhase(phase, total, random);
            level.setBlockAndUpdate(pos, pickPlaceableState(level, pos, blockPhase, random, total));
        }

        // Chance de mobs de la phase courante, ajustée par la ruée en cours.
        // Les mobs apparus sont marqués pour les stats et les fragments.
        if (phase.hasMobs() && random.nextDouble() < chanceMob) {
            Phase.MobEntry entry = phase.randomMob(random);
            if (entry != null) {
                // If min is at least max, min is used, which keeps nextInt from receiving a zero
                // or negative bound. With min 1 and max 3, 1 + nextInt(3) gives 1 to 3 mobs.
                int count = entry.minCount() >= entry.maxCount()
                        ? entry.minCount()
                        : entry.minCount() + random.nextInt(entry.maxCount() - entry.minCount() + 1);
                for (int i = 0; i < count; i++) {
                    Entity apparu = entry.type().spawn(level, MobRegulator.pointDApparition(level, pos),
                            MobSpawnType.NATURAL);
                    // Stops at the first failed spawn, so later mobs of the same group are not
                    // attempted.
                    if (apparu == null) break;
                    apparu.addTag(MARQUE_MOB);
                }
            }
        }

        // Trigger blocks-broken pour tous les joueurs.
        for (ServerPlayer player : level.getServer().getPlayerList().getPlayers()) {
            OneBlockTriggers.BLOCKS_BROKEN.get().trigger(player, total);
        }
    }

    // Dernier casseur du bloc, crédité du prochain bloc généré (fenêtre 1s).
    private static UUID dernierCasseur = null;
    private static String dernierNom = null;
    private static int dernierTick = -1000;

    /** La phase imposée dans le save, s'il y en a une. */
    public static Phase phaseImposee(OneBlockData data) {
        String id = data.overridePhase();
        return (id == null || id.isEmpty()) ? null : PhaseManager.INSTANCE.byId(id);
    }

    /**
     * Choisit la phase du bloc à poser, avec une chance de tirer une phase ancienne.
     * On tire parmi les phases DÉJÀ DÉBLOQUÉES (la dernière débloquée exclue) — jamais
     * une phase verrouillée.
     */
    private static Phase rollBlockPhase(Phase current, long total, RandomSource random) {
        double chance = OneBlockConfig.LEGACY_CHANCE.get();
        if (chance <= 0.0) return current;
        if (random.nextDouble() >= chance) return current;
        int unlocked = PhaseManager.INSTANCE.unlockedCount(total);
        // With a single unlocked phase there is no older phase to draw, and nextInt(0) would
        // throw.
        if (unlocked <= 1) return current;
        // unlocked - 1 candidats : toutes les phases débloquées sauf la dernière.
        return PhaseManager.INSTANCE.phases().get(random.nextInt(unlocked - 1));
    }

    /** Départ de l'île : les STARTER_BLOCKS premiers blocs. */
    private static boolean depart(long blocsCasses) {
        // Compared to the count after incrementing, so blocks 1 through STARTER_BLOCKS count as
        // the start. initIsland passes 1 for the very first block.
        return blocsCasses <= OneBlockConfig.STARTER_BLOCKS.get();
    }

    /**
     * Choisit un état pour le bloc : tire dans la palette de la phase en évitant
     * les blocs qui tomberaient (sable/gravier si du vide est dessous) et ceux qui
     * ne peuvent pas survivre à la place. Fallback sur de la terre, qui ne tombe jamais.
     */
    private static BlockState pickPlaceableState(ServerLevel level, BlockPos pos, Phase phase,
            RandomSource random, long total) {
        // Only the block directly below is checked. A falling block is allowed whenever something
        // other than air supports it.
        boolean unsupported = level.getBlockState(pos.below()).isAir();

        // Départ : un bloc sur trois est une bûche de la phase, si elle en a.
        if (depart(total) && total % 3 == 0) {
            Block bûche = phase.randomLog(random);
            if (bûche != null) return bûche.defaultBlockState();
        }

        // After 16 rejected draws the block falls back to dirt, so a palette that is all falling
        // blocks over air still yields a block.
        for (int attempt = 0; attempt < 16; attempt++) {
            BlockState candidate = phase.randomBlock(random).defaultBlockState();
            if (unsupported && candidate.getBlock() instanceof FallingBlock) continue;
            if (!candidate.canSurvive(level, pos)) continue;
            // Départ : pas de bloc qui exige un outil adapté pour lâcher quelque chose.
            if (depart(total) && candidate.requiresCorrectToolForDrops()) continue;
            return candidate;
        }
        return Blocks.DIRT.defaultBlockState();
    }

    private static void spawnChest(ServerLevel level, OneBlockData data, BlockPos pos, Phase phase) {
        level.setBlockAndUpdate(pos, Blocks.CHEST.defaultBlockState());
        ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE, phase.chestLoot());
        // If the block entity is not a randomizable container, no loot is set, but the chest is
        // still counted.
        if (level.getBlockEntity(pos) instanceof RandomizableContainerBlockEntity chest) {
            chest.setLootTable(key);
            // Each chest gets its own seed, so two chests from the same table roll different loot.
            chest.setLootTableSeed(level.getRandom().nextLong());
        }
        // The counter is incremented before the triggers so they receive the new chest count.
        data.incrementChests();
        level.playSound(null, pos, SoundEvents.CHEST_OPEN, SoundSource.BLOCKS, 0.7f, 1.4f);
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER, pos.getX() + 0.5, pos.getY() + 1.1, pos.getZ() + 0.5,
                12, 0.4, 0.3, 0.4, 0.02);
        for (ServerPlayer player : level.getServer().getPlayerList().getPlayers()) {
            OneBlockTriggers.CHEST_FOUND.get().trigger(player, data.chestsFound());
        }
    }

    /** Chat-banner + son de cor + feux d'artifice au déclenchement d'une ruée des hasards. */
    private static void annoncerDebutRuee(ServerLevel level, Ruee ruee) {
        Component msg = Component.empty()
                .append(Component.translatable("oneblock.rush.prefix").withStyle(ChatFormatting.DARK_AQUA))
                .append(ruee.label().withStyle(ruee.couleur(), ChatFormatting.BOLD))
                .append(Component.literal(" - ").append(ruee.detail()).withStyle(ChatFormatting.GRAY));
        level.getServer().getPlayerList().broadcastSystemMessage(msg, false);
        BlockPos pos = islandPos();
        level.playSound(null, pos, SoundEvents.RAID_HORN.value(), SoundSource.MASTER, 0.6f, 1.6f);
        level.sendParticles(ParticleTypes.FIREWORK, pos.getX() + 0.5, pos.getY() + 1.5, pos.getZ() + 0.5,
                40, 0.5, 0.6, 0.5, 0.12);
    }

    /** Annonce la fin d'une ruée, avec une note grave. */
    private static void annoncerFinRuee(ServerLevel level, Ruee ruee) {
        level.getServer().getPlayerList().broadcastSystemMessage(
                Component.empty()
                        .append(Component.translatable("oneblock.rush.prefix").withStyle(ChatFormatting.DARK_AQUA))
                        .append(Component.translatable("oneblock.rush.ended", ruee.label()).withStyle(ChatFormatting.GRAY)),
                false);
        level.playSound(null, islandPos(), SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.MASTER, 0.5f, 0.8f);
    }

    private static void onPhaseChanged(ServerLevel level, OneBlockData data, Phase phase) {
        // Stored before the feedback so later generations see the new phase as current.
        data.setCurrentPhase(phase.id().toString());

        // Annonce chat
        if (OneBlockConfig.ANNOUNCE_PHASE.get()) {
            Component msg = Component.empty()
                    .append(Component.literal("[OneBlock] ").withStyle(ChatFormatting.DARK_AQUA))
                    .append(Component.translatable("oneblock.msg.new_phase").withStyle(ChatFormatting.GRAY))
                    .append(phase.label().withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));
            level.getServer().getPlayerList().broadcastSystemMessage(msg, false);
        }

        // Feedbacks visuels (toujours visibles)
        BlockPos pos = islandPos();
        level.playSound(null, pos, SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.MASTER, 1.0f, 1.0f);
        level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, pos.getX() + 0.5, pos.getY() + 1.5, pos.getZ() + 0.5,
                60, 0.6, 0.8, 0.6, 0.25);

        // Trigger advancement phase pour tous les joueurs
        for (ServerPlayer player : level.getServer().getPlayerList().getPlayers()) {
            OneBlockTriggers.PHASE.get().trigger(player, phase.id().toString());
        }

        OneBlockMod.LOGGER.info("[OneBlock] phase atteinte : {}", phase.name());
    }

    /**
     * Secours anti-vide : si un joueur (hors spectateur/créatif) tombe sous le seuil
     * configuré, on le téléporte au dessus du bloc. Dégâts de chute configurables.
     */
    private static void tickVoidRescue(ServerLevel level, BlockPos pos) {
        if (!OneBlockConfig.VOID_RESCUE.get()) return;
        int limite = OneBlockConfig.VOID_RESCUE_Y.get();
        double degats = OneBlockConfig.VOID_RESCUE_DAMAGE.get();
        // level.players() covers only overworld players, so players in other dimensions are never
        // rescued.
        for (ServerPlayer player : level.players()) {
            if (player.isSpectator() || player.isCreative()) continue;
            if (player.getY() >= limite) continue;
            player.teleportTo(level, pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5,
                    player.getYRot(), player.getXRot());
            // Fall distance is reset before the damage, so the player takes only the configured
            // amount and not the height fallen.
            player.resetFallDistance();
            if (degats > 0) {
                player.hurt(level.damageSources().fall(), (float) degats);
            }
            player.sendSystemMessage(Component.translatable("oneblock.msg.void_rescue")
                    .withStyle(ChatFormatting.DARK_AQUA));
        }
    }

    // --- Boss bar de phase / progression ------------------------------------------------

    private static ServerBossEvent bossBar;
    private static int pendingSince = -1;
    private static long lastBossValue = -1;

    private static void tickBossBar(MinecraftServer server, OneBlockData data) {
        if (!OneBlockConfig.BOSS_BAR.get()) {
            // Disabling the option detaches every player. Re-enabling creates a fresh bar.
            if (bossBar != null) { bossBar.removeAllPlayers(); bossBar = null; }
            return;
        }

        // The bar follows the counter only and ignores any forced phase.
        Phase phase = PhaseManager.INSTANCE.phaseFor(data.blocksBroken());
        if (phase == null) return;
        Phase next = PhaseManager.INSTANCE.nextAfter(phase);

        if (bossBar == null) {
            bossBar = new ServerBossEvent(Component.empty(), BossEvent.BossBarColor.GREEN, BossEvent.BossBarOverlay.PROGRESS);
            bossBar.setDarkenScreen(false);
            bossBar.setCreateWorldFog(false);
            // Nouvelle barre : forcer le remplissage du titre et de la progression.
            lastBossValue = -1;
        }

        long total = data.blocksBroken();
        // Title and progress are rebuilt only when the counter changes. Setting lastBossValue to
        // -1 forces a rebuild.
        if (total != lastBossValue) {
            lastBossValue = total;
            Component label;
            float progress;
            if (next == null) {
                label = Component.translatable("oneblock.bossbar.last", phase.label(), total);
                progress = 1.0f;
            } else {
                // span is at least 1, which keeps the division below from dividing by zero. A
                // phase at 100 with the next at 250 and 175 broken gives done 75, span 150 and
                // progress 0.5.
                long span = Math.max(1, next.requiredBlocks() - phase.requiredBlocks());
                long done = total - phase.requiredBlocks();
                label = Component.translatable("oneblock.bossbar.progress",
                        phase.label(), done, span, next.label());
                // Clamped to 0..1 because an override or a changed phase list can put done outside
                // the span.
                progress = Math.min(1.0f, Math.max(0f, done / (float) span));
            }
            bossBar.setName(label.copy().withStyle(ChatFormatting.AQUA));
            bossBar.setProgress(progress);
            try {
                // phase.color() must match a BossBarColor constant name exactly, or the bar falls
                // back to GREEN.
                bossBar.setColor(BossEvent.BossBarColor.valueOf(phase.color()));
            } catch (IllegalArgumentException e) {
                bossBar.setColor(BossEvent.BossBarColor.GREEN);
            }
        }

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Runs every second so players who log in later get the bar. The contains check avoids
            // adding anyone twice.
            if (!bossBar.getPlayers().contains(player)) bossBar.addPlayer(player);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (bossBar != null && event.getEntity() instanceof ServerPlayer sp) {
            bossBar.removePlayer(sp);
        }
    }

    // --- Événements : stats, outils, drops, protection ------------------------------------

    /** Dernier casseur du bloc d'île (multi-joueur : on crédite le plus récent). */
    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        if (!OneBlockConfig.SPEC.isLoaded()) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!level.dimension().equals(Level.OVERWORLD)) return;
        // Only the island position in the overworld is tracked.
        if (!event.getPos().equals(islandPos())) return;
        if (!(event.getPlayer() instanceof ServerPlayer joueur)) return;
        dernierCasseur = joueur.getUUID();
        dernierNom = joueur.getGameProfile().getName();
        dernierTick = level.getServer().getTickCount();
    }

    /** Pioches de palier : vitesse minimale de 100 (Genesis) ou 14 (apprenti) sur le bloc d'île. */
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        if (!OneBlockConfig.SPEC.isLoaded()) return;
        if (event.getPosition().isEmpty()) return;
        if (!event.getEntity().level().dimension().equals(Level.OVERWORLD)) return;
        if (!event.getPosition().get().equals(islandPos())) return;
        ItemStack outil = event.getEntity().getMainHandItem();
        if (outil.is(OneBlockItems.GENESIS_PICKAXE.get())) {
            // max keeps a faster tool from being slowed down.
            event.setNewSpeed(Math.max(event.getNewSpeed(), 100f));
        } else if (outil.is(OneBlockItems.APPRENTICE_PICKAXE.get())) {
            event.setNewSpeed(Math.max(event.getNewSpeed(), ApprenticePickaxeItem.VITESSE_ILE));
        }
    }

    /** Amplifie les DROPS du bloc d'île via GenesisAmplifier. */
    @SubscribeEvent
    public static void onBlockDrops(BlockDropsEvent event) {
        if (!OneBlockConfig.SPEC.isLoaded()) return;
        if (!event.getLevel().dimension().equals(Level.OVERWORLD)) return;
        if (!event.getPos().equals(islandPos())) return;
        // A block with a block entity, such as the chest, keeps its drops unamplified.
        if (event.getBlockEntity() != null) return; // bloc à contenu (coffre) : jamais amplifié
        ServerLevel level = event.getLevel();
        int copies = GenesisAmplifier.copiesSupplementaires(level, islandPos(), level.getRandom());
        GenesisAmplifier.amplifie(event.getDrops(), copies);
    }

    /** Un mob issu du moteur de l'île laisse parfois un FRAGMENT DE VESTIGE
     * (appelé avant le test de chargement de la config). */
    private static void laisseFragment(LivingDeathEvent event) {
        if (!(event.getEntity().level() instanceof ServerLevel level)
                || !event.getEntity().getTags().contains(MARQUE_MOB)) return;
        if (level.getRandom().nextDouble() >= OneBlockConfig.FRAGMENT_CHANCE.get()) return;
        ItemEntity fragment = new ItemEntity(level,
                event.getEntity().getX(), event.getEntity().getY() + 0.5, event.getEntity().getZ(),
                new ItemStack(OneBlockItems.VESTIGE_FRAGMENT.get()));
        fragment.setDefaultPickUpDelay();
        level.addFreshEntity(fragment);
    }

    /** Kills des mobs du moteur : marqués à l'apparition, crédités à la mort. */
    @SubscribeEvent
    public static void onMobDeath(LivingDeathEvent event) {
        // The fragment roll applies to any death of a marked mob, even one without a player
        // killer.
        laisseFragment(event);
        if (!OneBlockConfig.SPEC.isLoaded()) return;
        if (!(event.getEntity().level() instanceof ServerLevel level)
                || !event.getEntity().getTags().contains(MARQUE_MOB)) return;
        // Only a player kill is credited, and it goes to the data kept on the overworld.
        if (!(event.getSource().getEntity() instanceof ServerPlayer tueur)) return;
        OneBlockData data = OneBlockData.get(level.getServer().overworld());
        data.stats(tueur.getUUID(), tueur.getGameProfile().getName()).ajouteMob();
    }

    /** Marqueur posé sur les entités spawnées par le moteur (stats et fragments). */
    public static final String MARQUE_MOB = "oneblock_spawned";

    /** Protection du bloc d'île (option) : interdit d'y poser un bloc. */
    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        if (!OneBlockConfig.SPEC.isLoaded()) return;
        if (!OneBlockConfig.PROTECT_ISLAND_BLOCK.get()) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!level.dimension().equals(Level.OVERWORLD)) return;
        if (!event.getPos().equals(islandPos())) return;
        // Cancels any entity placing a block there, not only players. Only players get the
        // message.
        event.setCanceled(true);
        if (event.getEntity() instanceof ServerPlayer player) {
            player.displayClientMessage(Component.translatable("oneblock.msg.reserved")
                    .withStyle(ChatFormatting.RED), true);
        }
    }

    /** Remet à zéro les données et retire le bloc d'île. */
    public static void hardReset(ServerLevel level) {
        OneBlockData data = OneBlockData.get(level);
        data.reset();
        level.removeBlock(islandPos(), false);
        // Timers are cleared so no countdown or cached counter outlives the reset.
        pendingSince = -1;
        lastBossValue = -1;
    }

    /** Force un rafraîchissement de la boss bar à sa prochaine mise à jour. */
    public static void refreshBossBar() {
        lastBossValue = -1;
    }
}
