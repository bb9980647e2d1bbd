/*
 * Provides a compass item that, when used on the server, moves the player from any dimension to
 * the spot just above the island position given by OneBlockEngine.islandPos() in the overworld.
 * Effects play at both the departure point and the arrival point, an action-bar message confirms
 * the move, and the item then goes on a 90-second cooldown. Its tooltip is three translated lines
 * with a spacer before the last.
 */
package dev.dalderen.oneblock.item;

import dev.dalderen.oneblock.engine.OneBlockEngine;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * The <b>Island Compass</b>.
 *
 * <p>Right-clicking this compass <b>teleports the player straight back on top of
 * the island's One Block</b> in the overworld, then puts the compass on cooldown.
 */
public class IslandCompassItem extends Item {

    /** Cooldown in ticks (90 s). */
    private static final int RECHARGE = 20 * 90;

    public IslandCompassItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // On the client it only reports success, so the hand swing plays and all teleport work
        // happens on the server. The null-server check guards the overworld lookup below.
        if (level.isClientSide || level.getServer() == null) {
            return InteractionResultHolder.success(stack);
        }
        // Teleporting to another level needs a ServerPlayer, so any other Player type gets success
        // without moving.
        if (!(player instanceof ServerPlayer joueur)) {
            return InteractionResultHolder.success(stack);
        }
        ServerLevel overworld = level.getServer().overworld();
        BlockPos bloc = OneBlockEngine.islandPos();

        // Departure effects go through the player's current level before the teleport, so players
        // near the old spot see them even in another dimension.
        ServerLevel depart = joueur.serverLevel();
        depart.playSound(null, joueur.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 0.8F, 1.0F);
        depart.sendParticles(ParticleTypes.PORTAL, joueur.getX(), joueur.getY() + 1.0, joueur.getZ(), 30, 0.4, 0.8, 0.4, 0.4);

        // The target is centred on the block and one block up, with rotation kept. For example, an
        // island at (0, 64, 0) puts the player at (0.5, 65.0, 0.5) on its top face.
        joueur.teleportTo(overworld, bloc.getX() + 0.5, bloc.getY() + 1.0, bloc.getZ() + 0.5, joueur.getYRot(), joueur.getXRot());
        // Clears accumulated fall distance so that using the compass mid-fall causes no damage on
        // arrival.
        joueur.resetFallDistance();

        overworld.playSound(null, bloc, SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 0.8F, 1.0F);
        overworld.sendParticles(ParticleTypes.PORTAL, bloc.getX() + 0.5, bloc.getY() + 1.5, bloc.getZ() + 0.5, 30, 0.4, 0.8, 0.4, 0.4);
        joueur.displayClientMessage(Component.translatable("oneblock.msg.back_to_island").withStyle(ChatFormatting.GREEN), true);
        // The cooldown is added only after a server-side teleport: RECHARGE is 20 × 90 = 1800
        // ticks.
        joueur.getCooldowns().addCooldown(this, RECHARGE);
        return InteractionResultHolder.success(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> lignes, TooltipFlag drapeau) {
        lignes.add(Component.translatable("oneblock.tooltip.island_compass.1").withStyle(ChatFormatting.GRAY));
        lignes.add(Component.translatable("oneblock.tooltip.island_compass.2").withStyle(ChatFormatting.GRAY));
        lignes.add(Component.empty());
        lignes.add(Component.translatable("oneblock.tooltip.island_compass.3").withStyle(ChatFormatting.DARK_AQUA));
    }
}
