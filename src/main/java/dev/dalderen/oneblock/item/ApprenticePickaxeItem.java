/*
 * Defines a diamond-tier pickaxe item whose hover text is four lines built from translation keys.
 * OneBlockItems creates it with diamond-tier attack attributes and registers it as
 * apprentice_pickaxe.
 */
package dev.dalderen.oneblock.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;

/**
 * The <b>Apprentice Pickaxe</b> — a diamond-tier pickaxe.
 */
public class ApprenticePickaxeItem extends PickaxeItem {

    public static final float VITESSE_ILE = 14F;

    public ApprenticePickaxeItem(Properties properties) {
        // The tier sets durability, mining speed and which blocks the pickaxe can mine. The attack
        // bonus is set separately in the properties built by OneBlockItems.
        super(Tiers.DIAMOND, properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> lignes, TooltipFlag drapeau) {
        // Lines are appended in a fixed order: two gray lines, an empty spacer, then one dark aqua
        // line. The any_material key is shared with GenesisPickaxeItem.
        lignes.add(Component.translatable("oneblock.tooltip.apprentice_pickaxe.1").withStyle(ChatFormatting.GRAY));
        lignes.add(Component.translatable("oneblock.tooltip.any_material").withStyle(ChatFormatting.GRAY));
        lignes.add(Component.empty());
        lignes.add(Component.translatable("oneblock.tooltip.apprentice_pickaxe.2").withStyle(ChatFormatting.DARK_AQUA));
    }
}
