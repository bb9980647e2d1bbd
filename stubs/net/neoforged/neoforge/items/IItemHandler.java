// Stand-in for NeoForge's IItemHandler: slots that items go into.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    /** Puts what fits of {@code stack} into the slot; returns the rest. */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);
}
