/*
 * Defines a Netherite-tier pickaxe item whose hover text is four translated lines. OneBlockItems
 * gives it Netherite-tier attack attributes, fire resistance and rare rarity when registering it
 * as genesis_pickaxe.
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
 * The <b>Genesis Pickaxe</b> — a Netherite-tier pickaxe.
 */
public class GenesisPickaxeItem extends PickaxeItem {

    public GenesisPickaxeItem(Properties properties) {
        // The Netherite tier sets durability, mining speed and which blocks the pickaxe can mine.
        // Attack damage and speed come from the attributes passed in its properties.
        super(Tiers.NETHERITE, properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> lignes, TooltipFlag drapeau) {
        // Tooltip order is two gray lines, an empty spacer, then a dark aqua line, the same layout
        // used by the apprentice pickaxe.
        lignes.add(Component.translatable("oneblock.tooltip.genesis_pickaxe.1").withStyle(ChatFormatting.GRAY));
        lignes.add(Component.translatable("oneblock.tooltip.any_material").withStyle(ChatFormatting.GRAY));
        lignes.add(Component.empty());
        lignes.add(Component.translatable("oneblock.tooltip.genesis_pickaxe.2").withStyle(ChatFormatting.DARK_AQUA));
    }
}
