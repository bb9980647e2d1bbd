// Stand-in for Minecraft's Entity: position, motion with gravity, tags; only what the mod and host call.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    protected Level level;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    private boolean removed;
    private final Set<String> tags = new HashSet<>();
    protected UUID uuid = UUID.randomUUID();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() { return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z)); }

    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }

    public void setDeltaMovement(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }

    public boolean onGround() { return onGround; }

    public boolean addTag(String tag) { return tags.add(tag); }

    public Set<String> getTags() { return tags; }

    public UUID getUUID() { return uuid; }

    /**
     * This is always 0 here, where Minecraft returns the entity's actual yaw.
     */
    public float getYRot() { return 0F; }

    /**
     * This is always 0 here, where Minecraft returns the entity's actual pitch.
     */
    public float getXRot() { return 0F; }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
        onGround = false;
    }

    /** No fall damage is dealt in this stand-in: nothing to reset. */
    public void resetFallDistance() {
    }

    public boolean isAlive() { return !removed; }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    /** One tick of motion: gravity, landing on the first solid block met, gone far below the world. */
    public void tick() {
        // Every entity falls with 0.04 gravity and 0.98 drag here and collides only with the block
        // it moves down into, unlike Minecraft's per-type physics and full collision boxes.
        Vec3 d = onGround ? Vec3.ZERO : deltaMovement.add(0, -0.04, 0);
        double ny = y + d.y;
        int cell = Mth.floor(ny - 1.0E-4);
        if (d.y <= 0 && !level.getBlockState(new BlockPos(Mth.floor(x + d.x), cell, Mth.floor(z + d.z))).isAir()) {
            setPos(x + d.x, cell + 1, z + d.z);
            onGround = true;
            deltaMovement = Vec3.ZERO;
        } else {
            setPos(x + d.x, ny, z + d.z);
            onGround = false;
            deltaMovement = new Vec3(d.x * 0.98, d.y * 0.98, d.z * 0.98);
        }
        if (y < level.getMinBuildHeight() - 64 && !(this instanceof net.minecraft.world.entity.player.Player)) discard();
    }
}
