package dev.dalderen.oneblock.phase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import dev.dalderen.oneblock.OneBlockMod;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.RandomSource;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

/**
 * Source de vérité des phases, chargée depuis les datapacks (dossier {@code oneblock_phases}).
 */
public final class PhaseManager extends SimpleJsonResourceReloadListener {

    private static final Gson GSON = new GsonBuilder().create();

    public static final PhaseManager INSTANCE = new PhaseManager();

    private volatile List<Phase> phases = List.of();

    private PhaseManager() {
        super(GSON, "oneblock_phases");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> map, ResourceManager manager, ProfilerFiller profiler) {
        List<Phase> loaded = new ArrayList<>();
        for (Map.Entry<ResourceLocation, JsonElement> entry : map.entrySet()) {
            try {
                loaded.add(Phase.fromJson(entry.getKey(), entry.getValue().getAsJsonObject()));
            } catch (Exception ex) {
                OneBlockMod.LOGGER.error("[OneBlock] phase illisible : {}", entry.getKey(), ex);
            }
        }
        // ordre de progression : seuil d'abord, puis l'ordre pour départager les seuils égaux
        loaded.sort(Comparator.comparingLong(Phase::requiredBlocks).thenComparingInt(Phase::order));
        phases = List.copyOf(loaded);
        OneBlockMod.LOGGER.info("[OneBlock] {} phase(s) chargee(s)", phases.size());
    }

    public List<Phase> phases() {
        return phases;
    }

    /** La phase courante pour {@code blocksBroken} : la 1re si aucun seuil n'est atteint, {@code null} s'il n'y a aucune phase. */
    public Phase phaseFor(long blocksBroken) {
        Phase current = null;
        for (Phase p : phases) {
            if (blocksBroken < p.requiredBlocks()) break;
            current = p;
        }
        return current != null ? current : (phases.isEmpty() ? null : phases.get(0));
    }

    /**
     * Nombre de phases accessibles au progrès {@code blocksBroken} — phases dont le seuil
     * ({@code requiredBlocks}) a été atteint. Renvoie au moins 1 (la phase 1 est toujours
     * accessible, et c'est le plancher dans le cas d'un datapack qui n'en déclare aucune).
     */
    public int unlockedCount(long blocksBroken) {
        int n = 0;
        for (Phase p : phases) {
            if (blocksBroken < p.requiredBlocks()) break;
            n++;
        }
        return Math.max(1, n);
    }

    /**
     * Tire un minerai au hasard parmi les minerais des phases déjà débloquées —
     * l'union des pools {@code ores} de ces phases, pondérée par les poids de
     * chaque entrée de minerai dans sa phase.
     *
     * <p>Renvoie {@code null} si aucun minerai n'existe dans les phases débloquées.
     */
    public Block randomOreUnlocked(long blocksBroken, RandomSource random) {
        int n = Math.min(unlockedCount(blocksBroken), phases.size());
        int total = 0;
        for (int i = 0; i < n; i++) total += phases.get(i).totalOreWeight();
        if (total <= 0) return null;
        int roll = random.nextInt(total);
        for (int i = 0; i < n; i++) {
            for (Phase.BlockEntry e : phases.get(i).ores()) {
                roll -= e.weight();
                if (roll < 0) return e.block();
            }
        }
        return null;
    }

    /** La phase suivant {@code phase}, ou {@code null} si c'est la dernière. */
    public Phase nextAfter(Phase phase) {
        if (phase == null) return null;
        int idx = phases.indexOf(phase);
        if (idx < 0 || idx + 1 >= phases.size()) return null;
        return phases.get(idx + 1);
    }

    public Phase byId(String id) {
        ResourceLocation rl = ResourceLocation.tryParse(id.contains(":") ? id : "oneblock:" + id);
        if (rl == null) return null;
        for (Phase p : phases) {
            if (p.id().equals(rl)) return p;
        }
        // tolérance : recherche par simple chemin (ex. "phase_1")
        for (Phase p : phases) {
            if (p.id().getPath().equals(rl.getPath())) return p;
        }
        return null;
    }

    @SubscribeEvent
    public static void onAddReloadListener(AddReloadListenerEvent event) {
        event.addListener(INSTANCE);
    }
}
