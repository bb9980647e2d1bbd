// Stand-in for Minecraft's Tiers: the tool tiers that the mod names, with their mining speed.
package net.minecraft.world.item;

public enum Tiers {
    DIAMOND(8.0F, 3.0F),
    NETHERITE(9.0F, 4.0F);

    private final float speed;
    private final float attackDamageBonus;

    Tiers(float speed, float attackDamageBonus) {
        this.speed = speed;
        this.attackDamageBonus = attackDamageBonus;
    }

    public float getSpeed() { return speed; }

    public float getAttackDamageBonus() { return attackDamageBonus; }
}
