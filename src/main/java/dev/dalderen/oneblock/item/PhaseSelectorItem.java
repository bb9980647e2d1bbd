/*
 * Lets a player pick which unlocked phase the overworld One Block uses, or return it to automatic
 * progression. On the server, use reads the saved OneBlockData and the PhaseManager phase list,
 * works out the next selection, and passes it to appliquer. appliquer stores the choice as an id
 * string, where an empty string means automatic. It then refreshes the boss bar and gives chat,
 * sound and particle feedback.
 */
package dev.dalderen.oneblock.item;

import dev.dalderen.oneblock.data.OneBlockData;
import dev.dalderen.oneblock.engine.OneBlockEngine;
import dev.dalderen.oneblock.phase.Phase;
import dev.dalderen.oneblock.phase.PhaseManager;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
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
 * The <b>Phase Selector</b>.
 *
 * <p>Each right-click cycles the overworld One Block content to the next
 * <b>unlocked</b> phase, then back to <b>Automatic</b> — progression by blocks
 * mined, as usual:
 *
 * <p>{@code auto → p1 → p2 → … → pN → auto …}
 *
 * <p>Locked phases are skipped.
 *
 * <h3>Shift + right-click</h3>
 * Resets to Automatic instantly.
 */
public class PhaseSelectorItem extends Item {

    public PhaseSelectorItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // On the client, or with no server, it only reports success so the hand animation plays;
        // all state changes happen on the server.
        if (level.isClientSide || level.getServer() == null) {
            return InteractionResultHolder.success(stack);
        }
        // The overworld data is always used, whatever dimension the player is in.
        ServerLevel overworld = level.getServer().overworld();
        OneBlockData data = OneBlockData.get(overworld);
        List<Phase> phases = PhaseManager.INSTANCE.phases();
        if (phases.isEmpty()) {
            return InteractionResultHolder.fail(stack);
        }
        // Only the first debloquees entries of the list are treated as unlocked.
        int debloquees = PhaseManager.INSTANCE.unlockedCount(data.blocksBroken());

        // Shift = reset to automatic.
        if (player.isShiftKeyDown()) {
            // An empty id with a null phase means automatic; appliquer uses the null to pick the
            // automatic message and higher pitch.
            appliquer(overworld, player, data, "", null);
            return InteractionResultHolder.success(stack);
        }

        // Cycle: auto → first unlocked → ... → last unlocked → auto.
        int courant = -1; // -1 = auto
        // If the stored id matches no unlocked phase (automatic, or a phase that is no longer
        // unlocked), courant stays -1 and the next click selects index 0.
        String actuelle = data.overridePhase();
        for (int i = 0; i < debloquees; i++) {
            if (phases.get(i).id().toString().equals(actuelle)) {
                courant = i;
                break;
            }
        }
        int suivante = courant + 1;
        // With 3 unlocked phases, a stored index 2 gives suivante 3, which is at least 3, so it
        // wraps to automatic. With 0 unlocked, suivante 0 is at least 0, so every click stays
        // automatic.
        if (suivante >= debloquees) {
            // End of the unlocked phases: back to automatic.
            appliquer(overworld, player, data, "", null);
        } else {
            Phase p = phases.get(suivante);
            appliquer(overworld, player, data, p.id().toString(), p);
        }
        return InteractionResultHolder.success(stack);
    }

    private void appliquer(ServerLevel level, Player player, OneBlockData data, String id,
                            Phase phase) {
        // The override is stored before the boss bar refresh runs.
        data.setOverridePhase(id);
        // Refresh the boss bar for the new phase, then show the selection to the player.
        OneBlockEngine.refreshBossBar();
        Component message = phase == null
                ? Component.empty()
                        .append(Component.translatable("oneblock.msg.selector.prefix").withStyle(ChatFormatting.GRAY))
                        .append(Component.translatable("oneblock.msg.selector.auto").withStyle(ChatFormatting.GREEN))
                : Component.empty()
                        .append(Component.translatable("oneblock.msg.selector.prefix").withStyle(ChatFormatting.GRAY))
                        .append(phase.label().withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));
        player.displayClientMessage(message, true);
        // A null player in playSound means the using player hears the chime too; the pitch is 1.4
        // for automatic and 1.0 for a specific phase.
        player.level().playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME,
                SoundSource.PLAYERS, 0.7F, phase == null ? 1.4F : 1.0F);
        // 24 END_ROD particles are sent in the overworld, centred 1.2 blocks above the island
        // block and spread 0.4 on each axis.
        BlockPos bloc = OneBlockEngine.islandPos();
        level.sendParticles(ParticleTypes.END_ROD, bloc.getX() + 0.5, bloc.getY() + 1.2,
                bloc.getZ() + 0.5, 24, 0.4, 0.4, 0.4, 0.03);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> lignes,
                                TooltipFlag drapeau) {
        // The blank line splits the two gray tooltip lines from the two dark aqua ones.
        lignes.add(Component.translatable("oneblock.tooltip.phase_selector.1").withStyle(ChatFormatting.GRAY));
        lignes.add(Component.translatable("oneblock.tooltip.phase_selector.2").withStyle(ChatFormatting.GRAY));
        lignes.add(Component.empty());
        lignes.add(Component.translatable("oneblock.tooltip.phase_selector.3").withStyle(ChatFormatting.DARK_AQUA));
        lignes.add(Component.translatable("oneblock.tooltip.phase_selector.4").withStyle(ChatFormatting.DARK_AQUA));
    }
}
