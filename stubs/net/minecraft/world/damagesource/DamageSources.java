// Stand-in for Minecraft's DamageSources: makes the damage sources that the mod and host deal.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public final class DamageSources {
    public DamageSource fall() { return new DamageSource("fall", null); }

    public DamageSource playerAttack(Player player) { return new DamageSource("player", player); }
}
