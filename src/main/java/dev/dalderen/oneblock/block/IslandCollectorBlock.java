/*
 * Tells a player who right-clicks the collector with an empty hand whether it has a container to
 * feed. On the server, it checks whether the block is within 4.5 blocks of the OneBlockEngine
 * island position, then asks IslandCollector.cible for an item handler. The result picks a red
 * out-of-range, yellow no-container or green linked message, the last carrying the handler's slot
 * count.
 */
package dev.dalderen.oneblock.block;

import dev.dalderen.oneblock.engine.IslandCollector;
import dev.dalderen.oneblock.engine.OneBlockEngine;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Collecteur d'île : clic droit à main vide signale si un conteneur est lié
 * (et son nombre de cases) ou non.
 */
public class IslandCollectorBlock extends Block {
    public IslandCollectorBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // The client returns SUCCESS without looking anything up; the server alone builds and
        // sends the message.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        BlockPos island = OneBlockEngine.islandPos();
        Component message;
        // Range is tested before the lookup, so an out-of-range collector never calls cible.
        if (!pos.closerThan(island, 4.5)) {
            message = Component.translatable("oneblock.msg.too_far", IslandCollector.RAYON)
                    .withStyle(ChatFormatting.RED);
        } else {
            IItemHandler cible = IslandCollector.cible(level, pos);
            // A null handler means cible found nothing to link; calling getSlots on it would
            // throw.
            if (cible == null) {
                message = Component.translatable("oneblock.msg.collector.no_container")
                        .withStyle(ChatFormatting.YELLOW);
            } else {
                int slots = cible.getSlots();
                message = Component.translatable("oneblock.msg.collector.linked", slots)
                        .withStyle(ChatFormatting.GREEN);
            }
        }
        // false routes the message to chat rather than the action bar; every server path returns
        // SUCCESS.
        player.displayClientMessage(message, false);
        return InteractionResult.SUCCESS;
    }
}
