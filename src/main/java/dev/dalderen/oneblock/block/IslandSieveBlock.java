/*
 * Sieves items through a block: when a player right-clicks it holding an item, the server looks up
 * a loot table named after that item's registry id and spawns the rolled drops above the block.
 * The server resolves the table, rolls it `tirages` times per sieved item, and removes the sieved
 * items unless the player has instant build. It then plays sound and particles, while the client
 * only reports success.
 */
package dev.dalderen.oneblock.block;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Tamis d'île : clic droit avec un item en main crible l'item via la LootTable
 * data-driven {@code oneblock:sieve/<namespace>/<path>}.
 */
public class IslandSieveBlock extends Block {
    /**
     * Number of loot-table rolls made for each sieved item; set once at construction.
     */
    private final int tirages;

    public IslandSieveBlock(BlockBehaviour.Properties props, int tirages) {
        super(props);
        this.tirages = tirages;
    }

    /**
     * Maps the held item's id into the oneblock namespace, e.g. minecraft:gravel gives
     * oneblock:sieve/minecraft/gravel.
     */
    private static ResourceKey<LootTable> tablePour(ItemStack pile) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(pile.getItem());
        return ResourceKey.create(Registries.LOOT_TABLE,
                ResourceLocation.fromNamespaceAndPath(
                        "oneblock", "sieve/" + id.getNamespace() + "/" + id.getPath()));
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack pile, BlockState state, Level level,
                                              BlockPos pos, Player joueur, InteractionHand main,
                                              BlockHitResult coup) {
        if (pile.isEmpty()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // The client returns SUCCESS so the hand swings, but it rolls nothing; drops come only
        // from the server branch.
        if (!(level instanceof ServerLevel serveur)) {
            return ItemInteractionResult.SUCCESS; // côté client
        }
        LootTable table = serveur.getServer().reloadableRegistries()
                .getLootTable(tablePour(pile));
        // An item with no matching table resolves to LootTable.EMPTY; the player gets a grey
        // action-bar message and nothing is consumed.
        if (table == LootTable.EMPTY) {
            joueur.displayClientMessage(Component.translatable("oneblock.msg.sieve.nothing")
                    .withStyle(ChatFormatting.GRAY), true);
            return ItemInteractionResult.CONSUME;
        }

        // Accroupi : crible un lot (jusqu'à 16 items) d'un coup.
        int poignee = joueur.isShiftKeyDown() ? Math.min(16, pile.getCount()) : 1;
        // With the empty parameter set, the table cannot depend on the player, the position or the
        // tool.
        LootParams params = new LootParams.Builder(serveur).create(LootContextParamSets.EMPTY);
        int rendus = 0;
        // Total rolls are poignee times tirages, e.g. sneaking with 10 gravel and tirages 2 gives
        // 20 rolls.
        for (int i = 0; i < poignee; i++) {
            for (int t = 0; t < tirages; t++) {
                for (ItemStack sorti : table.getRandomItems(params)) {
                    if (sorti.isEmpty()) {
                        continue;
                    }
                    rendus++;
                    // Each drop spawns centred 1.1 blocks above the block's base with a small
                    // upward push.
                    ItemEntity objet = new ItemEntity(serveur,
                            pos.getX() + 0.5, pos.getY() + 1.1, pos.getZ() + 0.5, sorti);
                    objet.setDeltaMovement(0, 0.12, 0);
                    serveur.addFreshEntity(objet);
                }
            }
        }
        if (!joueur.getAbilities().instabuild) {
            // poignee never exceeds the stack count, so the shrink cannot go below zero.
            pile.shrink(poignee);
        }
        serveur.playSound(null, pos, SoundEvents.GRAVEL_BREAK, SoundSource.BLOCKS, 0.7f, 1.2f);
        // The particle count grows with the drops, e.g. 5 drops give 8 + 5 = 13 particles.
        serveur.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, state),
                pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5,
                8 + rendus, 0.25, 0.1, 0.25, 0.02);
        return ItemInteractionResult.SUCCESS;
    }
}
