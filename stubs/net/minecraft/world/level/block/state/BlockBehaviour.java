// Stand-in for Minecraft's BlockBehaviour: block properties and the right-click hooks.
package net.minecraft.world.level.block.state;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Properties here keep only the air, tool and tag flags; hardness, sound and the other settings of
 * Minecraft's Properties are absent.
 */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hit) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    public static class Properties {
        boolean air;
        boolean requiresTool;
        final Set<TagKey<Block>> tags = new HashSet<>();

        public static Properties of() {
            return new Properties();
        }

        public Properties requiresCorrectToolForDrops() {
            requiresTool = true;
            return this;
        }

        /** Stand-in only: the block is air. */
        public Properties air() {
            air = true;
            return this;
        }

        /** Stand-in only: the block is in this tag (Minecraft reads tags from data packs). */
        public Properties tag(TagKey<Block> tag) {
            tags.add(tag);
            return this;
        }
    }
}
