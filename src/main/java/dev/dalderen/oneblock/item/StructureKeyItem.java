/*
 * Implements a one-use key whose target structure id is stored on the stack in the
 * OneBlockComponents.STRUCTURE data component. On server-side use it reads the id through
 * structureDe and asks StructureSummoner.invoque to place the structure. Only when a position
 * comes back does it consume one key for non-creative players, send the coordinates to every
 * online player and play effects. The tooltip shows the stored id when present, followed by two
 * fixed lines.
 */
package dev.dalderen.oneblock.item;

import dev.dalderen.oneblock.component.OneBlockComponents;
import dev.dalderen.oneblock.engine.StructureSummoner;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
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
 * The <b>Structure Key</b> — right-click to summon the structure carried in its
 * <b>structure data component</b>. The key is consumed (outside creative) and
 * every player is told where the structure formed.
 */
public class StructureKeyItem extends Item {

    public StructureKeyItem(Properties properties) {
        super(properties);
    }

    /** The structure carried by the stack, or {@code null} if unset. */
    public static ResourceLocation structureDe(ItemStack pile) {
        // Returns null when the component is absent, which both use and the tooltip treat as an
        // empty key.
        return pile.get(OneBlockComponents.STRUCTURE.get());
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player joueur, InteractionHand main) {
        ItemStack pile = joueur.getItemInHand(main);
        // The client reports success without reading the component; the server decides the real
        // outcome and may answer fail.
        if (level.isClientSide) {
            return InteractionResultHolder.success(pile);
        }
        ResourceLocation id = structureDe(pile);
        if (id == null) {
            // For an empty key the message goes to the action bar (overlay true), nothing is
            // summoned and the stack is kept.
            joueur.displayClientMessage(Component.translatable("oneblock.msg.key.empty").withStyle(ChatFormatting.RED), true);
            return InteractionResultHolder.fail(pile);
        }
        // Past the client check the level is a server level, which the summoner and the player
        // list below need.
        ServerLevel serveur = (ServerLevel) level;
        Optional<BlockPos> ou = StructureSummoner.invoque(serveur, id);
        if (ou.isEmpty()) {
            // On failure the message goes to chat (overlay false) instead of the action bar, and
            // the key is not consumed.
            joueur.displayClientMessage(Component.translatable("oneblock.msg.key.failed").withStyle(ChatFormatting.RED), false);
            return InteractionResultHolder.fail(pile);
        }
        BlockPos p = ou.get();
        // instabuild is set in creative mode, so creative players keep the key. Since keys stack
        // to 1, shrink(1) empties the stack.
        if (!joueur.getAbilities().instabuild) {
            pile.shrink(1);
        }
        // Coordinates are joined as X / Y / Z, for example (120, 70, -45) becomes 120 / 70 / -45,
        // shown in aqua inside a gold message.
        Component message = Component.translatable("oneblock.msg.key.formed",
                Component.literal(p.getX() + " / " + p.getY() + " / " + p.getZ()).withStyle(ChatFormatting.AQUA))
                .withStyle(ChatFormatting.GOLD);
        // The same message is sent to every player on the server, whatever dimension they are in.
        for (ServerPlayer autre : serveur.getServer().getPlayerList().getPlayers()) {
            autre.sendSystemMessage(message);
        }
        // Sound and particles play at the user's position, not at the returned structure position.
        serveur.playSound(null, joueur.blockPosition(), SoundEvents.END_PORTAL_SPAWN, SoundSource.PLAYERS, 0.6F, 1.4F);
        serveur.sendParticles(ParticleTypes.END_ROD, joueur.getX(), joueur.getY() + 1.0, joueur.getZ(), 40, 0.5, 0.8, 0.5, 0.05);
        return InteractionResultHolder.success(pile);
    }

    @Override
    public void appendHoverText(ItemStack pile, Item.TooltipContext contexte, List<Component> lignes, TooltipFlag drapeau) {
        ResourceLocation id = structureDe(pile);
        // The registry id appears first, as namespace:path, only when the component is set.
        if (id != null) {
            lignes.add(Component.literal(id.toString()).withStyle(ChatFormatting.AQUA));
        }
        lignes.add(Component.translatable("oneblock.tooltip.structure_key.1").withStyle(ChatFormatting.GRAY));
        lignes.add(Component.translatable("oneblock.tooltip.structure_key.2").withStyle(ChatFormatting.GRAY));
    }
}
