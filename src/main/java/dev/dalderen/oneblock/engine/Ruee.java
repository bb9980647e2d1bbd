/*
 * Defines three rush kinds, each pairing a lowercase id with a chat colour; label and detail build
 * the translation keys "oneblock.rush.<id>" and "oneblock.rush.<id>.desc", while two static
 * lookups resolve a rush from its constant name or its id.
 */
package dev.dalderen.oneblock.engine;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Ruées possibles, chacune avec son identifiant de traduction et sa couleur d'affichage.
 */
public enum Ruee {
    FILON("motherlode", ChatFormatting.AQUA),
    COFFRES("chests", ChatFormatting.GOLD),
    NUEE("swarm", ChatFormatting.RED);

    private final String id;
    private final ChatFormatting couleur;

    Ruee(String id, ChatFormatting couleur) {
        this.id = id;
        this.couleur = couleur;
    }

    public String id() {
        return id;
    }

    public MutableComponent label() {
        return Component.translatable("oneblock.rush." + id);
    }

    public MutableComponent detail() {
        return Component.translatable("oneblock.rush." + id + ".desc");
    }

    public ChatFormatting couleur() {
        return couleur;
    }

    /** Retrouve une ruée par son nom de constante exact, ou {@code null}. */
    public static Ruee parNom(String nom) {
        // Null or empty input returns null before scanning, and the match is case-sensitive, so
        // "FILON" finds FILON but "filon" finds nothing.
        if (nom == null || nom.isEmpty()) {
            return null;
        }
        for (Ruee r : values()) {
            if (r.name().equals(nom)) {
                return r;
            }
        }
        return null;
    }

    public static Ruee parId(String id) {
        if (id == null) {
            return null;
        }
        // Lowercasing with Locale.ROOT keeps the match independent of the default locale, so
        // "MotherLode" becomes "motherlode" and resolves to FILON; an empty string matches no id
        // and falls through to null.
        String cherche = id.toLowerCase(Locale.ROOT);
        for (Ruee r : values()) {
            if (r.id.equals(cherche)) {
                return r;
            }
        }
        return null;
    }
}
