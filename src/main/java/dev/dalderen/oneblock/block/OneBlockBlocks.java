package dev.dalderen.oneblock.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Les blocs du mod ; leurs objets sont enregistrés par OneBlockItems. */
public final class OneBlockBlocks {

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("oneblock");

    /** Multiplie parfois le butin du OneBlock. */
    public static final DeferredHolder<Block, GenesisAmplifierBlock> GENESIS_AMPLIFIER = BLOCKS.register("genesis_amplifier",
            () -> new GenesisAmplifierBlock(BlockBehaviour.Properties.of()));

    /** Range les items au sol dans l'inventaire voisin. */
    public static final DeferredHolder<Block, IslandCollectorBlock> ISLAND_COLLECTOR = BLOCKS.register("island_collector",
            () -> new IslandCollectorBlock(BlockBehaviour.Properties.of()));

    /** Point d'apparition des mobs. */
    public static final DeferredHolder<Block, MobRegulatorBlock> MOB_REGULATOR = BLOCKS.register("mob_regulator",
            () -> new MobRegulatorBlock(BlockBehaviour.Properties.of()));

    /** Tamis : un tirage par item criblé. */
    public static final DeferredHolder<Block, IslandSieveBlock> ISLAND_SIEVE = BLOCKS.register("island_sieve",
            () -> new IslandSieveBlock(BlockBehaviour.Properties.of(), 1));

    /** Tamis renforcé : deux tirages par item criblé. */
    public static final DeferredHolder<Block, IslandSieveBlock> ISLAND_SIEVE_REINFORCED = BLOCKS.register("island_sieve_reinforced",
            () -> new IslandSieveBlock(BlockBehaviour.Properties.of(), 2));

    private OneBlockBlocks() {}
}
