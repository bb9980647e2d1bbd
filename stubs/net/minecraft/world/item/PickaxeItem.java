// Stand-in for Minecraft's PickaxeItem: a tool of a tier, the one that gets drops out of stone and ores.
package net.minecraft.world.item;

import net.minecraft.world.item.component.ItemAttributeModifiers;

public class PickaxeItem extends Item {
    private final Tiers tier;

    public PickaxeItem(Tiers tier, Properties properties) {
        super(properties.stacksTo(1));
        this.tier = tier;
    }

    public Tiers getTier() { return tier; }

    public static ItemAttributeModifiers createAttributes(Tiers tier, float attackDamage, float attackSpeed) {
        return new ItemAttributeModifiers(attackDamage + tier.getAttackDamageBonus(), attackSpeed);
    }
}
