// Stand-in for Minecraft's EntityType: the registered kinds of entity; mobs spawn through it.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> ITEM = register("item", null);
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", null);
    public static final EntityType<Entity> PLAYER = register("player", null);

    static {
        for (String id : new String[]{"chicken", "cow", "pig", "sheep", "zombie", "skeleton", "spider", "creeper",
                "zombified_piglin", "magma_cube", "blaze", "villager"}) {
            register(id, Mob::new);
        }
    }

    private final BiFunction<EntityType<T>, Level, T> factory;

    private EntityType(BiFunction<EntityType<T>, Level, T> factory) {
        this.factory = factory;
    }

    private static <T extends Entity> EntityType<T> register(String id, BiFunction<EntityType<T>, Level, T> factory) {
        return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(id), new EntityType<>(factory));
    }

    /** Adds a new entity of this type standing at the bottom centre of {@code pos}; null if it cannot be made. */
    public T spawn(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        // Item and orb types give null here, though Minecraft spawns them; no mob finalizeSpawn
        // runs either.
        if (factory == null) return null;
        T e = factory.apply(this, level);
        e.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        level.addFreshEntity(e);
        return e;
    }
}
