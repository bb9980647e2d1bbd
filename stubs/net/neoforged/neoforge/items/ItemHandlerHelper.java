// Stand-in for NeoForge's ItemHandlerHelper: fills matching stacks first, then empty slots.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    private ItemHandlerHelper() {}

    public static ItemStack insertItemStacked(IItemHandler handler, ItemStack stack, boolean simulate) {
        // A null handler throws here, while NeoForge returns the stack unchanged.
        for (int i = 0; i < handler.getSlots() && !stack.isEmpty(); i++) {
            if (!handler.getStackInSlot(i).isEmpty()) stack = handler.insertItem(i, stack, simulate);
        }
        for (int i = 0; i < handler.getSlots() && !stack.isEmpty(); i++) {
            if (handler.getStackInSlot(i).isEmpty()) stack = handler.insertItem(i, stack, simulate);
        }
        return stack;
    }
}
