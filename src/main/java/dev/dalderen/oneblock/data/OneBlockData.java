package dev.dalderen.oneblock.data;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * État persistant du mod, stocké dans le niveau sous la clé "oneblock".
 */
public class OneBlockData extends SavedData {

    public static final String NAME = "oneblock";

    private long blocksBroken = 0;
    private long chestsFound = 0;
    private String currentPhase = "";
    private String overridePhase = "";
    private boolean initialized = false;
    private String rushType = "";
    private int rushRemaining = 0;
    private final Map<UUID, PlayerStats> stats = new HashMap<>();
    /** Positions des structures invoquées (garde anti-chevauchement). */
    private final List<BlockPos> structures = new ArrayList<>();

    public static final Factory<OneBlockData> FACTORY = new Factory<>(
            OneBlockData::new, OneBlockData::load, null);

    public static OneBlockData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(FACTORY, NAME);
    }

    private static OneBlockData load(CompoundTag tag, HolderLookup.Provider registries) {
        OneBlockData d = new OneBlockData();
        d.blocksBroken = tag.getLong("blocksBroken");
        d.chestsFound = tag.getLong("chestsFound");
        d.currentPhase = tag.getString("currentPhase");
        d.overridePhase = tag.getString("overridePhase");
        d.initialized = tag.getBoolean("initialized");
        d.rushType = tag.getString("rushType");
        d.rushRemaining = tag.getInt("rushRemaining");
        for (long brut : tag.getLongArray("structures")) d.structures.add(BlockPos.of(brut));
        ListTag liste = tag.getList("stats", Tag.TAG_COMPOUND);
        for (int i = 0; i < liste.size(); i++) {
            PlayerStats s = PlayerStats.load(liste.getCompound(i));
            d.stats.put(s.uuid(), s);
        }
        return d;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putLong("blocksBroken", blocksBroken);
        tag.putLong("chestsFound", chestsFound);
        tag.putString("currentPhase", currentPhase);
        tag.putString("overridePhase", overridePhase);
        tag.putBoolean("initialized", initialized);
        tag.putString("rushType", rushType);
        tag.putInt("rushRemaining", rushRemaining);
        ListTag liste = new ListTag();
        for (PlayerStats s : stats.values()) liste.add(s.save());
        tag.put("stats", liste);
        long[] positions = new long[structures.size()];
        for (int i = 0; i < structures.size(); i++) positions[i] = structures.get(i).asLong();
        tag.putLongArray("structures", positions);
        return tag;
    }

    /** Enregistre la position d'une structure invoquée. */
    public void ajouteStructure(BlockPos pos) {
        structures.add(pos.immutable());
        setDirty();
    }

    /**
     * Vrai si {@code candidat} est à au moins {@code ecart} blocs (horizontalement) de
     * toute structure déjà invoquée — évite que deux structures s'intersectent.
     */
    public boolean loinDesStructures(BlockPos candidat, int ecart) {
        long carre = (long) ecart * ecart;
        for (BlockPos p : structures) {
            long dx = p.getX() - candidat.getX();
            long dz = p.getZ() - candidat.getZ();
            if (dx * dx + dz * dz < carre) return false;
        }
        return true;
    }

    public int structuresInvoquees() {
        return structures.size();
    }

    // --- compteurs globaux ---

    public long blocksBroken() { return blocksBroken; }

    public long chestsFound() { return chestsFound; }

    // --- phase courante / override ---

    public String currentPhase() { return currentPhase; }

    public String overridePhase() { return overridePhase; }

    public void setOverridePhase(String phase) {
        this.overridePhase = phase == null ? "" : phase;
        setDirty();
    }

    public boolean initialized() { return initialized; }

    /** Ramène le compteur de blocs à une valeur précise (ne descend pas sous 0). */
    public void setBlocksBroken(long value) {
        this.blocksBroken = Math.max(0, value);
        setDirty();
    }

    /** Incrémente et renvoie le nouveau total de blocs cassés. */
    public long incrementBlocks() {
        blocksBroken++;
        setDirty();
        return blocksBroken;
    }

    /** Incrémente le compteur global de coffres trouvés. */
    public void incrementChests() {
        chestsFound++;
        setDirty();
    }

    public void setCurrentPhase(String phase) {
        this.currentPhase = phase == null ? "" : phase;
        setDirty();
    }

    // --- rush ---

    /** Identifiant du rush en cours, ou "" s'il n'y en a pas. */
    public String rushType() { return rushType; }

    /** Unités restantes avant la fin du rush. */
    public int rushRemaining() { return rushRemaining; }

    /** Démarre un rush d'une durée de {@code duree} unités. */
    public void startRush(String type, int duree) {
        this.rushType = type == null ? "" : type;
        this.rushRemaining = Math.max(0, duree);
        setDirty();
    }

    /**
     * Décompte une unité sur le rush en cours. Retourne vrai si le rush vient de se
     * terminer.
     */
    public boolean tickRush() {
        if (rushRemaining <= 0) return false;
        rushRemaining--;
        setDirty();
        if (rushRemaining == 0) {
            rushType = "";
            return true;
        }
        return false;
    }

    // --- statistiques par joueur ---

    public PlayerStats stats(UUID uuid, String nom) {
        PlayerStats s = stats.computeIfAbsent(uuid, u -> new PlayerStats(u, nom));
        s.setNom(nom);
        setDirty();
        return s;
    }

    public List<PlayerStats> classement() {
        List<PlayerStats> l = new ArrayList<>(stats.values());
        l.sort(Comparator.comparingLong(PlayerStats::blocs).reversed());
        return l;
    }

    public void setInitialized(boolean value) {
        this.initialized = value;
        setDirty();
    }

    /** Réinitialise l'état. */
    public void reset() {
        this.blocksBroken = 0;
        this.chestsFound = 0;
        this.currentPhase = "";
        this.overridePhase = "";
        this.rushType = "";
        this.rushRemaining = 0;
        this.stats.clear();
        this.initialized = false;
        setDirty();
    }
}
