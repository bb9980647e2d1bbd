// Stand-in for Minecraft's ServerPlayerGameMode: a player's game mode, and its breaking and placing of blocks,
// which post NeoForge's events as the real host does.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public final class ServerPlayerGameMode {
    private final ServerPlayer player;
    private GameType gameType = GameType.SURVIVAL;

    ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType getGameModeForPlayer() { return gameType; }

    public void changeGameModeForPlayer(GameType type) {
        gameType = type;
        player.getAbilities().instabuild = type == GameType.CREATIVE;
    }

    /**
     * Breaks the block: BreakEvent (cancelled: nothing happens), the block removed, its drops worked out
     * and handed to BlockDropsEvent, then added to the level. A block that needs the correct tool drops
     * nothing without a pickaxe; a chest drops its contents; an ore also drops experience.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return false;
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, player)).isCanceled()) return false;
        BlockEntity be = level.getBlockEntity(pos);
        level.removeBlock(pos, false);
        List<ItemStack> stacks = new ArrayList<>();
        boolean harvest = !state.requiresCorrectToolForDrops() || player.getMainHandItem().getItem() instanceof PickaxeItem;
        if (be instanceof RandomizableContainerBlockEntity chest) stacks.addAll(chest.contents(level));
        Item item = state.getBlock().asItem();
        if (harvest && item != null) stacks.add(new ItemStack(item));
        if (player.isCreative()) stacks.clear();
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack s : stacks) {
            drops.add(new ItemEntity(level, pos.getX() + 0.25 + level.getRandom().nextDouble() / 2, pos.getY() + 0.25,
                    pos.getZ() + 0.25 + level.getRandom().nextDouble() / 2, s));
        }
        BlockDropsEvent event = NeoForge.EVENT_BUS.post(new BlockDropsEvent(level, pos, be, drops));
        event.getDrops().forEach(level::addFreshEntity);
        if (harvest && !player.isCreative() && BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath().endsWith("_ore")) {
            level.addFreshEntity(new ExperienceOrb(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 1));
        }
        return true;
    }

    /** A right-click on the block: with an item, the block's useItemOn; with an empty hand (or passed on), useWithoutItem. */
    public InteractionResult useItemOn(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        ItemStack stack = player.getMainHandItem();
        if (!stack.isEmpty()) {
            ItemInteractionResult r = state.useItemOn(stack, level, player, InteractionHand.MAIN_HAND, hit);
            if (r != ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION) return InteractionResult.valueOf(r.name());
        }
        return state.useWithoutItem(level, player, hit);
    }

    /** Places the main-hand block item at {@code pos}; a cancelled EntityPlaceEvent takes the block back. */
    public boolean placeBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        ItemStack stack = player.getMainHandItem();
        if (!(stack.getItem() instanceof BlockItem item) || !level.getBlockState(pos).isAir()) return false;
        BlockState state = item.getBlock().defaultBlockState();
        level.setBlockAndUpdate(pos, state);
        if (NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, player)).isCanceled()) {
            level.removeBlock(pos, false);
            return false;
        }
        if (!player.getAbilities().instabuild) stack.shrink(1);
        return true;
    }
}
