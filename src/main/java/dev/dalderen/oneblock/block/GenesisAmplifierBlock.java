/*
 * Tells a player who right-clicks the amplifier with an empty hand what it will do. On the server,
 * it checks whether the block is within 4.5 blocks of the island position from OneBlockEngine. Out
 * of range, it sends a red message; otherwise, a green one carrying the configured chance and
 * maximum extra count.
 */
package dev.dalderen.oneblock.block;

import dev.dalderen.oneblock.OneBlockConfig;
import dev.dalderen.oneblock.engine.GenesisAmplifier;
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
 * Amplificateur de Genèse : clic droit à main vide affiche la chance et le
 * nombre maximal d'extras configurés, ou signale que le bloc est trop loin de l'île.
 */
public class GenesisAmplifierBlock extends Block {
    public GenesisAmplifierBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // The client returns SUCCESS at once, so only the server reads the engine and config and
        // sends the chat line.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        BlockPos island = OneBlockEngine.islandPos();
        Component message;
        // closerThan compares squared integer distance strictly against 4.5 squared (20.25): an
        // offset of (4,2,0) gives 20 and passes, (3,3,2) gives 22 and fails.
        if (!pos.closerThan(island, 4.5)) {
            message = Component.translatable("oneblock.msg.too_far", GenesisAmplifier.RAYON)
                    .withStyle(ChatFormatting.RED);
        } else {
            // The chance is a fraction scaled to a whole percent; 0.125 becomes 12.5, which
            // Math.round turns into 13.
            int pourcent = (int) Math.round(OneBlockConfig.AMPLIFIER_CHANCE.get() * 100);
            int bonus = OneBlockConfig.AMPLIFIER_MAX_EXTRA.get();
            message = Component.translatable("oneblock.msg.amplifier.active",
                    pourcent, bonus).withStyle(ChatFormatting.GREEN);
        }
        // false sends the message to chat rather than the action bar.
        player.displayClientMessage(message, false);
        return InteractionResult.SUCCESS;
    }
}
