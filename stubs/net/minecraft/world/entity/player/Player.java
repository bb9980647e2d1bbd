// Stand-in for Minecraft's Player: hands, abilities, cooldowns, shift key, and the mining speed hook.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private boolean shiftKeyDown;

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    public GameProfile getGameProfile() { return profile; }

    public ItemStack getItemInHand(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public Abilities getAbilities() { return abilities; }

    public ItemCooldowns getCooldowns() { return cooldowns; }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    /**
     * This is always false here, where Minecraft reads the player's game mode.
     */
    public boolean isSpectator() { return false; }

    /**
     * This is always false here, where Minecraft reads the player's game mode.
     */
    public boolean isCreative() { return false; }

    public abstract void displayClientMessage(Component message, boolean actionBar);

    /** Mining speed on a block: the held pickaxe's tier speed on a block that needs one, else 1; NeoForge's BreakSpeed may change it. */
    public float getDestroySpeed(BlockState state, BlockPos pos) {
        // Only a held pickaxe counts, and only on blocks that need a tool. Minecraft asks the held
        // item for its speed on the block, then applies Efficiency, Haste, Mining Fatigue,
        // underwater and airborne changes.
        float speed = getMainHandItem().getItem() instanceof PickaxeItem p && state.requiresCorrectToolForDrops()
                ? p.getTier().getSpeed() : 1.0F;
        return NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(this, state, speed, Optional.ofNullable(pos))).getNewSpeed();
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }
}
