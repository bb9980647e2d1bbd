/*
 * Wires the mod up once at load. It registers the server config, attaches each deferred register
 * to the mod event bus so its entries are created when the registries fire, and subscribes the
 * engine, platform, phase and command classes to the NeoForge game bus.
 */
package dev.dalderen.oneblock;

import com.mojang.logging.LogUtils;

import dev.dalderen.oneblock.advancement.OneBlockTriggers;
import dev.dalderen.oneblock.block.OneBlockBlocks;
import dev.dalderen.oneblock.command.OneBlockCommands;
import dev.dalderen.oneblock.component.OneBlockComponents;
import dev.dalderen.oneblock.engine.OneBlockEngine;
import dev.dalderen.oneblock.engine.StructurePlatforms;
import dev.dalderen.oneblock.item.OneBlockItems;
import dev.dalderen.oneblock.loot.OneBlockLoot;
import dev.dalderen.oneblock.phase.PhaseManager;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

/**
 * Point d'entrée : enregistre la config, les registres et les gestionnaires d'événements.
 */
@Mod(OneBlockMod.MODID)
public class OneBlockMod {
    public static final String MODID = "oneblock";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * NeoForge supplies the mod bus and container to this constructor. Server configs are loaded
     * with a world, so OneBlockConfig values can only be read once a server is running.
     */
    public OneBlockMod(IEventBus modBus, ModContainer container) {
        // Config serveur, au format TOML.
        container.registerConfig(ModConfig.Type.SERVER, OneBlockConfig.SPEC);

        // Deferred registers have to be attached to the mod bus during construction. If they are
        // attached later, the registry events have already passed and the entries never exist.
        OneBlockTriggers.TRIGGERS.register(modBus);
        OneBlockComponents.COMPONENTS.register(modBus);
        OneBlockBlocks.BLOCKS.register(modBus);
        OneBlockItems.ITEMS.register(modBus);
        OneBlockLoot.ENTRY_TYPES.register(modBus);
        // Passing a Class registers its static @SubscribeEvent methods, so these handlers run
        // without an instance.
        NeoForge.EVENT_BUS.register(OneBlockEngine.class);
        NeoForge.EVENT_BUS.register(StructurePlatforms.class);
        NeoForge.EVENT_BUS.register(PhaseManager.class);
        NeoForge.EVENT_BUS.register(OneBlockCommands.class);
        LOGGER.info("[OneBlock] chargement du moteur OneBlock");
    }
}
