// Stand-in for Minecraft's LivingEntity: health that damage lowers, and death.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private float health = 20F;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public float getHealth() { return health; }

    /** Lowers the health; at zero the entity dies, which NeoForge announces with LivingDeathEvent. */
    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive() || health <= 0) return false;
        health = Math.max(0F, health - amount);
        if (health <= 0) {
            NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
            if (!(this instanceof net.minecraft.world.entity.player.Player)) discard();
        }
        return true;
    }
}
