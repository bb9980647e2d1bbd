// Stand-in for Minecraft's MobSpawnType: why a mob appeared.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL
}
