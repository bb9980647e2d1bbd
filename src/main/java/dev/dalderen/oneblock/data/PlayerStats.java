/*
 * Holds one player's running counts of blocks, chests and mobs, keyed by UUID and labelled with a
 * name, and round-trips them through a CompoundTag. The counters only grow through the ajoute
 * methods, and save writes each field under a fixed key that load reads back, so both methods must
 * change together.
 */
package dev.dalderen.oneblock.data;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

/** Statistiques cumulées d'un joueur. */
public final class PlayerStats {

    private final UUID uuid;
    private String nom;
    private long blocs;
    private long coffres;
    private long mobs;

    public PlayerStats(UUID uuid, String nom) {
        this.uuid = uuid;
        // A null name becomes "?" so save never writes a null string.
        this.nom = nom == null ? "?" : nom;
    }

    public UUID uuid() { return uuid; }

    public String nom() { return nom; }

    public long blocs() { return blocs; }

    public long coffres() { return coffres; }

    public long mobs() { return mobs; }

    public void setNom(String n) {
        // Null or empty names are ignored and the previous name stays.
        if (n != null && !n.isEmpty()) nom = n;
    }

    public void ajouteBloc() { blocs++; }

    public void ajouteCoffre() { coffres++; }

    public void ajouteMob() { mobs++; }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("uuid", uuid);
        tag.putString("nom", nom);
        tag.putLong("blocs", blocs);
        tag.putLong("coffres", coffres);
        tag.putLong("mobs", mobs);
        return tag;
    }

    public static PlayerStats load(CompoundTag tag) {
        PlayerStats s = new PlayerStats(tag.getUUID("uuid"), tag.getString("nom"));
        // A missing counter key reads back as 0 through getLong.
        s.blocs = tag.getLong("blocs");
        s.coffres = tag.getLong("coffres");
        s.mobs = tag.getLong("mobs");
        return s;
    }
}
