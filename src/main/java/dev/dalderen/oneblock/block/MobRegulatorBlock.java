/*
 * Tells a player who right-clicks the regulator with an empty hand whether it is usable. On the
 * server, it checks whether the block is within 8.5 blocks of the OneBlockEngine island position,
 * then whether the space directly above is air. It sends a red, yellow or green message, with the
 * checks taking precedence in that order.
 */
package dev.dalderen.oneblock.block;

import dev.dalderen.oneblock.engine.MobRegulator;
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

/**
 * Régulateur : clic droit à main nue indique si le bloc juste au-dessus est
 * libre (air) ou bloqué.
 */
public class MobRegulatorBlock extends Block {
    public MobRegulatorBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // The client returns SUCCESS immediately; only the server inspects the world and sends the
        // message.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        BlockPos island = OneBlockEngine.islandPos();
        Component message;
        // Squared integer distance is compared strictly against 72.25, so an offset of (6,5,2) at
        // 65 passes and (8,0,3) at 73 fails.
        if (!pos.closerThan(island, 8.5)) {
            message = Component.translatable("oneblock.msg.too_far", MobRegulator.RAYON)
                    .withStyle(ChatFormatting.RED);
        } else if (!level.getBlockState(pos.above()).isAir()) {
            message = Component.translatable("oneblock.msg.regulator.blocked")
                    .withStyle(ChatFormatting.YELLOW);
        } else {
            message = Component.translatable("oneblock.msg.regulator.ok")
                    .withStyle(ChatFormatting.GREEN);
        }
        player.displayClientMessage(message, false);
        return InteractionResult.SUCCESS;
    }
}
